/*
 * Lets a teacher or expert fill in or edit their profile, working on a clone of the ExpertInfo
 * held in ConfigHelper's config. initView builds one row per ProfileType into layoutProfile and
 * records each row's EditText in valueMap, then pendingValue fills those fields from info. Pickers
 * write back into both info and the matching EditText, either through dialogs or through other
 * screens that answer over EventBus. A property-change listener on info keeps modifiedProperties
 * in step with the stored config. On submit, saveInfo copies the fields into info, validates them
 * and posts info.getMap() to the add or save endpoint chosen by mType.
 */
package net.teldato.hierophant.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.permissions.XXPermissions;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.api.wrapper.NimToolBarOptions;
import com.teldato.nim.uikit.base.Api;
import com.teldato.nim.uikit.base.OnApiObjCallback;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.data.ActivityEvent;
import com.teldato.nim.uikit.base.web.Web;
import com.teldato.nim.uikit.common.activity.UI;
import com.teldato.nim.uikit.utils.IMHelper;
import com.teldato.nim.uikit.utils.ShowDialogUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import net.teldato.hierophant.R;
import net.teldato.hierophant.data.fake.ProfileType;
import net.teldato.hierophant.data.fake.ProfileTypeFake;
import net.teldato.hierophant.data.pojo.ExpertInfo;
import net.teldato.hierophant.data.pojo.FakePojo;
import net.teldato.hierophant.data.pojo.SchoolSelectPojo;
import net.teldato.hierophant.utils.SysUtil;
import net.teldato.hierophant.utils.config.ConfigHelper;
import net.teldato.hierophant.utils.qiniu.OnUploadCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The mode comes from the "NimData_Type" intent extra. The EventBus registration made in onCreate
 * is undone in onDestroy.
 */
public class ExpertProfileActivity extends UI {

    /**
     * Request codes passed to the photo picker. onActivityResult uses them to decide whether the
     * chosen image becomes the avatar or the certificate.
     */
    private static final int RC_CHOOSE_AVATAR = 1;
    private static final int RC_CHOOSE_CERTIFICATE = 2;

    /**
     * Values of the "NimData_Type" extra, with TYPE_ADD as the default. TYPE_MODIFY locks the
     * username field, hides the user agreement link and submits to saveExpert instead of
     * addExpert.
     */
    public static final int TYPE_ADD = 1;
    public static final int TYPE_MODIFY = 2;

    @BindView(R.id.iv_avatar)
    AppCompatImageView ivAvatar;
    @BindView(R.id.tv_flag_avatar)
    TextView tvFlagAvatar;
    @BindView(R.id.btn_avatar)
    RelativeLayout btnAvatar;
    @BindView(R.id.layout_profile)
    LinearLayout layoutProfile;
    @BindView(R.id.btn_user_agreement)
    TextView btnUserAgreement;
    @BindView(R.id.btn_login)
    AppCompatButton btnLogin;

    private int mType;
    /**
     * Working copy obtained through clone(). The listener set up in pendingValue compares its
     * changes against the map of the config's own ExpertInfo, not against this object.
     */
    private ExpertInfo info;
    /**
     * Holds the activity for lambdas and anonymous callbacks, where this would refer to the inner
     * class.
     */
    private ExpertProfileActivity activity;
    /**
     * Filled by createItem, one entry per row added. A key whose row was never added maps to null.
     * The TYPE_02 and TYPE_03 lookups in pendingValue and saveInfo sit behind the same
     * school-teacher check that adds those rows.
     */
    private HashMap<ProfileType, EditText> valueMap = new HashMap<>();
    /**
     * Names of properties whose current value differs from the stored config. saveInfo refuses to
     * submit while it is empty, and a successful submit clears it.
     */
    private HashSet<String> modifiedProperties = new HashSet<>();

    private LayoutInflater inflater;

    /**
     * Assigned in createCertificate and read by setIvCertificate and saveInfo, so the certificate
     * block must be built before either of them runs.
     */
    private EditText et_auth;
    private EditText et_personal_introduction;
    private View layoutCertificate;
    private AppCompatImageView ivCertificate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_profile);
        activity=this;
        try {
            // getMap() is called once here and its result is discarded. If clone() throws, info
            // keeps its null value and the check below catches it.
            info = ConfigHelper.instance().getConfig().getExpertInfo().clone();
            info.getMap();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if(info == null){
            Sys.toast("数据拉取失败");
            finish();
        }
        // Binding must come before initView, which uses btnAvatar, layoutProfile, btnLogin and the
        // other bound views.
        ButterKnife.bind(this);
        // Subscribes onSchoolSelect and onChangeValue, which receive results from the school,
        // field and counseling pickers.
        EventBus.getDefault().register(this);
        mType = getIntent().getIntExtra("NimData_Type", TYPE_ADD);
        inflater = LayoutInflater.from(this);
        setToolBar(R.id.toolbar,new NimToolBarOptions());
        setTitle("个人资料");
        // initView runs last because it reads info, mType and inflater, all set above.
        initView();
    }

    /**
     * Requests the storage permission group. On grant it runs check.ok(); on denial it shows a
     * dialog whose positive button opens the system permission settings through XXPermissions and
     * whose negative button only closes it.
     */
    private void checkPermission(final OnPerCheck check){
        AndPermission.with(activity)
                .runtime()
                .permission(Permission.Group.STORAGE)
                .onGranted(permissions -> check.ok())
                .onDenied(permissions -> {

                        // The dialog is built on the first denial and reused for later ones,
                        // keeping the same instance in permissionsDialog.
                        if(permissionsDialog == null){
                            permissionsDialog = new MaterialDialog.Builder(activity)
                                    .title("提示")
                                    .content("存储权限已被您禁用,部分功能将无法使用")
                                    .positiveText("去授权")
                                    .positiveColorRes(Sys.isStudent() ? R.color.nim_ddzx_student_blue_dark : R.color.nim_ddzx_teacher_blue_dark )
                                    .negativeColorRes(R.color.color_grey_555555)
                                    .negativeText("好的")
                                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        }
                                    })
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            XXPermissions.gotoPermissionSettings(activity);
                                        }
                                    })
                                    .build();
                        }

                        // Skipping show() while the dialog is visible stops repeated denials from
                        // stacking copies of it.
                        if(!permissionsDialog.isShowing()){
                            permissionsDialog.show();
                        }

                })
                .start();
    }

    private MaterialDialog permissionsDialog;

    /**
     * Continuation run only once storage permission has been granted.
     */
    private interface OnPerCheck{
         void ok();

    }


    /**
     * The order of the addItem calls is the on-screen order of the rows. The certificate block is
     * inserted between the major and answered rows, and pendingValue runs last because it needs
     * every row already in valueMap.
     */
    private void initView(){

        btnAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sys.isFastClick() drops rapid repeat taps so that only one dialog or picker
                // opens.
                if(Sys.isFastClick()) return;
                checkPermission(new OnPerCheck() {
                    @Override
                    public void ok() {
                        // After a confirmation dialog, the picker opens with RC_CHOOSE_AVATAR, and
                        // the upload is handled in onActivityResult.
                        new MaterialDialog.Builder(Sys.context)
                                .title("更换头像")
                                .content("请选择一张图片作为头像")
                                .positiveText("选择")
                                .negativeText("取消")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        choicePhotoWrapper(RC_CHOOSE_AVATAR);
                                    }
                                })
                                .build().show();
                    }
                });

            }
        });

       // School teachers do not see the required-field marker on the avatar.
       if(Sys.isSchoolTeacher()){
           tvFlagAvatar.setVisibility(View.GONE);
       }

        // Rows with empty callbacks are typed into directly. createItem attaches click listeners
        // only when isShowBtnEnter is set, and these rows don't set it.
        addItem(ProfileType.TYPE_01_USERNAME, new OnItemClick() {
            @Override
            public void onClick(EditText view) {

            }
        });

        // The school and work-number rows exist only for school teachers. pendingValue and
        // saveInfo repeat this same check before touching them.
        if(IMHelper.getInstance().getConfig().getUtype() == IM.UType.SCHOOL_TEACHER.getType()){
            addItem(ProfileType.TYPE_02_TENURE_SCHOOL, new OnItemClick() {
                @Override
                public void onClick(EditText view) {
                    // The chosen school comes back through EventBus to onSchoolSelect, which sets
                    // both the text and info's tenure_school id.
                    SchoolSelectActivity.start();
                }
            });

            addItem(ProfileType.TYPE_03_WORK_NUMBER, new OnItemClick() {
                @Override
                public void onClick(EditText view) {

                }
            });
        }

        addItem(ProfileType.TYPE_04_EXPERTS_NAME, new OnItemClick() {
            @Override
            public void onClick(EditText view) {

            }
        });

        addItem(ProfileType.TYPE_05_GENDER, new OnItemClick() {
            @Override
            public void onClick(EditText view) {

                // sex is stored 1-based while the dialog index is 0-based. For example, sex 2
                // preselects index 1, and sex 0 gives -1, meaning no item is preselected.
                new MaterialDialog.Builder(Sys.context)
                        .items(R.array.gender_selector_item)
                        .itemsCallbackSingleChoice(info.getSex() -1, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                // Choosing index 0 stores sex 1. The row text is updated as well,
                                // because saveInfo re-derives sex from that text and not from
                                // info.
                                info.setSex(which +1);
                                valueMap.get(ProfileType.TYPE_05_GENDER).setText(text);
                                return true;
                            }
                        })
                        .show();

            }
        });

        addItem(ProfileType.TYPE_06_FIELD, new OnItemClick() {
            @Override
            public void onClick(EditText view) {
                // Opens the field picker with the current value. The result returns as an
                // ActivityEvent handled in onChangeValue.
                CareerTagsSelectActivity.start(CareerTagsSelectActivity.SELECT,info.getField());
            }
        });

        addItem(ProfileType.TYPE_07_HIGHEST_DEGREE, new OnItemClick() {
            @Override
            public void onClick(EditText view) {


                    // Finds the index of the current degree text in the same array the dialog
                    // shows. If it isn't there, select stays -1 and nothing is preselected.
                    CharSequence[] degrees = Sys.context.getResources().getTextArray(R.array.degree_selector_item);
                    int select = -1;
                    for(int i = 0 ; i < degrees.length ; i++){
                        if (degrees[i].equals(info.getHighest_degree())){
                            select = i;
                            break;
                        }
                    }

                new MaterialDialog.Builder(Sys.context)
                        .items(R.array.degree_selector_item)
                        .itemsCallbackSingleChoice(select, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                // The degree is stored as the chosen item's text, not its index,
                                // so the lookup above must match by text.
                                info.setHighest_degree(text.toString());
                                valueMap.get(ProfileType.TYPE_07_HIGHEST_DEGREE).setText(text);
                                return true;
                            }
                        })
                        .show();

            }
        });

        addItem(ProfileType.TYPE_08_GRADUATE, new OnItemClick() {
            @Override
            public void onClick(EditText view) {

            }
        });

        addItem(ProfileType.TYPE_09_MAJOR, new OnItemClick() {
            @Override
            public void onClick(EditText view) {

            }
        });

        // Placing the certificate block here puts it between the major and answered rows.
        layoutProfile.addView(createCertificate());

        addItem(ProfileType.TYPE_10_ANSWERED, new OnItemClick() {
            @Override
            public void onClick(EditText view) {

            }
        });

        addItem(ProfileType.TYPE_11_COUNSELING, new OnItemClick() {
            @Override
            public void onClick(EditText view) {
                // The new counseling value returns through onChangeValue, matched by
                // CounselingTimeActivity.change_counseling_by_picker.
                CounselingTimeActivity.start(info.getCounseling());
            }
        });

        // Submitting goes through the confirmation dialog in saveInfoBase before saveInfo runs.
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Sys.isFastClick()) return;
                saveInfoBase();
            }
        });

        // The agreement link is shown only when adding a profile.
        if(mType == TYPE_MODIFY){
            btnUserAgreement.setVisibility(View.GONE);
        }else{
            btnUserAgreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(Sys.isFastClick()) return;
                    Web.open("用户服务协议","dist/userAgreement.js");
                }
            });
        }
        // pendingValue needs every row created above, since it calls setText on each valueMap
        // entry without a null check.
        pendingValue();
    }

    private void pendingValue() {

        valueMap.get(ProfileType.TYPE_01_USERNAME).setText(info.getUsername());

        if(IMHelper.getInstance().getConfig().getUtype() == IM.UType.SCHOOL_TEACHER.getType()){
            valueMap.get(ProfileType.TYPE_02_TENURE_SCHOOL).setText(info.getTenure_school_name());
            valueMap.get(ProfileType.TYPE_03_WORK_NUMBER).setText(info.getWork_number());
        }

        valueMap.get(ProfileType.TYPE_04_EXPERTS_NAME).setText(info.getExperts_name());
        // Mapping from sex to text: 0 gives an empty field, 2 gives "女", and any other value gives
        // "男". saveInfo applies the reverse mapping.
        valueMap.get(ProfileType.TYPE_05_GENDER).setText(info.getSex() == 0 ? "" : info.getSex() == 2 ? "女" :"男");
        // The field row shows SysUtil.fieldStrs(info.getField()), while saveInfo validates
        // info.getField() directly, never this text.
        valueMap.get(ProfileType.TYPE_06_FIELD).setText(SysUtil.fieldStrs(info.getField()));
        valueMap.get(ProfileType.TYPE_07_HIGHEST_DEGREE).setText(info.getHighest_degree());
        valueMap.get(ProfileType.TYPE_08_GRADUATE).setText(info.getGraduate_school());
        valueMap.get(ProfileType.TYPE_09_MAJOR).setText(info.getGraduate_major());
        valueMap.get(ProfileType.TYPE_10_ANSWERED).setText(info.getAnswered());
        valueMap.get(ProfileType.TYPE_11_COUNSELING).setText(info.getCounseling());
        setAvatar(info.getPic_url());



        // When a property is set back to its stored value it leaves modifiedProperties, so
        // modifiedProperties holds only real differences. Every property name fired must be present
        // in the stored map, or v is null.
        info.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Both sides are compared as strings. For example, if the stored map holds "1" for
                // a property and the new value is 2, String.valueOf gives "2", so the name is
                // added. Setting it back to 1 removes it again.
                String v = ConfigHelper.instance().getConfig().getExpertInfo().getMap().get(evt.getPropertyName());
                if(!v.equals(String.valueOf(evt.getNewValue()))){
                    modifiedProperties.add(evt.getPropertyName());
                }else{
                    modifiedProperties.remove(evt.getPropertyName());
                }
            }
        });

    }

    private interface OnItemClick{
      void onClick(EditText editText);
    }

    /**
     * Appends one row to layoutProfile, so the call order decides the display order.
     */
    private void addItem(ProfileType key, OnItemClick onItemClick) {

        layoutProfile.addView(createItem(key,onItemClick));

    }

    /**
     * Builds the certificate, qualification and introduction block. It sets the four fields that
     * setIvCertificate and saveInfo depend on, wires the certificate upload button, and loads the
     * current certificate, auth and introduction from info.
     */
    private View createCertificate(){
        // 创建一个个人资质认证层

        View layout = inflater.inflate(R.layout.item_profile_certificate,null,false);

        final RelativeLayout btn_certificate = layout.findViewById(R.id.btn_certificate);
        layoutCertificate = layout.findViewById(R.id.layout_certificate);
        ivCertificate = layout.findViewById(R.id.iv_certificate);
        this.et_auth = layout.findViewById(R.id.et_personal_qualification);
        et_personal_introduction = layout.findViewById(R.id.et_personal_introduction);
        View tv_personal_qualification = layout.findViewById(R.id.tv_personal_qualification);
        View tv_personal_introduction = layout.findViewById(R.id.tv_personal_introduction);
        View tv_flag_certificate = layout.findViewById(R.id.tv_flag_certificate);

        btn_certificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Sys.isFastClick()) return;
                checkPermission(new OnPerCheck() {
                    @Override
                    public void ok() {
                        new MaterialDialog.Builder(Sys.context)
                                .title("更换资格认证")
                                .content("请选择一张图片作为资格认证证书")
                                .positiveText("选择")
                                .negativeText("取消")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // The chosen image is uploaded in onActivityResult under
                                        // RC_CHOOSE_CERTIFICATE, which then updates info and the
                                        // preview.
                                        choicePhotoWrapper(RC_CHOOSE_CERTIFICATE);
                                    }
                                })
                                .build().show();
                    }
                });

            }
        });

        // Called only after layoutCertificate and ivCertificate are found above, because
        // setIvCertificate toggles both.
        setIvCertificate(info.getTutor_certificate());
        this.et_auth.setText(info.getAuth());
        this.et_personal_introduction.setText(info.getPersonal_introduction());

        // For school teachers the qualification and introduction labels and the certificate flag
        // are hidden. The input fields stay visible.
        if(Sys.isSchoolTeacher()){
            tv_personal_qualification.setVisibility(View.GONE);
            tv_personal_introduction.setVisibility(View.GONE);
            tv_flag_certificate.setVisibility(View.GONE);
        }



        return layout;
    }

    /**
     * Inflates one row. The title and hint come from ProfileTypeFake.PROFILES() for the key, with
     * index 0 as the title and index 1 as the hint, so each key used needs an entry with at least
     * two strings. The switch then decides whether the row shows a required flag, a picker arrow
     * or a help button.
     */
    private View createItem(ProfileType key, OnItemClick onItemClick) {

        View item = inflater.inflate(R.layout.item_profile_btn,null,false);

        View btn_layout = item.findViewById(R.id.btn_layout);
        TextView tv_title = item.findViewById(R.id.tv_title);
        EditText et_value = item.findViewById(R.id.et_value);

        boolean isShowFlag = false;
        boolean isShowBtnEnter = false;
        boolean isShowBtnFaq = false;
        String[] values = ProfileTypeFake.PROFILES().get(key);
        tv_title.setText(values[0]);
        // The span covers the whole hint and sets it to 12 in density-independent units, since the
        // second AbsoluteSizeSpan argument is true.
        SpannableString spanAbStr = new SpannableString( values[1]);
        AbsoluteSizeSpan textSpan = new AbsoluteSizeSpan(12, true);
        spanAbStr.setSpan(textSpan, 0, spanAbStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        et_value.setHint(new SpannedString(spanAbStr));

        switch (key){
            case TYPE_01_USERNAME:
                isShowFlag =true;

                // In modify mode the username field cannot take focus, and a tap only shows a
                // toast that the account can't be changed.
                if(mType == TYPE_MODIFY){
                    et_value.setCursorVisible(false);//设置输入框中的光标不可见
                    et_value.setFocusable(false);//无焦点
                    et_value.setFocusableInTouchMode(false);//触摸时也得不到焦点
                    et_value.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(Sys.isFastClick()) return;
                           Sys.toast("账号不能修改哦");
                        }
                    });
                }

                et_value.setInputType(InputType.TYPE_CLASS_TEXT);
                // Caps input at 20 characters.
                setMaxLenght(et_value,20);
                break;
            // Rows with isShowBtnEnter are filled only by a picker. Rows with neither flag nor
            // button are plain optional text fields.
            case TYPE_02_TENURE_SCHOOL:
                isShowFlag =true;
                isShowBtnEnter=true;
                break;
            case TYPE_03_WORK_NUMBER:
                isShowFlag =true;
                isShowBtnFaq =true;
                setMaxLenght(et_value,20);
                break;
            case TYPE_04_EXPERTS_NAME:
                isShowFlag =true;
                setMaxLenght(et_value,20);
                break;
            case TYPE_05_GENDER:
                isShowFlag =true;
                isShowBtnEnter=true;
                break;
            case TYPE_06_FIELD:
                isShowFlag =true;
                isShowBtnEnter=true;
                break;
            case TYPE_07_HIGHEST_DEGREE:
                isShowBtnEnter=true;
                break;
            case TYPE_08_GRADUATE:
                break;
            case TYPE_09_MAJOR:
                break;
            case TYPE_10_ANSWERED:
                break;
            case TYPE_11_COUNSELING:
                isShowBtnEnter=true;
                break;
        }

        if(isShowFlag) {
            TextView tv_flag = item.findViewById(R.id.tv_flag);
            tv_flag.setVisibility(View.VISIBLE);
        }

        // Picker rows can't take focus or a cursor. Both the row and the field forward taps to
        // onItemClick with the row's EditText.
        if(isShowBtnEnter) {
            AppCompatImageView iv_btn_enter = item.findViewById(R.id.btn_enter);
            iv_btn_enter.setVisibility(View.VISIBLE);
            et_value.setCursorVisible(false);//设置输入框中的光标不可见
            et_value.setFocusable(false);//无焦点
            et_value.setFocusableInTouchMode(false);//触摸时也得不到焦点
            btn_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(Sys.isFastClick()) return;
                    if(onItemClick != null){
                        onItemClick.onClick(et_value);
                    }
                }
            });
            et_value.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(Sys.isFastClick()) return;
                    if(onItemClick != null){
                        onItemClick.onClick(et_value);
                    }
                }
            });
        }

        // Only the work-number row sets isShowBtnFaq. Its help button opens a dialog explaining
        // what the work number is.
        if(isShowBtnFaq) {
            AppCompatImageView iv_btn_faq = item.findViewById(R.id.btn_faq);
            iv_btn_faq.setVisibility(View.VISIBLE);
            iv_btn_faq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(Sys.isFastClick()) return;

                    new MaterialDialog.Builder(Sys.context)
                            .title("工号说明")
                            .content("工号为校园在线教务端中录入的教师工号,如有疑问可咨询学校教务处后台管理人员!")
                            .positiveText("好的")
                            .show();

                }
            });
        }

        // Registering under the key is what lets pendingValue, the pickers and getEtValue find
        // this field later. Adding the same key twice keeps only the later row's field.
        valueMap.put(key,et_value);
        return item;
    }

    private void choicePhotoWrapper(final int requestCode) {
        // Photos taken from inside the picker are saved to the Pictures directory on external
        // storage. That is why storage permission is checked before this runs.
        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);

        // 拍照后照片的存放目录, 图片选择张数的最大值, 当前已选中的图片路径集合, 滚动列表时是否暂停加载图片
        Intent photoPickerIntent = BGAPhotoPickerActivity.newIntent(this, takePhotoDir, 1, null, true);
        // Passing 1 as the maximum limits the picker to a single image. requestCode tells
        // onActivityResult which target to update.
        startActivityForResult(photoPickerIntent, requestCode);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && (requestCode == RC_CHOOSE_AVATAR || requestCode == RC_CHOOSE_CERTIFICATE) ) {

            // 获取选择回来的图片
            List<String> photos = BGAPhotoPickerActivity.getSelectedImages(data);
            // Anything other than exactly one selected path is ignored without a message.
            if(photos == null || photos.size() !=1 ) return;
            String path = null;
            try {
                path = photos.get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(path == null){
                Sys.toast("选择失败,请重试");
                return;
            }

            // Shows a progress dialog, uploads the file and, on success, stores the returned URL
            // as pic_url and reloads the avatar. On error the dialog closes and the server message
            // is shown, leaving pic_url unchanged.
            if(requestCode == RC_CHOOSE_AVATAR) {
                ShowDialogUtil.show("请稍候","正在上传头像");

                SysUtil.uploadImage(path, 400,new OnUploadCallback() {
                    @Override
                    public void onSuccess(String url) {
                        ShowDialogUtil.dismiss();
                        Sys.toast("头像上传成功");
                        info.setPic_url(url);
                        setAvatar(info.getPic_url());
                    }

                    @Override
                    public void onError(int status, String msg) {
                        ShowDialogUtil.dismiss();
                        Sys.toast(msg);
                    }
                });
            }
            // Same flow as the avatar, but the URL goes to tutor_certificate and setIvCertificate
            // swaps the upload prompt for the preview.
            if(requestCode == RC_CHOOSE_CERTIFICATE) {
                ShowDialogUtil.show("请稍候","正在上传资格认证");

                SysUtil.uploadImage(path, 400,new OnUploadCallback() {
                    @Override
                    public void onSuccess(String url) {
                        ShowDialogUtil.dismiss();
                        Sys.toast("资格认证上传成功");
                        info.setTutor_certificate(url);
                        setIvCertificate(info.getTutor_certificate());
                    }

                    @Override
                    public void onError(int status, String msg) {
                        ShowDialogUtil.dismiss();
                        Sys.toast(msg);
                    }
                });
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Asks for confirmation before submitting, warning that the profile will go back into review.
     * saveInfo runs only on the positive button.
     */
    private void saveInfoBase(){
        new MaterialDialog.Builder(this)
                .title("提示")
                .content("提交个人资料需重新审核，审核期间将暂停生涯咨询功能")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        saveInfo();
                    }
                })
                .show();
    }

    /**
     * Copies every row back into info, then validates in a fixed order and stops at the first
     * failure with a toast. It then refuses unchanged data, fills in the mobile number and expert
     * type, and posts info.getMap().
     */
    private void saveInfo() {
            info.setUsername(getEtValue(ProfileType.TYPE_01_USERNAME));
            if(IMHelper.getInstance().getConfig().getUtype() == IM.UType.SCHOOL_TEACHER.getType()){
                info.setTenure_school_name(getEtValue(ProfileType.TYPE_02_TENURE_SCHOOL));
                info.setWork_number(getEtValue(ProfileType.TYPE_03_WORK_NUMBER));
            }

            info.setExperts_name(getEtValue(ProfileType.TYPE_04_EXPERTS_NAME));

            // Reverse of the mapping in pendingValue. For example, an empty field gives 0, "女"
            // gives 2, and anything else gives 1.
            info.setSex(getEtValue(ProfileType.TYPE_05_GENDER).equals("") ? 0 :(getEtValue(ProfileType.TYPE_05_GENDER).equals("女") ? 2 : 1) );

            info.setHighest_degree(getEtValue(ProfileType.TYPE_07_HIGHEST_DEGREE));
            info.setGraduate_school(getEtValue(ProfileType.TYPE_08_GRADUATE));
            info.setGraduate_major(getEtValue(ProfileType.TYPE_09_MAJOR));
            info.setAnswered(getEtValue(ProfileType.TYPE_10_ANSWERED));
            info.setCounseling(getEtValue(ProfileType.TYPE_11_COUNSELING));
            // The qualification and introduction are read from the certificate block's fields and
            // trimmed, so the 300-character limits below apply to the trimmed text.
            info.setAuth(et_auth.getText().toString().trim());
            info.setPersonal_introduction(et_personal_introduction.getText().toString().trim());

            if(SysUtil.isStrEmpty(info.getUsername())){
                Sys.toast("账号不能为空");
                return;
            }

            if(IMHelper.getInstance().getConfig().getUtype() == IM.UType.SCHOOL_TEACHER.getType()){
                // tenure_school is the id set by onSchoolSelect, or the value loaded with info. A
                // value of 0 is treated as no school chosen.
                if(info.getTenure_school() == 0){
                    Sys.toast("请选择在职学校");
                    return;
                }
                if(SysUtil.isStrEmpty(info.getWork_number())){
                    Sys.toast("工号不能为空");
                    return;
                }
            }

            if(SysUtil.isStrEmpty(info.getExperts_name())){
                Sys.toast("姓名不能为空");
                return;
            }

            if(info.getSex() == 0){
                Sys.toast("请选择性别");
                return;
            }

            // The field is checked on info itself, because the row only shows a formatted form of
            // it.
            if(SysUtil.isStrEmpty(info.getField())){
                Sys.toast("请选择擅长领域");
                return;
            }

            // Only platform teachers must supply a certificate, qualification and introduction.
            // Everyone must stay within the 300-character limits.
            if(Sys.isPlatformTeacher()) {
                if (SysUtil.isStrEmpty(info.getTutor_certificate())) {
                    Sys.toast("请上传资格认证证书");
                    return;
                }

                if (SysUtil.isStrEmpty(info.getAuth())) {
                    Sys.toast("请填写个人资质");
                    return;
                }

                if (SysUtil.isStrEmpty(info.getPersonal_introduction())) {
                    Sys.toast("请填写个人介绍");
                    return;
                }
            }

            if(info.getAuth().length() > 300){
                Sys.toast("个人资质不得超过300字");
                return;
            }

            if(info.getPersonal_introduction().length() > 300){
                Sys.toast("个人介绍不得超过300字");
                return;
            }

            // A photo is required only for platform teachers, and this check runs after the length
            // limits.
            if(Sys.isPlatformTeacher()) {
                if (SysUtil.isStrEmpty(info.getPic_url())) {
                    Sys.toast("请上传您的照片");
                    return;
                }
            }

            // Filled by the listener registered in pendingValue. If nothing differs from the
            // stored config, nothing is sent.
            if(modifiedProperties.isEmpty()){
                Sys.toast("您没有修改任何信息哦");
                return;
            }

            info.setMobile(ConfigHelper.instance().getConfig().getMobile());
            // experts_type is 1 for a platform teacher and 2 for any other user type.
            info.setExperts_type((IMHelper.getInstance().getConfig().getUtype() == IM.UType.PLATFORM_TEACHER.getType()? 1 : 2 ));

        // 添加用户 TYPE_ADD
            // 信息修改 TYPE_MODIFY
        String url = mType == TYPE_MODIFY ? "expert/api/Expert/saveExpert" : "expert/api/Expert/addExpert";

        // is_authentication is set to -99 on every submission, after validation and before the map
        // is sent.
        info.setIs_authentication(-99);


        // On success it re-signs through SysUtil.autoSign, clears modifiedProperties, opens
        // AuthActivity in AUTH_WAIT, passes the new name and picture to IM.updateInfo and closes.
        // On error only the message is shown, and the edits stay on screen.
        Api.getObj(FakePojo.class, url, info.getMap(), new OnApiObjCallback<FakePojo>() {
            @Override
            public void onObj(FakePojo obj) {
                SysUtil.autoSign();
                Sys.toastLong("提交成功");
                modifiedProperties.clear();
                AuthActivity.start(AuthActivity.AUTH_WAIT,"");
                IM.updateInfo(info.getExperts_name(),info.getExperts_name(),info.getPic_url());
                finish();
            }

            @Override
            public void onError(int status, String msg) {
                Sys.toast(msg);
            }
        });


    }


    /**
     * Returns the row's text, trimmed. The key must have a row in valueMap.
     */
    private String getEtValue(ProfileType key){
        return  valueMap.get(key).getText().toString().trim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts a checkExpert ActivityEvent whenever the screen is destroyed, whether or not
        // anything was submitted, and then unregisters from EventBus.
        EventBus.getDefault().post(new ActivityEvent("expert/api/Expert/checkExpert"));
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onSchoolSelect(SchoolSelectPojo pojo){
        if(pojo != null){
            valueMap.get(ProfileType.TYPE_02_TENURE_SCHOOL).setText(pojo.getSch_name());
            info.setTenure_school(pojo.getId());
        }
    }

    /**
     * Event names are matched against the constants the picker screens post with.
     */
    @Subscribe
    public void onChangeValue(ActivityEvent event){
        // The field value comes in the event and is stored raw in info. The row shows it formatted
        // by SysUtil.fieldStrs.
        if(event.getClassName().equals(CareerTagsSelectActivity.change_field_by_profile)){
            info.setField(event.getValue());
            valueMap.get(ProfileType.TYPE_06_FIELD).setText(SysUtil.fieldStrs(info.getField()));
        }
        // The counseling value is stored in info and shown unchanged in the row. saveInfo later
        // reads it back from that row's text.
        if(event.getClassName().equals(CounselingTimeActivity.change_counseling_by_picker)){
            info.setCounseling(event.getValue());
            valueMap.get(ProfileType.TYPE_11_COUNSELING).setText(info.getCounseling());
        }
    }


    /**
     * Loads the avatar with a placeholder, centre-cropped and then given a 360 corner radius.
     * Glide is given the application context, so the request is not bound to this activity's
     * lifecycle.
     */
    private void setAvatar(String url){
        RequestOptions opts = new RequestOptions()
                .placeholder(R.drawable.nim_avatar_default)
                .transforms(new CenterCrop(), new RoundedCorners(360))
                .autoClone();
        Glide.with(getApplicationContext()).load(url)
                .apply(opts)
                .into(ivAvatar);
    }

    /**
     * Replaces any filters already on the field with a single length limit, so calling it again
     * keeps only the last limit.
     */
    private void setMaxLenght(EditText editText,int length){
        InputFilter[] inputFilters = { new InputFilter.LengthFilter(length)};
        editText.setFilters(inputFilters);
    }

    /**
     * A non-empty URL hides the upload prompt and shows the fitted certificate image. An empty URL
     * shows the prompt and hides the image. url must not be null, since equals is called on it.
     */
    private void setIvCertificate(String url){
        if(!url.equals("")) {
            layoutCertificate.setVisibility(View.GONE);
            RequestOptions opts = new RequestOptions()
                    .placeholder(R.drawable.ic_profile_holder)
                    .transforms(new FitCenter())
                    .autoClone();
            Glide.with(getApplicationContext()).load(url)
                    .apply(opts)
                    .into(ivCertificate);
            ivCertificate.setVisibility(View.VISIBLE);
        }else{
            layoutCertificate.setVisibility(View.VISIBLE);
            ivCertificate.setVisibility(View.GONE);
        }
    }
}
