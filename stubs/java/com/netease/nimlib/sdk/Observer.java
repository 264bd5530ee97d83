// Stand-in for the NetEase IM SDK (not served here): the observer of the SDK's events.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T t);
}
