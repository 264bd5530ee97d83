// Stand-in for the NetEase IM SDK (not served here): the user-info fields the kit sets.
package com.netease.nimlib.sdk.uinfo.constant;

public enum UserInfoFieldEnum {
    Name, AVATAR
}
