/*
 * Runs the UnionPay web page given in the UNION_PAY_URL extra, with JavaScript enabled. Each URL
 * is checked for two markers. One marker sets result 33, shows a cancel toast and finishes. The
 * other sets result 1 and finishes. PayActivity's onActivityResult treats 33 as a cancel and any
 * other code as a reason to check the order.
 */
package com.telrevo.ui.pay;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.telrevo.presenter.BasePresenter;
import com.telrevo.ui.BaseActivity;

/**
 * description：银联支付页面
 */
public class UnionPayActivity extends BaseActivity {

    private WebView mWebView;
    private ProgressBar mProgressBar;

    /**
     * Returns true when a marker was found, so the caller can stop the web view from loading that
     * URL.
     */
    private boolean interceptUrl(String url) {
        boolean result = false;
        if (url.contains("xmrk.abc123")) {
            result = true;
            setResult(33, new Intent());
            finish();
            showToast("取消支付");
        } else if (url.contains("xmrk.abc456")) {
            result = true;
            setResult(1, new Intent());
            finish();
        }
        return result;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected String getLayout() {
        return "kxyx_activity_union_pay";
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("UNION_PAY_URL");

        mWebView = (WebView) findViewById("web_union");
        mProgressBar = (ProgressBar) findViewById("progressBar");

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        mWebView.loadUrl(url);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The same check also runs in onPageFinished, so a marker URL that is loaded
                // without this callback still ends the screen.
                if (interceptUrl(url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                interceptUrl(url);
                super.onPageFinished(view, url);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                mProgressBar.setProgress(progress);
                // The progress bar is hidden once loading passes 95%, without waiting for 100.
                if (progress > 95) {
                    mProgressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, progress);
            }
        });
    }
}
