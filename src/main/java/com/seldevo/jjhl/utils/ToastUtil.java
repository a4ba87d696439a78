/*
 * Creates and shows a Toast, so it must run on a thread with a Looper, normally the UI thread;
 * duration takes Toast.LENGTH_SHORT or LENGTH_LONG.
 */
package com.seldevo.jjhl.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Toast toast;

    /**
     * 显示文字提示,新的提示替换还在显示的提示
     */
    public static void showTextToast(Context context, String text, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, duration);
        toast.show();
    }
}
