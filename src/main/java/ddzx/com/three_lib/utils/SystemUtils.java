package ddzx.com.three_lib.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Static helpers for reading text assets and showing short messages that depend on network state.
 */
public class SystemUtils {

    private static String oldMsg;
    private static TextView tvTips;
    private static Toast toast = null;
    private static long oneTime = 0;
    private static long twoTime = 0;

    /**
     * 获取Assets下的txt文件内容
     *
     * @param context
     * @param fileName 不带后缀的文件名
     * @return
     */
    public static String readAssetsTxt(Context context, String fileName) {
        try {
            //Return an AssetManager instance for your application's package
            InputStream is = context.getAssets().open(fileName + ".txt");
            // available() only sizes the first buffer; reads go on until the end of the file, since
            // one read may return less than the whole asset.
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            ByteArrayOutputStream buffer = new ByteArrayOutputStream(size);
            byte[] chunk = new byte[4096];
            for (int n; (n = is.read(chunk)) != -1; ) {
                buffer.write(chunk, 0, n);
            }
            is.close();
            // Convert the buffer into a string.
            return buffer.toString("utf-8");
        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException, such as a missing asset, returns this fixed message instead of
            // throwing, so the result is never null.
            return "读取错误，请检查文件名";
        }
    }

    /**
     * 提供消息提示功能，无网络时提示检查网络
     *
     * @param message
     */
    public static void showShort(final String message) {
        String msg = "";
        // When offline, the caller's message is dropped and a fixed "check network" text is shown
        // instead.
        boolean isConnected = NetworkUtils.isConnected();
        if (isConnected) {
            msg = msg + message;
        } else {
            msg = "请检查网络";
        }
        XToast.toast(msg);
    }

    public static void showShort(@StringRes int stringId) {
        // Resolves the string through the application registered in ThreeLibUtils.init, so that
        // init must have run first.
        showShort(com.blankj.utilcode.util.Utils.getApp().getString(stringId));
    }
}
