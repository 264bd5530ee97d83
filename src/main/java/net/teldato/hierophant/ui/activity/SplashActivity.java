/*
 * Chooses the app's first screen after launch. It shows a version label, asks for the storage
 * permission group, and only once that request resolves (granted or denied) does autoLogin route
 * to the guide, to the login screen, or to an automatic login that ends on MainActivity. The
 * automatic login is a chain of three asynchronous calls, each started from the previous one's
 * success callback: a server login with the saved credentials, an IM login with the returned
 * token, then a column-data fetch. The route is chosen from saved config in ConfigHelper and
 * IMHelper, and the IMHelper config is rewritten from the server's login reply.
 */
package net.teldato.hierophant.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.base.Api;
import com.teldato.nim.uikit.base.HandlerUtil;
import com.teldato.nim.uikit.base.IMApi;
import com.teldato.nim.uikit.base.LoginCallback;
import com.teldato.nim.uikit.base.OnApiObjCallback;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.UserInfo;
import com.teldato.nim.uikit.utils.IMHelper;
import com.teldato.nim.uikit.utils.ShowDialogUtil;

import java.util.TreeMap;

import net.teldato.hierophant.R;
import net.teldato.hierophant.data.AP;
import net.teldato.hierophant.data.fake.FakeColumnData;
import net.teldato.hierophant.data.pojo.ColumnData;
import net.teldato.hierophant.utils.config.ConfigHelper;

public class SplashActivity extends AppCompatActivity {
    @BindView(R.id.tv_version) TextView tvVersion;
    /**
     * Holds this activity as the context for AndPermission; it is set in onCreate before
     * requestPermission runs.
     */
    private SplashActivity activity;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When other activities already sit below this one in the task, the splash closes at once.
        // The return skips layout binding and the permission request, so the routing flow does not
        // run a second time.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        activity = this;
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // In debug builds, extra lines are appended under the version number.
        tvVersion.setText("1.0.2" + (Sys.DEBUG ? "\napp.example\n2018121917" : ""));
        requestPermission();
    }

    private void requestPermission() {
        // Both outcomes continue to autoLogin, so a denial only adds a long toast and never blocks
        // routing.
        AndPermission.with(activity).runtime().permission(Permission.Group.STORAGE).onGranted(permissions -> {
            autoLogin();
        }).onDenied(permissions -> {
            Sys.toastLong("\u5b58\u50a8\u6743\u9650\u5df2\u88ab\u60a8\u7981\u7528,\u90e8\u5206\u529f\u80fd\u5c06\u65e0\u6cd5\u4f7f\u7528");
            autoLogin();
        }).start();
    }

    private void autoLogin() {
        // The guide check comes first, so a config that still needs the guide wins over any saved
        // credentials.
        if (ConfigHelper.instance().getConfig().isNeedGuide()){
            Sys.out(" start guide");
            // The 800 ms pause runs on a background thread, so the splash stays visible without
            // blocking the UI thread. The screen switch is posted back to the UI thread for
            // startActivity and finish. An interrupt only prints the trace and switches early.
            new Thread(new Runnable() {
                @Override public void run() {
                    try {
                        Thread.sleep(800);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    HandlerUtil.runOnUiThread(new Runnable() {
                        @Override public void run() {
                            startActivity(new Intent(getApplicationContext(), GuideActivity.class));
                            finish();
                        }
                    });
                }
            }).start();
        } else if (IMHelper.getInstance().getConfig().getUtype() == 0 || IMHelper.getInstance().getConfig().getUserName().equals("") || IMHelper.getInstance().getConfig().getUserPwd().equals("")) {
            // This branch is reached when utype is 0 or when the saved user name or password is an
            // empty string, leaving nothing to log in with. It uses the same 800 ms delayed
            // switch, to LoginActivity.
            Sys.out(" start login");
            new Thread(new Runnable() {
                @Override public void run() {
                    try {
                        Thread.sleep(800);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    HandlerUtil.runOnUiThread(new Runnable() {
                        @Override public void run() {
                            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                            finish();
                        }
                    });
                }
            }).start();
        } else {
            // Every callback below that ends the flow dismisses this dialog before leaving the
            // screen.
            ShowDialogUtil.show("\u767b\u5f55", "\u6b63\u5728\u767b\u5f55,\u8bf7\u7a0d\u5019");
            Sys.out(" auto login");
            TreeMap<String, String> map = new TreeMap<>();
            map.put("user_name", IMHelper.getInstance().getConfig().getUserName());
            map.put("password", IMHelper.getInstance().getConfig().getUserPwd());
            // utype is sent as text, so a saved type of 2 becomes "2".
            map.put("utype", "" + IMHelper.getInstance().getConfig().getUtype());
            Sys.out(" login = " + IMHelper.getInstance().getConfig().getUserName());
            Api.getObj(UserInfo.class, IMApi.BASE_LOGIN, map, new OnApiObjCallback<UserInfo>() {
                @Override public void onObj(UserInfo obj) {
                    // The server's reply overwrites the saved token, id, name, school and type,
                    // and save() persists them before IM.login reads them back. The IM login
                    // therefore uses the server's values; the school id is stored as text, for
                    // example 15 becomes "15".
                    IMHelper.getInstance().getConfig().setToken(obj.getToken());
                    IMHelper.getInstance().getConfig().setUserId(obj.getUser_id());
                    IMHelper.getInstance().getConfig().setUserName(obj.getUser_name());
                    IMHelper.getInstance().getConfig().setSchoolId("" + obj.getSchool_id());
                    IMHelper.getInstance().getConfig().setUtype(obj.getUtype());
                    IMHelper.getInstance().save();
                    IM.login(IMHelper.getInstance().getConfig().getUtype(), IMHelper.getInstance().getConfig().getUserId(), IMHelper.getInstance().getConfig().getUserName(), IMHelper.getInstance().getConfig().getSchoolId(), IMHelper.getInstance().getConfig().getToken(), new LoginCallback() {
                        @Override public void onSuccess(LoginInfo loginInfo, int code) {
                            // After IM login succeeds, column data is fetched, and both of its
                            // outcomes end on MainActivity.
                            Api.getObj(ColumnData.class, AP.COLUMN_MERGER, new OnApiObjCallback<ColumnData>() {
                                @Override public void onObj(ColumnData columnData) {
                                    ShowDialogUtil.dismiss();
                                    ConfigHelper.instance().getConfig().setColumnData(columnData);
                                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                    finish();
                                }

                                @Override public void onError(int error, String info) {
                                    ShowDialogUtil.dismiss();
                                    // On a fetch error, the bundled FakeColumnData JSON is parsed
                                    // into ColumnData instead, so MainActivity starts with column
                                    // data either way.
                                    ConfigHelper.instance().getConfig().setColumnData(JSON.parseObject(FakeColumnData.getColumn(), ColumnData.class));
                                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                    finish();
                                }
                            });
                        }

                        // An IM login failure or exception sends the user to the login screen.
                        @Override public void onFailed(int code, String msg) {
                            ShowDialogUtil.dismiss();
                            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                            finish();
                        }

                        @Override public void onException(Throwable exception) {
                            ShowDialogUtil.dismiss();
                            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                            finish();
                        }
                    });
                }

                // A failed server login (for example, a saved password that no longer matches)
                // sends the user to LoginActivity with no retry.
                @Override public void onError(int error, String info) {
                    ShowDialogUtil.dismiss();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    finish();
                }
            });
        }
    }
}
