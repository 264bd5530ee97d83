/*
 * Binds GuideActivity's banner and button fields to views under a root view, and unbind() sets
 * them back to null. Without a root, the constructor uses the window's decor view.
 */
package net.teldato.hierophant.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.levey.bannerlib.RxBanner;

import net.teldato.hierophant.R;

public class GuideActivity_ViewBinding implements Unbinder
{
	/**
	 * Null after unbind(), which makes a second call throw.
	 */
	private GuideActivity target;

	@UiThread
	public GuideActivity_ViewBinding(GuideActivity target)
	{
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public GuideActivity_ViewBinding(GuideActivity target, View source)
	{
		this.target = target;

		target.rxBanner = Utils.findRequiredViewAsType(source, R.id.rx_banner, "field 'rxBanner'", RxBanner.class);
		target.btnSplash = Utils.findRequiredViewAsType(source, R.id.btn_splash, "field 'btnSplash'", AppCompatButton.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		// Clearing the target first means any later unbind() fails fast.
		GuideActivity target = this.target;
		if(target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.rxBanner = null;
		target.btnSplash = null;
	}
}
