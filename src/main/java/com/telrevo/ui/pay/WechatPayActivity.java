/*
 * Loads the URL from the WECHAT_PAY_URL extra and fires an ACTION_VIEW intent with the web view's
 * URL so another app can handle it. The isFinish flag is set on pause. After that, the next URL
 * the page tries to load finishes this screen. A URL with the marker sets result 0 and finishes,
 * which PayActivity answers with an order-state check.
 */
package com.telrevo.ui.pay;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telrevo.presenter.BasePresenter;
import com.telrevo.ui.BaseActivity;

/**
 * description：微信支付页面
 */
public class WechatPayActivity extends BaseActivity {

    /**
     * Becomes true once the activity has paused, for example after the view intent has opened
     * another app.
     */
    private boolean isFinish = false;

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected String getLayout() {
        return "kxyx_activity_wechat_pay";
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("WECHAT_PAY_URL");
        WebView webView = (WebView) findViewById("wv_wechat_pay");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setDomStorageEnabled(true);

        webView.loadUrl(url);

        // Built from webView.getUrl() right after loadUrl, so the system opens that link in
        // whichever app handles it.
        Intent intentWX = new Intent().setAction(Intent.ACTION_VIEW).setData(Uri
                .parse(webView.getUrl()));
        startActivity(intentWX);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // This finish does not stop the marker check below, which can still set the
                // result.
                if (isFinish) {
                    WechatPayActivity.this.finish();
                }
                if (url.contains("xmrk.abc456")) {
                    Intent intent = new Intent();
                    WechatPayActivity.this.setResult(0, intent);
                    WechatPayActivity.this.finish();
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFinish = true;
    }
}
