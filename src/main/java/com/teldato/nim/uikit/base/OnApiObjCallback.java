package com.teldato.nim.uikit.base;

public interface OnApiObjCallback<T> {

    void onObj(T obj);

    void onError(int code, String msg);
}
