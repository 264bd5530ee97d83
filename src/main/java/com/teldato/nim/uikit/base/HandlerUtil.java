package com.teldato.nim.uikit.base;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtil {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        handler.post(runnable);
    }
}
