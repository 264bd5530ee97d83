// Stand-in for the NetEase IM SDK (not served here): a client's incoming-message and conversation events.
// observeRecentContact delivers the account's whole conversation list on each change.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class MsgServiceObserve {
    private final NIMClient client;

    public MsgServiceObserve(NIMClient client) {
        this.client = client;
    }

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        if (register) {
            client.messageObservers.add(observer);
        } else {
            client.messageObservers.remove(observer);
        }
    }

    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        if (register) {
            client.recentObservers.add(observer);
        } else {
            client.recentObservers.remove(observer);
        }
    }
}
