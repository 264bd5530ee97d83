/*
 * Fills each of the thirteen bound view fields of TabMineFragment by looking up its id in the
 * inflated root, and unbind sets them back to null. The fragment gets an instance through
 * ButterKnife.bind and calls unbind from onDestroyView.
 */
package net.teldato.hierophant.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.teldato.hierophant.R;

public class TabMineFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null marks that the bindings are cleared.
   */
  private TabMineFragment target;

  @UiThread
  public TabMineFragment_ViewBinding(TabMineFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, and the description string names
    // the field in that error.
    target.layoutBtn = Utils.findRequiredViewAsType(source, R.id.layout_btn, "field 'layoutBtn'", LinearLayout.class);
    target.btnProfile = Utils.findRequiredViewAsType(source, R.id.btn_profile, "field 'btnProfile'", LinearLayout.class);
    target.btnSign = Utils.findRequiredViewAsType(source, R.id.btn_sign, "field 'btnSign'", AppCompatImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", AppCompatImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tvAuth'", TextView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.layoutTags = Utils.findRequiredViewAsType(source, R.id.layout_tags, "field 'layoutTags'", LinearLayout.class);
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tvTypeName'", TextView.class);
    target.btnFee = Utils.findRequiredViewAsType(source, R.id.btn_fee, "field 'btnFee'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabMineFragment target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no view references, so any later access to these fields must
    // check for null.
    target.layoutBtn = null;
    target.btnProfile = null;
    target.btnSign = null;
    target.ivAvatar = null;
    target.tvUsername = null;
    target.tvAuth = null;
    target.tvSchool = null;
    target.layoutTags = null;
    target.tvHelp = null;
    target.tvFee = null;
    target.tvTypeName = null;
    target.btnFee = null;
    target.refreshLayout = null;
  }
}
