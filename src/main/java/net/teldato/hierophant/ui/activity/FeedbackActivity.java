/*
 * Collects a feedback form made of a question type from a list fetched from the server, free text,
 * and photos chosen or previewed through the photo picker activities. On submit, each photo in the
 * grid is uploaded through SysUtil.uploadImage and its result is stored in uploadFinishedArray
 * under its local path. submit() posts the form once every photo in the grid has an uploaded URL,
 * and a retry skips uploading when an earlier attempt already uploaded every photo. An
 * ActivityEvent naming the feedback endpoint sets cancelSubmit, which silences later upload
 * callbacks and submit() until the next click clears it.
 */
package net.teldato.hierophant.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.teldato.nim.uikit.api.wrapper.NimToolBarOptions;
import com.teldato.nim.uikit.base.Api;
import com.teldato.nim.uikit.base.OnApiListCallback;
import com.teldato.nim.uikit.base.Pojo;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.data.ActivityEvent;
import com.teldato.nim.uikit.common.activity.UI;
import com.teldato.nim.uikit.utils.ShowDialogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import net.teldato.hierophant.R;
import net.teldato.hierophant.data.pojo.FeedbackTypePojo;
import net.teldato.hierophant.utils.SysUtil;
import net.teldato.hierophant.utils.config.ConfigHelper;
import net.teldato.hierophant.utils.qiniu.OnUploadCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FeedbackActivity extends UI implements BGASortableNinePhotoLayout.Delegate
{

	/**
	 * Marker stored in uploadFinishedArray for a photo whose upload failed. The form is not sent
	 * while any photo holds it, and the next submit uploads that photo again.
	 */
	private static final String DEFALUT_URL = "default_url_by_10000";
	/**
	 * Request codes that onActivityResult uses to tell picker results from preview results.
	 */
	private static final int RC_CHOOSE_PHOTO = 1;
	private static final int RC_PHOTO_PREVIEW = 2;

	/**
	 * Self reference, used as the Context for the permission dialog inside the anonymous callback.
	 */
	private FeedbackActivity activity;
	/**
	 * Maps each local photo path to its uploaded URL, or to DEFALUT_URL after a failed upload.
	 * Entries are kept between submit attempts so that a retry can reuse them.
	 */
	private HashMap<String, String> uploadFinishedArray;
	/**
	 * Filled by initFeedbackType. Its order matches the names shown in showTypeDialog, so
	 * typeIndex maps straight back to an entry here.
	 */
	private List<FeedbackTypePojo> feedbackTypeList = new ArrayList<>();
	/**
	 * Value field of the type row built by createItem. showTypeDialog writes the chosen type name
	 * into it.
	 */
	private EditText etType;

	/**
	 * Sys.context may not be an Activity, and starting an activity from a non-Activity context
	 * needs FLAG_ACTIVITY_NEW_TASK.
	 */
	public static void start()
	{
		Intent intent = new Intent(Sys.context, FeedbackActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Sys.context.startActivity(intent);
	}

	@BindView(R.id.layout_btn)
	LinearLayout layoutBtn;
	@BindView(R.id.btn_submit)
	AppCompatButton btnSubmit;
	@BindView(R.id.et_content)
	EditText etContent;
	@BindView(R.id.iv_count)
	TextView tvCount;

	@BindView(R.id.layout_photo)
	BGASortableNinePhotoLayout layoutPhoto;

	/**
	 * -1 means no type has been chosen. The submit click refuses to continue until this is set,
	 * and the dialog receives it as the preselected index.
	 */
	private int typeIndex = -1;

	/**
	 * Set by onCancel and cleared at the start of each type-row or submit click.
	 */
	private boolean cancelSubmit = false;
	private boolean isFinished = false;
	/**
	 * Trimmed text captured by the submit click and read later by submit().
	 */
	private String mContent;
	/**
	 * Built on the first denial and reused, so repeated resumes show the same dialog instead of
	 * creating new ones.
	 */
	private MaterialDialog permissionsDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		uploadFinishedArray = new HashMap<>();
		setContentView(R.layout.activity_feedback);
		this.activity = this;
		ButterKnife.bind(activity);
		// Registers the activity so that onCancel receives events. onDestroy unregisters it.
		EventBus.getDefault().register(this);
		setToolBar(R.id.toolbar, new NimToolBarOptions());
		setTitle("问题反馈");

		// If the types have not loaded yet, because the first fetch is still pending or has
		// failed, a tap fetches them again with needDialog set so that the dialog opens when the
		// list arrives.
		layoutBtn.addView(createItem(new OnItemClick()
		{

			@Override
			public void onClick(EditText editText)
			{
				cancelSubmit = false;
				if(feedbackTypeList == null || feedbackTypeList.isEmpty())
				{
					initFeedbackType(true);
				}else
				{
					showTypeDialog();
				}
			}
		}));
		// Prefetches the types without a dialog, so the first tap on the row usually opens the
		// dialog at once.
		initFeedbackType(false);
		layoutPhoto.setDelegate(this);

		btnSubmit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(Sys.isFastClick())
					return;
				cancelSubmit = false;
				// Checks run in order: a type must be chosen, then the text must be non-blank.
				// Only then do the uploads start.
				if(typeIndex == -1)
				{
					Sys.toast("请选择问题类型");
					return;
				}
				mContent = etContent.getText().toString().trim();
				if(SysUtil.isStrEmpty(mContent))
				{
					Sys.toast("请写下您的建议~");
					return;
				}

				uploadImageAndSubmit();
			}
		});
	}

	/**
	 * Builds the name list in the same order as feedbackTypeList, so `which` is also a valid index
	 * into that list. Choosing a type re-enables the submit button that uploadImageAndSubmit
	 * disables.
	 */
	private void showTypeDialog()
	{
		final List<String> typeList = new ArrayList<>();
		for(FeedbackTypePojo f : feedbackTypeList)
		{
			typeList.add(f.getName());
		}
		new MaterialDialog
				.Builder(Sys.context)
				.items(typeList)
				.itemsCallbackSingleChoice(typeIndex, new MaterialDialog.ListCallbackSingleChoice()
				{
					@Override
					public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text)
					{
						typeIndex = which;
						etType.setText(typeList.get(which));
						if(!btnSubmit.isEnabled())
							btnSubmit.setEnabled(true);
						return true;
					}
				})
				.show();
	}

	/**
	 * Asks for the types of term_type 9 and replaces the whole list with the reply. Errors are
	 * ignored and leave the list unchanged, so an empty list makes the next tap on the row fetch
	 * again.
	 */
	private void initFeedbackType(final boolean needDialog)
	{
		TreeMap<String, String> params = new TreeMap<>();
		params.put("term_type", "9");
		Api.getList(FeedbackTypePojo.class, "ddzx/api/school.Feedback/getQuestionTermType", params, new OnApiListCallback<FeedbackTypePojo>()
		{
			@Override
			public void onList(List<FeedbackTypePojo> list)
			{
				feedbackTypeList.clear();
				feedbackTypeList.addAll(list);
				if(needDialog)
					showTypeDialog();
			}

			@Override
			public void onError(int code, String msg)
			{
			}
		});
	}

	/**
	 * Inflates the type row and shows its hint at 12dp (the span's dip flag is true). The field
	 * cannot take focus, so no keyboard appears, and clicks on the row or the field both go to
	 * onItemClick. etType ends up holding the field of the most recently created row.
	 */
	private View createItem(OnItemClick onItemClick)
	{
		View v = getLayoutInflater().inflate(R.layout.item_profile_btn, null, false);
		View btnLayout = v.findViewById(R.id.btn_layout);
		TextView tvTitle = v.findViewById(R.id.tv_title);
		EditText etValue = v.findViewById(R.id.et_value);
		tvTitle.setText("问题类型");
		SpannableString spStr = new SpannableString("请选择");
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
		spStr.setSpan(ass, 0, spStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		etValue.setHint(new SpannedString(spStr));

		AppCompatImageView enterImg = v.findViewById(R.id.btn_enter);
		enterImg.setVisibility(View.VISIBLE);
		etValue.setCursorVisible(false);
		etValue.setFocusable(false);
		etValue.setFocusableInTouchMode(false);
		btnLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(Sys.isFastClick())
					return;
				if(onItemClick != null)
					onItemClick.onClick(etValue);

			}
		});
		etValue.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(Sys.isFastClick())
					return;
				if(onItemClick != null)
					onItemClick.onClick(etValue);

			}
		});

		etType = etValue;
		return v;
	}

	@Override
	public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models)
	{
		choicePhotoWrapper();
	}

	@Override
	public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models)
	{
		// Removes the photo from the grid and refreshes the counter. Its entry in
		// uploadFinishedArray is pruned by the retainAll in the next submit.
		layoutPhoto.removeItem(position);
		setIvCount();
	}

	public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models)
	{

	}

	/**
	 * Shows the photo count over a fixed 4; two photos give "2/4".
	 */
	private void setIvCount()
	{
		tvCount.setText(layoutPhoto.getData().size() + "/" + "4");
	}

	@Override
	public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models)
	{
		// Passes the current list both as all photos and as selected photos, so the preview's
		// result can replace the grid in onActivityResult.
		startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(this, layoutPhoto.getMaxItemCount(), models, models, position, false), RC_PHOTO_PREVIEW);
	}

	private interface OnItemClick
	{
		void onClick(EditText editText);
	}

	private void choicePhotoWrapper()
	{
		File takePhotoDir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
		// The picker may select only as many photos as there are free slots, which is the grid's
		// maximum minus its current count.
		startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir, layoutPhoto.getMaxItemCount() - layoutPhoto.getItemCount(), null, true), RC_CHOOSE_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Picker results are appended only on RESULT_OK. Preview results replace the grid's data
		// wholesale.
		if(resultCode == RESULT_OK && requestCode == RC_CHOOSE_PHOTO)
		{
			layoutPhoto.addMoreData(BGAPhotoPickerActivity.getSelectedImages(data));
			setIvCount();
		}else if(requestCode == RC_PHOTO_PREVIEW)
		{
			layoutPhoto.setData(BGAPhotoPickerPreviewActivity.getSelectedImages(data));
			setIvCount();
		}
	}

	/**
	 * Uploads the grid's photos, then calls submit(). With no photos it submits at once with an
	 * empty pic_url.
	 */
	private void uploadImageAndSubmit()
	{
		isFinished = false;
		// Disabling the button blocks duplicate submits. It is enabled again by the error callback
		// in submit() or by choosing a type.
		btnSubmit.setEnabled(false);
		if(!layoutPhoto.getData().isEmpty())
		{
			ShowDialogUtil.show();
			final List<String> list = layoutPhoto.getData();
			// Photos removed from the grid since the last round no longer count.
			uploadFinishedArray.keySet().retainAll(list);
			// Retry shortcut: with grid [a, b] and map {a: url1, b: url2}, sizes match and no
			// entry is DEFALUT_URL, so the form is posted without uploading again. A single failed
			// or missing entry re-uploads every photo.
			if(list.size() == uploadFinishedArray.keySet().size())
			{
				boolean preFinished = true;
				for(String str : uploadFinishedArray.keySet())
				{
					preFinished = preFinished && !uploadFinishedArray.get(str).equals(DEFALUT_URL);
				}
				if(preFinished)
				{
					Sys.out(" preFinished");
					submit();
					return;
				}
			}
			// Uploads run concurrently and may finish in any order. Each callback records its own
			// path, and submit() runs once every photo in the grid has uploaded.
			for(int i = 0; i < list.size(); i++)
			{
				final String local = list.get(i);
				SysUtil.uploadImage(local, 800, new OnUploadCallback()
				{
					@Override
					public void onSuccess(String result)
					{
						if(cancelSubmit)
							return;
						Sys.out(" UP = " + local + " / " + result);
						// After storing its result, each success recomputes isFinished. It becomes
						// true only when the map holds one entry per grid photo and none of them
						// is DEFALUT_URL. For example, with 3 photos and 2 results so far the
						// sizes differ, so nothing is submitted yet.
						uploadFinishedArray.put(local, result);
						isFinished = true;
						for(String str : uploadFinishedArray.keySet())
						{
							isFinished = isFinished && !uploadFinishedArray.get(str).equals(DEFALUT_URL);
							isFinished = list.size() == uploadFinishedArray.keySet().size() && isFinished;
						}
						if(isFinished)
						{
							Sys.out(" isFinished");
							submit();
						}
					}

					@Override
					public void onError(int code, String msg)
					{
						if(cancelSubmit)
							return;
						// Records the failure so the next submit uploads it again, then hides
						// the progress dialog.
						uploadFinishedArray.put(local, DEFALUT_URL);
						ShowDialogUtil.dismiss();
					}
				});
			}
		}else
		{
			Sys.out(" finished empty list");
			// Path for an empty grid. uploadFinishedArray may still hold entries here, because the
			// retainAll only runs when photos are present.
			submit();
		}

	}

	/**
	 * Joins every URL other than DEFALUT_URL with commas and then drops the trailing comma, so {a:
	 * u1, b: u2} becomes "u1,u2" in HashMap iteration order rather than grid order, and an empty
	 * map gives "". The request reads feedbackTypeList.get(typeIndex), so typeIndex must already
	 * be a valid index.
	 */
	private void submit()
	{
		if(cancelSubmit)
			return;
		StringBuilder picUrl = new StringBuilder();
		for(String str : uploadFinishedArray.keySet())
		{
			String url = uploadFinishedArray.get(str);
			if(!url.equals(DEFALUT_URL))
			{
				picUrl.append(url).append(",");
			}
		}
		String url = picUrl.toString();
		if(url.length() >= 1)
			if(url.endsWith(","))
				url = url.substring(0, url.length() - 1);
		Sys.out(" PIC = " + url);
		TreeMap<String, String> params = new TreeMap<>();
		params.put("term_type", "9");
		// Contact name and phone number come from the expert info in the saved config.
		params.put("contact", ConfigHelper.instance().getConfig().getExpertInfo().getExperts_name());
		params.put("user_type", Sys.isSchoolTeacher() ? "1" : "2");
		params.put("content", mContent);
		params.put("type", feedbackTypeList.get(typeIndex).getId());
		params.put("telphone", ConfigHelper.instance().getConfig().getExpertInfo().getMobile());
		params.put("pic_url", url);
		params.put("mail", "");

		// On success it hides the progress dialog and shows a non-cancelable dialog whose button
		// closes the activity. On error it re-enables submit and shows the server message.
		Api.getList(Pojo.class, "ddzx/api/school.Feedback/tutorFeedback", params, new OnApiListCallback<Pojo>()
		{
			@Override
			public void onList(List<Pojo> list)
			{
				isFinished = false;
				ShowDialogUtil.dismiss();
				Sys.toast("问题反馈提交成功");
				new MaterialDialog.Builder(Sys.context)
						.title("提示")
						.content("感谢您对平台提出的意见或建议，我们会第一时间反馈您的问题")
						.positiveText("确定")
						.cancelable(false)
						.onPositive(new MaterialDialog.SingleButtonCallback()
						{
							@Override
							public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
							{
								dialog.dismiss();
								finish();
							}
						})
						.build().show();
			}

			@Override
			public void onError(int code, String msg)
			{
				isFinished = false;
				btnSubmit.setEnabled(true);
				ShowDialogUtil.dismiss();
				Sys.toast("" + msg);
			}
		});
	}

	/**
	 * Reacts only to events whose class name equals the feedback endpoint path. It hides the
	 * progress dialog and sets cancelSubmit so that pending upload callbacks and submit() return
	 * early.
	 */
	@Subscribe
	public void onCancel(ActivityEvent event)
	{
		if(event != null)
		{
			if(event.getClassName().equals("ddzx/api/school.Feedback/tutorFeedback"))
			{
				isFinished = false;
				ShowDialogUtil.dismiss();
				cancelSubmit = true;
			}
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Requests storage and camera permissions on every resume. Any denial shows the shared dialog,
	 * whose positive button opens the app's permission settings.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		XXPermissions
				.with(this)
				.constantRequest()
				.permission(Manifest.permission.READ_EXTERNAL_STORAGE,
						/*允许修改或删除您 SD卡中的内容*/
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						/*允许访问相机并进行拍摄*/
						Manifest.permission.CAMERA)
				.request(new OnPermission()
				{
					@Override
					public void noPermission(List<String> denied, boolean never)
					{
						if(permissionsDialog == null)
						{
							permissionsDialog = new MaterialDialog.Builder(activity)
									.title("提示")
									.content("相机权限已被您禁用,部分功能将无法正常运行")
									.positiveText("去授权")
									.positiveColorRes(Sys.isStudent() ? R.color.nim_ddzx_student_blue_dark : R.color.nim_ddzx_teacher_blue_dark)
									.negativeColorRes(R.color.color_grey_555555)
									.negativeText("好的")
									.onPositive(new MaterialDialog.SingleButtonCallback()
									{
										@Override
										public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
										{
											XXPermissions.gotoPermissionSettings(getApplicationContext());
										}
									})
									.build();
						}
						permissionsDialog.show();
					}

					@Override
					public void hasPermission(List<String> granted, boolean all)
					{
					}
				});
	}
}
