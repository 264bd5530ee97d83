// Stand-in for the NetEase IM SDK (not served here): a client's messages and conversations, kept in NIMClient's
// static lists. queryMessageListBlock is this stand-in's own call: the messages between the client and an account.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MsgService {
    public static final String MSG_CHATTING_ACCOUNT_NONE = null;

    private final NIMClient client;

    public MsgService(NIMClient client) {
        this.client = client;
    }

    /** Sent as the client's account; only a logged-in client sends. */
    public void sendMessage(IMMessage message, boolean resend) {
        if (client.status != StatusCode.LOGINED) {
            return;
        }
        message.setFromAccount(client.account);
        message.setTime(System.currentTimeMillis());
        NIMClient.MESSAGES.add(message);
        NIMClient.UNREAD.merge(message.getSessionId() + "/" + client.account, 1, Integer::sum);
        for (NIMClient c : NIMClient.CLIENTS) {
            if (c.status == StatusCode.LOGINED && c.account.equals(message.getSessionId())) {
                c.receive(message);
            }
        }
        changed(message.getSessionId());
        changed(client.account);
    }

    /** The account whose chat is on screen (MSG_CHATTING_ACCOUNT_NONE: none): its messages post no notification. */
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        client.setChattingAccount(account);
    }

    public List<IMMessage> queryMessageListBlock(String account) {
        List<IMMessage> list = new ArrayList<>();
        for (IMMessage m : NIMClient.MESSAGES) {
            if ((m.getFromAccount().equals(client.account) && m.getSessionId().equals(account))
                    || (m.getFromAccount().equals(account) && m.getSessionId().equals(client.account))) {
                list.add(m);
            }
        }
        return list;
    }

    /** The client's conversations, latest first. */
    public List<RecentContact> queryRecentContactsBlock() {
        return recentContacts(client.account);
    }

    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        NIMClient.UNREAD.remove(client.account + "/" + account);
        changed(client.account);
    }

    private static List<RecentContact> recentContacts(String account) {
        Map<String, RecentContact> contacts = new LinkedHashMap<>();
        for (int i = NIMClient.MESSAGES.size() - 1; i >= 0; i--) {
            IMMessage m = NIMClient.MESSAGES.get(i);
            String peer = m.getFromAccount().equals(account) ? m.getSessionId() : m.getSessionId().equals(account) ? m.getFromAccount() : null;
            if (peer != null && !contacts.containsKey(peer)) {
                contacts.put(peer, new RecentContact(peer, m.getContent(), m.getTime(), NIMClient.UNREAD.getOrDefault(account + "/" + peer, 0)));
            }
        }
        return new ArrayList<>(contacts.values());
    }

    /** Sends the account's whole conversation list to its clients' recent-contact observers. */
    private static void changed(String account) {
        for (NIMClient c : NIMClient.CLIENTS) {
            if (c.status == StatusCode.LOGINED && c.account.equals(account)) {
                NIMClient.deliver(c.recentObservers, recentContacts(account));
            }
        }
    }
}
