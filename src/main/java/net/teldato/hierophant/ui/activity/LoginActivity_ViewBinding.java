/*
 * Connects each view field of LoginActivity to the view with the matching id, and clears those
 * fields again on unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches any given root. Each field uses a required lookup, so a missing view,
 * or one of the wrong type, fails at bind time instead of leaving a null field.
 */
package net.teldato.hierophant.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.teldato.hierophant.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as already cleared.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Delegates with the decor view as the root, so every view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", AppCompatButton.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", AppCompatTextView.class);
    target.btnForgotPwd = Utils.findRequiredViewAsType(source, R.id.btn_forgot_pwd, "field 'btnForgotPwd'", AppCompatTextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    // This field is a plain View, so it uses the lookup without a type cast.
    target.btnPwdEye1 = Utils.findRequiredView(source, R.id.btn_pwd_eye_1, "field 'btnPwdEye1'");
    target.btnTypeLayout = Utils.findRequiredViewAsType(source, R.id.btn_type_layout, "field 'btnTypeLayout'", RelativeLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Fails on a second unbind instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity.
    this.target = null;

    target.etUsername = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.btnRegister = null;
    target.btnForgotPwd = null;
    target.tvType = null;
    target.btnPwdEye1 = null;
    target.btnTypeLayout = null;
    target.tvVersion = null;
  }
}
