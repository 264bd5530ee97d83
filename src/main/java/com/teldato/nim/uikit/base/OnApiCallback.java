package com.teldato.nim.uikit.base;

public interface OnApiCallback {

    void onSuccess(String data);

    void onError(int code, String msg);
}
