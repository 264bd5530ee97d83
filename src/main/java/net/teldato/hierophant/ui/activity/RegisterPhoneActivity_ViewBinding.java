/*
 * Fills RegisterPhoneActivity's view fields by id and clears them again through ButterKnife's
 * Unbinder contract. The one-argument constructor uses the activity's window decor view as the
 * search root, and the two-argument one looks up each id under the given view. Fields are assigned
 * directly, so they must stay non-private in the activity and keep these names and types.
 */
package net.teldato.hierophant.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.teldato.hierophant.R;

public class RegisterPhoneActivity_ViewBinding implements Unbinder
{
  private RegisterPhoneActivity target;

  @UiThread
  public RegisterPhoneActivity_ViewBinding(RegisterPhoneActivity target)
  {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterPhoneActivity_ViewBinding(RegisterPhoneActivity target, View source)
  {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type, so a layout lacking any of these ids cannot be bound.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.btnCode = Utils.findRequiredViewAsType(source, R.id.btn_code, "field 'btnCode'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etPwd1 = Utils.findRequiredViewAsType(source, R.id.et_pwd_1, "field 'etPwd1'", EditText.class);
    target.etPwd2 = Utils.findRequiredViewAsType(source, R.id.et_pwd_2, "field 'etPwd2'", EditText.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", AppCompatButton.class);
    // Plain View lookups, so any widget type works for the eye toggles.
    target.btnPwdEye1 = Utils.findRequiredView(source, R.id.btn_pwd_eye_1, "field 'btnPwdEye1'");
    target.btnPwdEye2 = Utils.findRequiredView(source, R.id.btn_pwd_eye_2, "field 'btnPwdEye2'");
    target.layoutPwd = Utils.findRequiredViewAsType(source, R.id.layout_pwd, "field 'layoutPwd'", LinearLayout.class);
    target.tvCurrentPhone = Utils.findRequiredViewAsType(source, R.id.tv_current_phone, "field 'tvCurrentPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    RegisterPhoneActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if(target == null){
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes that check fire on any later call.
    this.target = null;

    target.etPhone = null;
    target.btnCode = null;
    target.etCode = null;
    target.etPwd1 = null;
    target.etPwd2 = null;
    target.btnNext = null;
    target.btnPwdEye1 = null;
    target.btnPwdEye2 = null;
    target.layoutPwd = null;
    target.tvCurrentPhone = null;
  }
}
