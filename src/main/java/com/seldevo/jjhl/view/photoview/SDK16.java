/*
 * Wraps View.postOnAnimation, available from API 16, so r runs on the next animation frame.
 */
package com.seldevo.jjhl.view.photoview;

import android.annotation.TargetApi;
import android.os.Build.VERSION_CODES;
import android.view.View;

@TargetApi(VERSION_CODES.JELLY_BEAN)
public class SDK16 {
    public static void postOnAnimation(View view, Runnable r) {
        view.postOnAnimation(r);
    }
}
