// Stand-in for the NetEase IM SDK (not served here): the kind of conversation (one to one only here).
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P
}
