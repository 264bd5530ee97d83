/*
 * Application entry point that starts crash reporting, the IM UI kit and EventBus, and owns two
 * app-wide dialogs built on Sys.context. Session loss can be reported by the IM kit's token-expire
 * listener and, in the main process only, by the NIM online-status observer; both lead to
 * onShowExpire, which logs out once and sends the user to LoginActivity. ShowDialogEvent posts
 * drive a lazily built progress dialog through onDialog and the TimeCount timer, which waits one
 * second before showing it and tears it down on hide. The dialog, needDialog and timeCount fields
 * are state shared by onDialog and TimeCount.
 */
package net.teldato.hierophant;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDexApplication;
import android.view.View;
import android.view.WindowManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.Bugly;
import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.base.AppManager;
import com.teldato.nim.uikit.base.HandlerUtil;
import com.teldato.nim.uikit.base.OnTokenExpireListener;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.data.ActivityEvent;
import com.teldato.nim.uikit.utils.IMHelper;
import com.teldato.nim.uikit.utils.ShowDialogEvent;

import ddzx.com.three_lib.utils.ThreeLibUtils;

import net.teldato.hierophant.data.AP;
import net.teldato.hierophant.ui.activity.LoginActivity;
import net.teldato.hierophant.utils.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class App extends MultiDexApplication {
    private MaterialDialog dialog;
    /**
     * Set by onDialog: true while a show request is pending or active. TimeCount.onFinish reads it
     * to choose between showing and dismissing.
     */
    private boolean needDialog = false;
    /**
     * One timer is reused for every show request. It is created in onCreate, so onDialog depends
     * on onCreate having run.
     */
    private TimeCount timeCount;

    @Override
    public void onCreate() {
        super.onCreate();
        initMode();
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        IM.init(this, false, true, "service.example");
        ThreeLibUtils.setDebug(false);
        // Registering makes onDialog receive ShowDialogEvent posts on the main thread.
        EventBus.getDefault().register(this);
        // The total and the interval are both 1000 ms, so onFinish fires about one second after
        // start and onTick has nothing to do.
        timeCount = new TimeCount(1000, 1000);
        initTokenExpire();
        // The online-status observer is registered only in the main process; any other process of
        // the app skips it.
        if (NIMUtil.isMainProcess(this.getApplicationContext())) {
            initImExpire();
        }
    }

    private void initLeakCanary() {
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }
        LeakCanary.install(this);
    }

    private void initMode() {
        // 7.0以上移除File Url Exposure
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }

    private void initImExpire() {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode status) {
                if (status.wontAutoLogin()) {
                    onShowExpire();
                }
            }
        }, true);
    }

    private void initTokenExpire() {
        IM.setOnTokenExpireListener(new OnTokenExpireListener() {
            @Override
            public void onExpire() {
                onShowExpire();
            }
        });
    }
    /**
     * Guards onShowExpire so the token listener and the status observer together produce at most
     * one expiry dialog. Only the dialog's button clears it, and the dialog cannot be cancelled.
     */
    private boolean isShowExpire = false;

    private void onShowExpire() {
        if (isShowExpire){
            return;
        }
        // When no user is logged in nothing happens and the flag stays false, so a later expiry
        // signal can still show the dialog.
        if (IMHelper.getInstance().getConfig().isLogin()) {
            isShowExpire = true;
            // Logout runs before the dialog is built, so the session is already cleared while the
            // dialog waits for the user.
            SysUtil.logout();
            MaterialDialog expireDialog = new MaterialDialog.Builder(Sys.context)
                    .title("提示")
                    .content("账号身份已失效，请重新登录")
                    .cancelable(false)
                    .positiveText("确定")
                    .positiveColorRes(R.color.nim_ddzx_teacher_blue_dark)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            isShowExpire = false;
                            dialog.dismiss();
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            // The application context is not an Activity, so starting an activity
                            // from it needs FLAG_ACTIVITY_NEW_TASK.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            // The login screen is started first, then AppManager is asked to
                            // finish activities, given LoginActivity's simple name.
                            AppManager.getAppManager().finishAllActivity(LoginActivity.class.getSimpleName());
                        }
                    }).build();
            // The window type is set before show; getWindow can return null, hence the check.
            if (expireDialog.getWindow() != null) {
                expireDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
            }
            expireDialog.show();
        }
    }

    /**
     * Builds the progress dialog on first use and caches it in the field. TimeCount nulls the
     * field on hide, so the next call builds a fresh dialog on whatever Sys.context is at that
     * time. Every dismissal posts an ActivityEvent that carries AP.TUTOR_FEEDBACK.
     */
    private MaterialDialog dialog() {
        if (dialog == null) {
            dialog = new MaterialDialog.Builder(Sys.context)
                    .content("正在请求数据...")
                    .progress(true, 0)
                    .dismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            EventBus.getDefault().post(new ActivityEvent(AP.TUTOR_FEEDBACK));
                        }
                    }).build();
        }
        return dialog;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialog(ShowDialogEvent event) {
        // A null event is handled the same way as a hide request.
        if (event != null && event.isShow()) {
            if (dialog().getWindow() != null) {
                dialog().getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
            }
            // getTitle must be non-null here. An empty title hides the title view; a non-empty
            // title is never applied to the dialog.
            if (event.getTitle().equals("")) {
                dialog().getTitleView().setVisibility(View.GONE);
            }
            dialog().setContent(event.getContent());
            needDialog = true;
            // Showing waits for the one-second timer, and the stored content is applied again then
            // if it is non-empty. Example: a show event at 0 ms and a hide event at 400 ms mean
            // the dialog never appears.
            timeCount.setContent(event.getContent());
            timeCount.start();
        } else {
            needDialog = false;
            // onFinish is called directly for an immediate teardown. The timer is not cancelled,
            // so a pending run later takes the same hide path because needDialog is false.
            timeCount.onFinish();
        }
    }

    /**
     * Delay timer. Its onFinish shows the progress dialog after the one-second wait, and when
     * onDialog calls it directly it dismisses the dialog.
     */
    class TimeCount extends CountDownTimer {

        private String content = "";

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public void onFinish() {//计时完毕时触发
            if (needDialog) {
                // Skips the show when the dialog is already visible, so repeated show events don't
                // stack.
                if (!dialog().isShowing()) {
                    try {
                        if (content != null && !content.equals("")) {
                            dialog().setContent(content);
                        }
                        dialog().show();
                    } catch (Exception ignore) {
                        // A failed show is retried once through HandlerUtil.runOnUiThread; if that
                        // also fails, the error is only printed.
                        HandlerUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    dialog().show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            } else {
                try {
                    try {
                        dialog().dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Dropping the instance makes dialog() rebuild it on the next request.
                    dialog = null;
                } catch (Exception ignore) {
                    HandlerUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                dialog().dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog = null;
                        }
                    });
                }
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }
}
