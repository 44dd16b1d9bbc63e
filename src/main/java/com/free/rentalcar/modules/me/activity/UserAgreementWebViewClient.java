/*
 * Tracks whether the agreement page failed to load and switches the activity's loading layout to
 * match. An error blanks the WebView and shows the error view. A finished load shows the fourth
 * view unless a failure was recorded.
 */
package com.free.rentalcar.modules.me.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * UserAgreementActivity当中webView的WebViewClient，实现页面加载完成监听和失败监听
 */
final class UserAgreementWebViewClient extends WebViewClient {
	final UserAgreementActivity activity;
	private boolean loadFailed;

	UserAgreementWebViewClient(UserAgreementActivity activity) {
		this.activity = activity;
	}

    @Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Loading blank data with a null base URL after an error starts an about:blank page.
		// Skipping that URL keeps loadFailed true, so the blank page's onPageFinished does not
		// replace the error view.
		if (!"about:blank".equals(url)) {
			loadFailed = false;
		}
	}

    @Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (loadFailed) {
			return;
		}
		activity.loadingLayout.showFourthView();
	}

    @Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		loadFailed = true;
		view.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
		activity.loadingLayout.showErrorView();
	}
}
