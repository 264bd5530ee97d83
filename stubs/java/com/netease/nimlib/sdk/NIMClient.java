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
package com.netease.nimlib.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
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

    /** The logged-in account; null after logout. */
    public String account;
    public StatusCode status = StatusCode.UNLOGIN;
    public final List<Observer<StatusCode>> statusObservers = new ArrayList<>();
    public final List<Observer<List<IMMessage>>> messageObservers = new ArrayList<>();
    public final List<Observer<List<RecentContact>>> recentObservers = new ArrayList<>();

    public NIMClient() {
        CLIENTS.add(this);
    }

    public static void init(Context context) {
        CLIENTS.clear();
        MESSAGES.clear();
        UNREAD.clear();
        USERS.clear();
        app = new NIMClient();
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
