package com.teldato.nim.uikit.base;

public interface OnTokenExpireListener {

    void onExpire();
}
