// Stand-in for the NetEase IM SDK (not served here): a client's online-status events.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

public class AuthServiceObserver {
    private final NIMClient client;

    public AuthServiceObserver(NIMClient client) {
        this.client = client;
    }

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        if (register) {
            client.statusObservers.add(observer);
        } else {
            client.statusObservers.remove(observer);
        }
    }
}
