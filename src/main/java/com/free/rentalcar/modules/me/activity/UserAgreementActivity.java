/*
 * Shows the usage agreement in a WebView. initViews configures it, loads the page through
 * ServerSetting.rewrite and shows the loading view, and UserAgreementWebViewClient receives this
 * activity to react to the page load. The retry button loads the same address again.
 */
package com.free.rentalcar.modules.me.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseLoadActivity;
import com.free.rentalcar.modules.net.ServerSetting;

/**
 * @class UserAgreementActivity  // 使用协议
 * <p>
 * <p>1.使用协议;<br>
 */
public class UserAgreementActivity extends BaseLoadActivity {

    private WebView webView;

    @Override
    public void initViews() {
        webView = (WebView) findViewById(R.id.pay_webview);
        setProgressBarVisibility(false);
        setProgressBarIndeterminate(false);
        // Images load automatically on every API level.
        if (Build.VERSION.SDK_INT >= 19) {
            this.webView.getSettings().setLoadsImagesAutomatically(
                    true);
        } else {
            this.webView.getSettings().setLoadsImagesAutomatically(
                    true);
        }
        // JavaScript is on and DOM storage is off. The wide viewport with overview mode fits the
        // page to the screen width, and the single-column layout reflows text into one column.
        final WebSettings webSettings = webView
                .getSettings();
        webSettings.setDomStorageEnabled(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); //支持缓存
        webSettings
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadWithOverviewMode(true); //加载完全缩小
        webSettings.setUseWideViewPort(true); //设置是否使用一个宽视窗显示
        webView.requestFocus();
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new UserAgreementWebViewClient(this));
        webView.loadUrl(ServerSetting.rewrite("http://203.0.113.10/free/html/usageAgreement.html"));
        loadingLayout.showLoadingView();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the pay page layout, which holds the pay_webview WebView read in initViews.
        setBaseContentView(R.layout.activity_yibao_pay_activity);
        getSupportActionBar().setTitle(getString(R.string.license_agreement));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            // Shows the loading view and reloads the same rewritten address.
            case R.id.btn_error_retry:
                loadingLayout.showLoadingView();
                webView.loadUrl(ServerSetting.rewrite("http://203.0.113.10/free/html/usageAgreement.html"));
                loadingLayout.showLoadingView();
                break;
            default:
                break;
        }
    }

}
