// Stand-in for the NetEase IM SDK (not served here): a request's result, answered on the main thread
// (code 200 is success).
package com.netease.nimlib.sdk;

public class AbortableFuture<T> {
    private final T result;
    private final int code;

    public AbortableFuture(T result, int code) {
        this.result = result;
        this.code = code;
    }

    public void setCallback(RequestCallback<T> callback) {
        NIMClient.post(() -> {
            if (code == 200) {
                callback.onSuccess(result);
            } else {
                callback.onFailed(code);
            }
        });
    }
}
