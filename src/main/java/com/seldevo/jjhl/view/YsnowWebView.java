package com.seldevo.jjhl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.seldevo.jjhl.http.request.Requester;

/**
 * WebView whose pages are loaded from the configured server address.
 */
public class YsnowWebView extends WebView {

    public YsnowWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(Requester.toServer(url));
    }
}
