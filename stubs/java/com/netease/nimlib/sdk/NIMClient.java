// Stand-in for the NetEase IM SDK (not served here): NIMClient and the classes beside it are a small in-memory IM service.
//
// One JVM is the IM cloud: the static lists below hold every client, message, unread count and user info.
// init(..) (IM.init calls it) starts a fresh cloud with one client, the app's own; NIMClient.getService(..) serves it.
// Another client (a student's phone, the tutor's second device) is `new NIMClient()`, used through service(..):
//   NIMClient student = new NIMClient();
//   student.service(AuthService.class).login(new LoginInfo("student_1", "any token"));
//   student.service(MsgService.class).sendMessage(MessageBuilder.createTextMessage("expert_5", SessionTypeEnum.P2P, "老师好"), false);
// A login takes effect at once (its callback comes later) and refuses an empty token with 302. Logging in with an
// account another client holds puts that client in KICKOUT. A message sent to an account goes to the observers of
// every client logged in as it. Callbacks and observer events run on the main thread (post): under Robolectric
// they come when the main looper is idled.
// A message that reaches the app's client while the chat with its sender is not on screen (MsgService.setChattingAccount)
// posts the status-bar notification of init's options: one for all the messages not yet seen in their chat; a tap
// opens the options' entrance with them in NimIntent.EXTRA_NOTIFY_CONTENT.
package com.netease.nimlib.sdk;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NIMClient {
    public static final List<NIMClient> CLIENTS = new ArrayList<>();
    public static final List<IMMessage> MESSAGES = new ArrayList<>();
    /** Unread counts keyed "receiver/sender". */
    public static final Map<String, Integer> UNREAD = new HashMap<>();
    public static final Map<String, NimUserInfo> USERS = new HashMap<>();
    private static NIMClient app = new NIMClient();
    private static Context context;
    private static StatusBarNotificationConfig notification;
    /** The messages the app's notification stands for. */
    private static final ArrayList<IMMessage> NOTIFIED = new ArrayList<>();

    /** The logged-in account; null after logout. */
    public String account;
    public StatusCode status = StatusCode.UNLOGIN;
    private String chattingAccount;
    public final List<Observer<StatusCode>> statusObservers = new ArrayList<>();
    public final List<Observer<List<IMMessage>>> messageObservers = new ArrayList<>();
    public final List<Observer<List<RecentContact>>> recentObservers = new ArrayList<>();

    public NIMClient() {
        CLIENTS.add(this);
    }

    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        CLIENTS.clear();
        MESSAGES.clear();
        UNREAD.clear();
        USERS.clear();
        NOTIFIED.clear();
        app = new NIMClient();
        NIMClient.context = context;
        notification = options == null ? null : options.statusBarNotificationConfig;
    }

    public static <T> T getService(Class<T> service) {
        return app.service(service);
    }

    /** Every service is a view of one client: it has a constructor taking the client. */
    public <T> T service(Class<T> service) {
        try {
            return service.getConstructor(NIMClient.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** A message to this client: to its observers, and on the app's client to the notification unless its chat is open. */
    public void receive(IMMessage message) {
        deliver(messageObservers, Collections.singletonList(message));
        if (this != app || notification == null || message.getFromAccount().equals(chattingAccount)) {
            return;
        }
        NOTIFIED.add(message);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager().createNotificationChannel(new NotificationChannel("im", "消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent entrance = new Intent(context, notification.notificationEntrance)
                .putExtra(NimIntent.EXTRA_NOTIFY_CONTENT, new ArrayList<>(NOTIFIED));
        manager().notify(0, new NotificationCompat.Builder(context, "im")
                .setSmallIcon(notification.notificationSmallIconId)
                .setContentTitle(message.getFromAccount())
                .setContentText(message.getContent())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, entrance, PendingIntent.FLAG_UPDATE_CURRENT))
                .build());
    }

    /** The chat with the account is on screen (null: none). The app's notification no longer stands for its messages. */
    public void setChattingAccount(String account) {
        chattingAccount = account;
        if (this == app && NOTIFIED.removeIf(m -> m.getFromAccount().equals(account)) && NOTIFIED.isEmpty()) {
            manager().cancel(0);
        }
    }

    private static NotificationManager manager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void setStatus(StatusCode status) {
        this.status = status;
        deliver(statusObservers, status);
    }

    /** To the observers registered now (one that registers later did not see the event happen). */
    public static <T> void deliver(List<Observer<T>> observers, T event) {
        List<Observer<T>> now = new ArrayList<>(observers);
        post(() -> {
            for (Observer<T> observer : now) {
                observer.onEvent(event);
            }
        });
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
