/*
 * Prints -1, the result of Integer.compare(0, 3), to standard output with no newline.
 */
package ddzx.com.three_lib.utils;

import android.os.Build;
import android.support.annotation.RequiresApi;

public class Test {
    @RequiresApi(api = Build.VERSION_CODES.N)
    public static void main(String[] args) {
        int a = 0;
        int b = 3;
        System.out.print(Integer.compare(a, b) + "");
    }
}
