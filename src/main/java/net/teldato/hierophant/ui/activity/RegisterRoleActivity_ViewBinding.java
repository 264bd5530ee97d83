/*
 * Fills RegisterRoleActivity's three bound view fields from its window's decor view or a given
 * view, and clears them again in unbind.
 */
package net.teldato.hierophant.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.teldato.hierophant.R;

public class RegisterRoleActivity_ViewBinding implements Unbinder {
    private RegisterRoleActivity target;

    @UiThread
    public RegisterRoleActivity_ViewBinding(RegisterRoleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterRoleActivity_ViewBinding(RegisterRoleActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not the stated class,
        // so a layout that drops one of these ids fails at bind time rather than on first use.
        target.btnSchool = Utils.findRequiredViewAsType(source, R.id.btn_school, "field 'btnSchool'", LinearLayout.class);
        target.btnPlatform = Utils.findRequiredViewAsType(source, R.id.btn_platform, "field 'btnPlatform'", LinearLayout.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", AppCompatButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterRoleActivity target = this.target;
        // Nulling target first makes a second unbind throw instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnSchool = null;
        target.btnPlatform = null;
        target.btnNext = null;
    }
}
