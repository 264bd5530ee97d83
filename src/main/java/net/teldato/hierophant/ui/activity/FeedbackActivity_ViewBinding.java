/*
 * Binds FeedbackActivity's five @BindView fields to views found under a root view, and unbind()
 * sets them back to null. The one-argument constructor uses the window's decor view as the root,
 * and each lookup requires the id to exist and to match the field's type.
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

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import net.teldato.hierophant.R;

public class FeedbackActivity_ViewBinding implements Unbinder
{
	/**
	 * Holds the activity while bound. Null after unbind() marks the bindings as cleared.
	 */
	private FeedbackActivity target;

	@UiThread
	public FeedbackActivity_ViewBinding(FeedbackActivity target)
	{
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public FeedbackActivity_ViewBinding(FeedbackActivity target, View source)
	{
		this.target = target;

		target.layoutBtn = Utils.findRequiredViewAsType(source, R.id.layout_btn, "field 'layoutBtn'", LinearLayout.class);
		target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", AppCompatButton.class);
		target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
		target.tvCount = Utils.findRequiredViewAsType(source, R.id.iv_count, "field 'tvCount'", TextView.class);
		target.layoutPhoto = Utils.findRequiredViewAsType(source, R.id.layout_photo, "field 'layoutPhoto'", BGASortableNinePhotoLayout.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		FeedbackActivity target = this.target;
		// A second unbind() throws instead of silently clearing the fields again.
		if(target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.layoutBtn = null;
		target.btnSubmit = null;
		target.etContent = null;
		target.tvCount = null;
		target.layoutPhoto = null;
	}
}
