/*
 * Binds the two time-slot TextViews of CounselingTimeActivity by id from a root view and sets them
 * back to null on unbind.
 */
package net.teldato.hierophant.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.teldato.hierophant.R;

public class CounselingTimeActivity_ViewBinding implements Unbinder {
    private CounselingTimeActivity target;

    @UiThread
    public CounselingTimeActivity_ViewBinding(CounselingTimeActivity target) {
        // Looks the views up under the window's decor view, so it works only after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CounselingTimeActivity_ViewBinding(CounselingTimeActivity target, View source) {
        this.target = target;

        // Throws if either id is missing or its view is not a TextView.
        target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time_1, "field 'tvTime1'", TextView.class);
        target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time_2, "field 'tvTime2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CounselingTimeActivity target = this.target;
        // Unbinding twice throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTime1 = null;
        target.tvTime2 = null;
    }
}
