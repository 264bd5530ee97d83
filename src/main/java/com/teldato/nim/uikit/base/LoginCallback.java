package com.teldato.nim.uikit.base;

import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * The answer to IM.login: onSuccess with the IM account and code 200, onFailed with the backend's or the IM
 * service's code.
 */
public interface LoginCallback {

    void onSuccess(LoginInfo info, int code);

    void onFailed(int code, String msg);

    void onException(Throwable exception);
}
