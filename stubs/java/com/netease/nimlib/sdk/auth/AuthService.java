// Stand-in for the NetEase IM SDK (not served here): login and logout of one client (see NIMClient).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

public class AuthService {
    private final NIMClient client;

    public AuthService(NIMClient client) {
        this.client = client;
    }

    /** Any non-empty token is accepted (302: wrong token); the account's other client is kicked out. */
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (info.getToken() == null || info.getToken().isEmpty()) {
            return new AbortableFuture<>(null, 302);
        }
        for (NIMClient other : NIMClient.CLIENTS) {
            if (other != client && other.status == StatusCode.LOGINED && info.getAccount().equals(other.account)) {
                other.setStatus(StatusCode.KICKOUT);
            }
        }
        client.account = info.getAccount();
        client.setStatus(StatusCode.LOGINED);
        return new AbortableFuture<>(info, 200);
    }

    public void logout() {
        client.account = null;
        client.setStatus(StatusCode.UNLOGIN);
    }
}
