/*
 * Shows a merchant's rich-text description by loading a signed server page into a WebView. The
 * empty-view helper shows a loading state while the page loads and success once it finishes.
 * initView binds the WebView to the empty view, and initData, which needs that WebView, installs
 * the client and then loads the URL.
 */
package com.seldevo.jjhl.multi_merchant.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seldevo.jjhl.R;
import com.seldevo.jjhl.activity.base.BaseActivity;
import com.seldevo.jjhl.utils.SignUtils;

import java.util.Map;

/**
 * 商家图文详情
 */
public class MerchantPTDetailActivity extends BaseActivity {

    private WebView wv_merchant_detail;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_merchant_ptdetail);
    }

    @Override
    protected void initView() {
        setTitleText("图文详情");
        wv_merchant_detail = (WebView) findViewById(R.id.wv_merchant_detail);
        bindEmptyView(wv_merchant_detail);
    }

    @Override
    protected void initData() {
        wv_merchant_detail.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                emptyLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                emptyLoadSuccess();
            }
        });
        // Falls back to merchant id 0 when no merchantId was supplied.
        int merchantId = getInt("merchantId", 0);

        Map<String,Object> parameters = SignUtils.getParameters();
        parameters.put("dianpuInfo.dianpuId", merchantId);

        wv_merchant_detail.getSettings().setJavaScriptEnabled(true);
        // SignUtils.getParameters supplies the base map and the merchant id is added to it;
        // createEncryptionParam then turns the whole map into the query suffix appended to the
        // action path.
        String url = "http://203.0.113.10/mallShop/site/dianpu/selectDianpuDesc.action" + SignUtils.createEncryptionParam(parameters);
        wv_merchant_detail.loadUrl(url);
        Log.i("json", url);
    }
}
