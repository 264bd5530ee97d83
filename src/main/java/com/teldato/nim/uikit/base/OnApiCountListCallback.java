package com.teldato.nim.uikit.base;

import java.util.List;

public interface OnApiCountListCallback<T> {

    void onList(List<T> list, int total, int pagesize);

    void onError(int code, String msg);
}
