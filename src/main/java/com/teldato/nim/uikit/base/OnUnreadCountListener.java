package com.teldato.nim.uikit.base;

public interface OnUnreadCountListener {

    void onUnreadChange(int count);
}
