// Stand-in for the NetEase IM SDK (not served here): user info, kept in NIMClient.USERS.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Map;

public class UserService {
    private final NIMClient client;

    public UserService(NIMClient client) {
        this.client = client;
    }

    /** Sets fields of the client's own account. */
    public void updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        NIMClient.USERS.computeIfAbsent(client.account, a -> new NimUserInfo()).fields.putAll(fields);
    }

    public NimUserInfo getUserInfo(String account) {
        return NIMClient.USERS.get(account);
    }
}
