package com.teldato.nim.uikit.base;

import java.util.List;

public interface OnApiListCallback<T> {

    void onList(List<T> list);

    void onError(int code, String msg);
}
