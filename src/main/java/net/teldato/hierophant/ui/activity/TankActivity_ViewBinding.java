/*
 * Fills TankActivity's three button fields from a view tree and clears them again. The
 * one-argument constructor uses the activity window's decor view as the root. Each lookup finds
 * the id and casts it to AppCompatImageView, failing with the quoted field name when the view is
 * missing or of another type.
 */
package net.teldato.hierophant.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.teldato.hierophant.R;

public class TankActivity_ViewBinding implements Unbinder {
  private TankActivity target;

  @UiThread
  public TankActivity_ViewBinding(TankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TankActivity_ViewBinding(TankActivity target, View source) {
    this.target = target;

    target.btnCollege = Utils.findRequiredViewAsType(source, R.id.btn_college, "field 'btnCollege'", AppCompatImageView.class);
    target.btnMajor = Utils.findRequiredViewAsType(source, R.id.btn_major, "field 'btnMajor'", AppCompatImageView.class);
    target.btnJob = Utils.findRequiredViewAsType(source, R.id.btn_job, "field 'btnJob'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TankActivity target = this.target;
    // unbind works once: the first call nulls target, and any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCollege = null;
    target.btnMajor = null;
    target.btnJob = null;
  }
}
