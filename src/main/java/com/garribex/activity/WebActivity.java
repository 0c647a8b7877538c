/*
 * Shows the web page named by the linkSrc extra in a WebView under a TitleBar titled by the title
 * extra. onCreate builds both views before it calls loadPage, which a subclass may override. The
 * bar's back button closes the screen at once, while backPressed first steps back through the page
 * history.
 */
package com.garribex.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garribex.R;
import com.garribex.view.TitleBar;

/**
 * A mobile web page under a title bar. Extras: title, linkSrc.
 */
public class WebActivity extends BaseActivity {
	protected TitleBar pageHeader;
	protected WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		pageHeader = (TitleBar) findViewById(R.id.pageHeader);
		pageHeader.setBarTitle(getIntent().getStringExtra("title"));
		pageHeader.setBarBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// Without a WebViewClient, links the page opens are handed to the system browser; with
		// this one they stay inside this WebView.
		webView.setWebViewClient(new WebViewClient());
		loadPage();
	}

	protected void loadPage() {
		webView.loadUrl(getIntent().getStringExtra("linkSrc"));
	}

	/**
	 * Finishes only when the WebView has no earlier page to return to.
	 */
	@Override
	protected void backPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}
}
