/*
 * Drives YiBaoPayActivity's loading layout from web view callbacks. A page that finishes without
 * error shows the content, and a load error shows the error view. A URL containing the pay
 * callback path returns RESULT_OK and closes the activity. errorReceived carries the error state
 * from onReceivedError to the later onPageFinished.
 */
package com.free.rentalcar.modules.me.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class YiBaoPayWebViewClient extends WebViewClient {

    final YiBaoPayActivity activity;

    private boolean errorReceived;

    YiBaoPayWebViewClient(YiBaoPayActivity yibaopayactivity) {
        activity = yibaopayactivity;
    }

    @Override
    public final void onPageFinished(WebView webview, String url) {
        super.onPageFinished(webview, url);
        // Image loading is switched on when a page finishes, in case it was off while the page
        // loaded.
        if (!activity.webView.getSettings().getLoadsImagesAutomatically())
            activity.webView.getSettings().setLoadsImagesAutomatically(true);
        if (!errorReceived)
            activity.loadingLayout.showFourthView();
    }

    @Override
    public final void onPageStarted(WebView webview, String url, Bitmap bitmap) {
        super.onPageStarted(webview, url, bitmap);
        // The flag is not reset for about:blank, which is what the empty page loaded in
        // onReceivedError resolves to. Resetting it would let that page's finish replace the error
        // view with the content.
        if (!"about:blank".equals(url))
            errorReceived = false;
        if (!TextUtils.isEmpty(url))
            if (url.contains("free/pay/yibaoPayCallback")) {
                activity.setResult(-1);
                activity.finish();
            }

    }

    @Override
    public final void onReceivedError(WebView webview, int i, String s, String s1) {
        super.onReceivedError(webview, i, s, s1);
        errorReceived = true;
        // Replaces the failed page with an empty document so the error page is not shown behind
        // the error view.
        webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        activity.loadingLayout.showErrorView();
    }
}
