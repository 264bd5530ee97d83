/*
 * Binds the three views that CareerTagsSelectActivity reads through its annotated fields, looking
 * each one up by id in a root view, and clears those fields again on unbind.
 */
package net.teldato.hierophant.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.teldato.hierophant.R;

public class CareerTagsSelectActivity_ViewBinding implements Unbinder {
    private CareerTagsSelectActivity target;

    @UiThread
    public CareerTagsSelectActivity_ViewBinding(CareerTagsSelectActivity target) {
        // Uses the window's decor view as the lookup root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CareerTagsSelectActivity_ViewBinding(CareerTagsSelectActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given type. The string
        // names the field in that message.
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", AppCompatButton.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CareerTagsSelectActivity target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnNext = null;
        target.tvTitle = null;
        target.tvContent = null;
    }
}
