// Stand-in for the NetEase IM SDK (not served here): an account's user info.
package com.netease.nimlib.sdk.uinfo.model;

import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.HashMap;
import java.util.Map;

public class NimUserInfo {
    public final Map<UserInfoFieldEnum, Object> fields = new HashMap<>();

    public String getName() {
        return (String) fields.get(UserInfoFieldEnum.Name);
    }

    public String getAvatar() {
        return (String) fields.get(UserInfoFieldEnum.AVATAR);
    }
}
