/*
 * Binds six views of ExpertProfileActivity into that activity's fields, finding each one by id
 * under a root view and casting it to its declared type, and sets them back to null on unbind. The
 * one-argument constructor supplies the window's decor view as the root, so binding must follow
 * setContentView.
 */
package net.teldato.hierophant.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.teldato.hierophant.R;

public class ExpertProfileActivity_ViewBinding implements Unbinder {
    private ExpertProfileActivity target;

    @UiThread
    public ExpertProfileActivity_ViewBinding(ExpertProfileActivity target) {
        // Delegates to the two-argument constructor with the decor view as the root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExpertProfileActivity_ViewBinding(ExpertProfileActivity target, View source) {
        this.target = target;

        // Each required lookup throws if its id is absent or its view has another type, and names
        // the field in the message. Binding stops at the first failure and leaves the later fields
        // unset.
        target.layoutProfile = Utils.findRequiredViewAsType(source, R.id.layout_profile, "field 'layoutProfile'", LinearLayout.class);
        target.btnAvatar = Utils.findRequiredViewAsType(source, R.id.btn_avatar, "field 'btnAvatar'", RelativeLayout.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", AppCompatImageView.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", AppCompatButton.class);
        target.btnUserAgreement = Utils.findRequiredViewAsType(source, R.id.btn_user_agreement, "field 'btnUserAgreement'", TextView.class);
        target.tvFlagAvatar = Utils.findRequiredViewAsType(source, R.id.tv_flag_avatar, "field 'tvFlagAvatar'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExpertProfileActivity target = this.target;
        // A null target means unbind has already run, so a repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to its views, and target was cleared above, so this
        // binding no longer points at the activity.
        target.layoutProfile = null;
        target.btnAvatar = null;
        target.ivAvatar = null;
        target.btnLogin = null;
        target.btnUserAgreement = null;
        target.tvFlagAvatar = null;
    }
}
