/*
 * Signs a teacher in, first against the HTTP login API and then against the IM service, and opens
 * MainActivity once both succeed. doLogin checks the three form fields and maps the chosen type
 * label to a utype in the shared IMHelper config. It then posts the user name, the MD5 hash of the
 * password and that utype to base/api/user/login. On success it stores the returned session data
 * in IMHelper and ConfigHelper, calls IM.login with values read back from that config, and then
 * loads column data before starting MainActivity. A progress dialog is shown before the first
 * request, and every callback that ends the flow dismisses it.
 */
package net.teldato.hierophant.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.base.Api;
import com.teldato.nim.uikit.base.LoginCallback;
import com.teldato.nim.uikit.base.MD5;
import com.teldato.nim.uikit.base.OnApiObjCallback;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.UserInfo;
import com.teldato.nim.uikit.common.activity.UI;
import com.teldato.nim.uikit.utils.IMHelper;
import com.teldato.nim.uikit.utils.ShowDialogUtil;

import java.util.Objects;
import java.util.TreeMap;

import net.teldato.hierophant.R;
import net.teldato.hierophant.data.fake.FakeColumnData;
import net.teldato.hierophant.data.pojo.ColumnData;
import net.teldato.hierophant.utils.SysUtil;
import net.teldato.hierophant.utils.config.ConfigHelper;

public class LoginActivity extends UI {

    /**
     * ButterKnife.bind in onCreate fills these fields from the layout, so they are null until
     * then.
     */
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;

    @BindView(R.id.btn_login)
    AppCompatButton btnLogin;
    @BindView(R.id.btn_register)
    AppCompatTextView btnRegister;
    @BindView(R.id.btn_forgot_pwd)
    AppCompatTextView btnForgotPwd;
    @BindView(R.id.tv_type)
    TextView tvType;
    /**
     * The view's selected state is the password-visibility flag: selected means the password is
     * shown in plain text.
     */
    @BindView(R.id.btn_pwd_eye_1)
    View btnPwdEye1;
    @BindView(R.id.btn_type_layout)
    RelativeLayout btnTypeLayout;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // The version label is shown only in debug builds and stays in its layout state otherwise.
        if (Sys.DEBUG) {
            tvVersion.setText("teldato.net\n2018121917");
            tvVersion.setVisibility(View.VISIBLE);
        }

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap that Sys.isFastClick reports as a rapid repeat is dropped, so one quick
                // double press cannot start two login requests.
                if (Sys.isFastClick()) {
                    return;
                }

                doLogin();
            }
        });


        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Sys.isFastClick()) {
                    return;
                }
                // Registering and resetting the password share RegisterRoleActivity and differ
                // only in the mode constant taken from RegisterPhoneActivity.
                RegisterRoleActivity.start(RegisterPhoneActivity.REGISTER);
            }
        });

        // setHint makes only the hint text 14dp and leaves the size of typed text as it is.
        setHint(tvType, "导师类型", 14);
        setHint(etUsername, "手机号/账号", 14);
        setHint(etPassword, "密码", 14);
        btnPwdEye1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Sys.isFastClick()) {
                    return;
                }
                // Both input types include TYPE_CLASS_TEXT because a variation flag only takes
                // effect together with a class; dropping it would lose the masking toggle.
                view.setSelected(!view.isSelected());
                if (!view.isSelected()) {
                    etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
            }
        });

        // 用户选择
        btnTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Sys.isFastClick()) {
                    return;
                }

                // The current label decides which list item starts checked.
                String strType = tvType.getText().toString().trim();

                // Index 1 is preselected when the label reads 平台导师, and index 0 otherwise,
                // including before any type has been chosen. The order of the items comes from
                // R.array.u_type_selector_item.
                new MaterialDialog.Builder(Sys.context)
                        .items(R.array.u_type_selector_item)
                        .itemsCallbackSingleChoice(strType.equals("平台导师") ? 1 : 0, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(final MaterialDialog dialog, final View view, final int which, final CharSequence text) {
                                tvType.setText(text);
                                // Returning true keeps the choice; the label text set above is
                                // what doLogin later reads.
                                return true; // allow selection
                            }
                        })
                        .show();
            }
        });

        btnForgotPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Sys.isFastClick()) {
                    return;
                }
                RegisterRoleActivity.start(RegisterPhoneActivity.FORGOT_PASSWORD);
            }
        });

    }

    private void doLogin() {

        // Each value is trimmed before the checks, so an entry made only of spaces reaches
        // SysUtil.isStrEmpty as an empty string.
        final String strType = Objects.requireNonNull(tvType.getText()).toString().trim();
        final String strName = Objects.requireNonNull(etUsername.getText()).toString().trim();
        final String strPwd = Objects.requireNonNull(etPassword.getText()).toString().trim();

        if (SysUtil.isStrEmpty(strType)) {
            Sys.toast("请选择账户类型");
            return;
        }

        if (SysUtil.isStrEmpty(strName)) {
            Sys.toast("手机号/账号不能为空");
            return;
        }

        if (SysUtil.isStrEmpty(strPwd)) {
            Sys.toast("密码不能为空");
            return;
        }

        // The label must match one of the two type strings exactly, so any other item text is
        // rejected with the same toast as an empty choice.
        if (!strType.equals("学校导师") && !strType.equals("平台导师")) {
            Sys.toast("请选择账户类型");
            return;
        }

        if (strType.equals("学校导师")) {
            IMHelper.getInstance().getConfig().setUtype(IM.UType.SCHOOL_TEACHER.getType());
        }

        if (strType.equals("平台导师")) {
            IMHelper.getInstance().getConfig().setUtype(IM.UType.PLATFORM_TEACHER.getType());
        }

        // The dialog appears only after every check has passed, so the early returns above never
        // leave a dialog open.
        ShowDialogUtil.show("登录", "正在登录,请稍候");

        // TreeMap keeps the request parameters sorted by key.
        TreeMap loginMap = new TreeMap<>();
        loginMap.put("user_name", strName);
        // The password is hashed once, and the same hash is both sent and stored as the saved
        // password on success.
        final String encodedPwd = MD5.encode(strPwd);
        loginMap.put("password", encodedPwd);
        // Appending "" turns the numeric utype into the string value the map carries.
        loginMap.put("utype", IMHelper.getInstance().getConfig().getUtype() + "");

        Sys.out(" login = " + strName);

        Api.getObj(UserInfo.class, "base/api/user/login", loginMap, new OnApiObjCallback<UserInfo>() {
            @Override
            public void onObj(UserInfo obj) {
                // Server values overwrite the config, including the utype, which replaces the one
                // set from the label before the request.
                IMHelper.getInstance().getConfig().setToken(obj.getToken());
                IMHelper.getInstance().getConfig().setUserId(obj.getUser_id());
                IMHelper.getInstance().getConfig().setUserName(strName);
                IMHelper.getInstance().getConfig().setUserPwd(encodedPwd);
                IMHelper.getInstance().getConfig().setSchoolId(obj.getSchool_id() + "");
                IMHelper.getInstance().getConfig().setUtype(obj.getUtype());

                // The config is saved before IM.login, whose arguments are read back from this
                // same config.
                IMHelper.getInstance().save();

                // 保存手机号
                ConfigHelper.instance().getConfig().setMobile(obj.getPhone_tel());
                ConfigHelper.instance().save();

                IM.login(IMHelper.getInstance().getConfig().getUtype(),
                        IMHelper.getInstance().getConfig().getUserId(),
                        IMHelper.getInstance().getConfig().getUserName(),
                        IMHelper.getInstance().getConfig().getSchoolId(),
                        IMHelper.getInstance().getConfig().getToken(),
                        new LoginCallback() {
                            @Override
                            public void onSuccess(LoginInfo info, int code) {

                                // The second request runs only after the IM login succeeds. Its
                                // result becomes the column data stored in ConfigHelper for
                                // MainActivity.
                                Api.getObj(ColumnData.class, "expert/api/Activity/columnMerger", new OnApiObjCallback<ColumnData>() {
                                    @Override
                                    public void onObj(ColumnData obj) {

                                        ShowDialogUtil.dismiss();
                                        Sys.toast("登录成功");

                                        // The login flag is set only here and in the fallback
                                        // below, that is, after both the HTTP and the IM login
                                        // have succeeded.
                                        IMHelper.getInstance().getConfig().setLogin(true);
                                        IMHelper.getInstance().save();

                                        ConfigHelper.instance().getConfig().setColumnData(obj);
                                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                        finish();
                                    }

                                    @Override
                                    public void onError(int code, String msg) {
                                        ShowDialogUtil.dismiss();
                                        Sys.toast("登录成功");

                                        IMHelper.getInstance().getConfig().setLogin(true);
                                        IMHelper.getInstance().save();

                                        // If the column request fails, the bundled FakeColumnData
                                        // JSON is parsed with fastjson instead. MainActivity
                                        // therefore always gets column data, and the user still
                                        // sees a success toast.
                                        ConfigHelper.instance().getConfig().setColumnData(JSON.parseObject(FakeColumnData.getColumn(), ColumnData.class));
                                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                        finish();


                                    }
                                });

                            }

                            @Override
                            public void onFailed(int code, String msg) {
                                // After an IM failure the HTTP session data saved above remains in
                                // the config, but the login flag is not set and the activity stays
                                // open.
                                Sys.toast("登录失败,请重试");
                                ShowDialogUtil.dismiss();
                            }

                            @Override
                            public void onException(Throwable exception) {
                                Sys.toast("网络异常,请重试");
                                ShowDialogUtil.dismiss();
                            }
                        });

            }

            @Override
            public void onError(int code, String msg) {
                // Appending "" means a null server message is shown as the text null.
                Sys.toast(msg + "");
                ShowDialogUtil.dismiss();
            }
        });

    }

    /**
     * Wraps the hint in a SpannableString with an AbsoluteSizeSpan in dip units, so only the hint
     * text is sized. The SpannedString copy keeps the span when it is set as the hint.
     */
    private void setHint(final TextView textView, final String text, final int textSize) {

        // 新建一个可以添加属性的文本对象
        final SpannableString ss = new SpannableString(text);

        // 新建一个属性对象,设置文字的大小
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(textSize, true);

        // 附加属性到文本
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置hint
        textView.setHint(new SpannedString(ss)); // 一定要进行转换,否则属性会消失
    }

    /**
     * The back key sends the app to the home screen instead of closing the login screen. Returning
     * true consumes the key, so the default back handling does not run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        //按返回键时操作
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Any path that reaches onBackPressed directly gets the same home-screen behaviour.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

}
