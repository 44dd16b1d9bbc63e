/*
 * Shows a payment web page in a WebView whose address comes from the payurl extra, with
 * YiBaoPayWebViewClient receiving page events. initViews configures the WebView, starts the load
 * and shows the loading view; the error view's retry button reloads the same address.
 */
package com.free.rentalcar.modules.me.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseLoadActivity;

public class YiBaoPayActivity extends BaseLoadActivity {
	
	WebView webView;
	private String payUrl;
	private static String TAG = YiBaoPayActivity.class.getSimpleName();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.activity_yibao_pay_activity);
		getSupportActionBar().setTitle(getString(R.string.bankcard_recharge));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	@Override
	public void initViews() {
		webView = (WebView) findViewById(R.id.pay_webview);
		super.setProgressBarVisibility(false);
		super.setProgressBarIndeterminate(false);
		// API 19 and later load images at once; older versions start with automatic image loading
		// off.
		if (Build.VERSION.SDK_INT >= 19) {
			webView.getSettings().setLoadsImagesAutomatically(true);
		} else {
			webView.getSettings().setLoadsImagesAutomatically(false);
		}
		WebSettings settings = webView.getSettings();
		settings.setDomStorageEnabled(false);
		// JavaScript is enabled while DOM storage stays off.
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setAppCacheEnabled(true);
		settings.setLoadWithOverviewMode(true);
		// A wide viewport with overview mode scales the page to fit the screen width.
		settings.setUseWideViewPort(true);
		webView.requestFocus();
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new YiBaoPayWebViewClient(this));
		payUrl = getIntent().getStringExtra("payurl");
		// With an empty or missing payurl nothing is loaded.
		if(!TextUtils.isEmpty(payUrl)) {
			webView.loadUrl(payUrl);
		}
		super.loadingLayout.showLoadingView();
	}

	@Override
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.btn_error_retry:
			super.loadingLayout.showLoadingView();
			if(!TextUtils.isEmpty(payUrl)) {
				webView.loadUrl(payUrl);
				super.loadingLayout.showLoadingView();
			}
			break;
		}
	}

	@Override
	public boolean interceptBack() {
		return false;
	}

	@Override
	public void initData() {
	}

	@Override
	public void initListeners() {
	}

}
