// Stand-in for the NetEase IM SDK (not served here): a client's online status.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, LOGINED, KICKOUT;

    /** The status a client can't recover from by reconnecting: it needs a fresh login. */
    public boolean wontAutoLogin() {
        return this == KICKOUT;
    }
}
