/*
 * Sends a title and a text through the system share chooser as a plain-text ACTION_SEND intent.
 * setShareContent must run before doShareNotWeiBo, or the title and text are null. It joins the
 * text and the target link with one space, and the title is used both as the subject and as the
 * chooser heading.
 */
package com.seldevo.jjhl.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * 分享: 通过系统的分享列表分享标题,文字和链接
 */
public class UmengUtils {
    private Activity activity;
    private String title;
    private String text;

    public UmengUtils(Activity activity) {
        this.activity = activity;
    }

    public void setShareContent(String title, String imageUrl, String text, String targetUrl) {
        this.title = title;
        this.text = text + " " + targetUrl;
    }

    public void doShareNotWeiBo() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
