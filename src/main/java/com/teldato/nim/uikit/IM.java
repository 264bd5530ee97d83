package com.teldato.nim.uikit;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.teldato.nim.uikit.base.Api;
import com.teldato.nim.uikit.base.IMApi;
import com.teldato.nim.uikit.base.LoginCallback;
import com.teldato.nim.uikit.base.OnApiCallback;
import com.teldato.nim.uikit.base.OnTokenExpireListener;
import com.teldato.nim.uikit.base.OnUnreadCountListener;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.ui.activity.ChatActivity;
import com.teldato.nim.uikit.base.ui.activity.MsgOpenActivity;
import com.teldato.nim.uikit.utils.IMHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The kit's entry: set-up, the user's login to the backend's IM account, the chat screen and the listeners the
 * app hangs on it.
 */
public class IM {

    /**
     * User types as the backend numbers them (utype/ustype); 0 in the config means none.
     */
    public enum UType {
        STUDENT(1), ROMA_CAREER(2), PLATFORM_TEACHER(3), SCHOOL_TEACHER(4);

        private final int type;

        UType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /** Api calls it when the backend answers that the token has expired. */
    public static OnTokenExpireListener onTokenExpireListener;
    private static OnUnreadCountListener onUnreadCountListener;

    public static void init(Application application, boolean debug, boolean needHttps, String server) {
        Sys.init(application, debug, needHttps, server);
        // A message notification opens MsgOpenActivity.
        SDKOptions options = new SDKOptions();
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        options.statusBarNotificationConfig.notificationEntrance = MsgOpenActivity.class;
        options.statusBarNotificationConfig.notificationSmallIconId = R.drawable.nim_avatar_default;
        NIMClient.init(application, null, options);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(new Observer<List<RecentContact>>() {
            @Override
            public void onEvent(List<RecentContact> contacts) {
                onUnreadChange(contacts);
            }
        }, true);
    }

    /**
     * Keeps the user in the kit config, gets the IM account and token from the backend and logs in to the IM
     * service with them.
     */
    public static void login(int utype, int userId, String userName, String schoolId, String token, final LoginCallback callback) {
        IMHelper.getInstance().getConfig().setUtype(utype);
        IMHelper.getInstance().getConfig().setUserId(userId);
        IMHelper.getInstance().getConfig().setUserName(userName);
        IMHelper.getInstance().getConfig().setSchoolId(schoolId);
        IMHelper.getInstance().getConfig().setToken(token);
        IMHelper.getInstance().save();

        TreeMap<String, String> params = new TreeMap<>();
        params.put("user_id", "" + userId);
        Api.get(IMApi.GET_IM_TOKEN, params, new OnApiCallback() {
            @Override
            public void onSuccess(String data) {
                JSONObject reply = JSON.parseObject(data);
                IMHelper.getInstance().getConfig().setImToken(reply.getString("token"));
                IMHelper.getInstance().save();
                NIMClient.getService(AuthService.class).login(new LoginInfo(reply.getString("accid"), reply.getString("token")))
                        .setCallback(new RequestCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo info) {
                                IMHelper.getInstance().getConfig().setLogin(true);
                                IMHelper.getInstance().save();
                                callback.onSuccess(info, 200);
                            }

                            @Override
                            public void onFailed(int code) {
                                callback.onFailed(code, "IM登录失败");
                            }

                            @Override
                            public void onException(Throwable exception) {
                                callback.onException(exception);
                            }
                        });
            }

            @Override
            public void onError(int code, String msg) {
                callback.onFailed(code, msg);
            }
        });
    }

    public static void logout() {
        NIMClient.getService(AuthService.class).logout();
    }

    /**
     * The user's name and avatar: to the backend's IM account (name) and to the IM service (nick).
     */
    public static void updateInfo(String name, String nick, String avatar) {
        IMHelper.getInstance().getConfig().setAvatar(avatar);
        IMHelper.getInstance().save();

        TreeMap<String, String> params = new TreeMap<>();
        params.put("name", name);
        params.put("icon", avatar);
        Api.get(IMApi.UPDATE_USER_INFO, params, new OnApiCallback() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onError(int code, String msg) {
            }
        });

        Map<UserInfoFieldEnum, Object> fields = new HashMap<>();
        fields.put(UserInfoFieldEnum.Name, nick);
        fields.put(UserInfoFieldEnum.AVATAR, avatar);
        NIMClient.getService(UserService.class).updateUserInfo(fields);
    }

    /** Opens the chat with an IM account. */
    public static void start(Context context, String account) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(ChatActivity.EXTRA_ACCOUNT, account);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void setOnTokenExpireListener(OnTokenExpireListener listener) {
        onTokenExpireListener = listener;
    }

    /** The listener hears the total unread count now and whenever it changes. */
    public static void setOnUnreadCountListener(OnUnreadCountListener listener) {
        onUnreadCountListener = listener;
        onUnreadChange(NIMClient.getService(MsgService.class).queryRecentContactsBlock());
    }

    private static void onUnreadChange(List<RecentContact> contacts) {
        if (onUnreadCountListener == null) {
            return;
        }
        int count = 0;
        for (RecentContact contact : contacts) {
            count += contact.getUnreadCount();
        }
        onUnreadCountListener.onUnreadChange(count);
    }
}
