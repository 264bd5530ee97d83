// Stand-in for the NetEase IM SDK (not served here): a text message. The session id is the receiver's account;
// sending sets the sender and the time.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class IMMessage implements Serializable {
    private final String sessionId;
    private final String content;
    private String fromAccount;
    private long time;

    public IMMessage(String sessionId, String content) {
        this.sessionId = sessionId;
        this.content = content;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getContent() {
        return content;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
