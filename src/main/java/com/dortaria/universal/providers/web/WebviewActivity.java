package com.dortaria.universal.providers.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a web address in its own WebView, or hands it to the phone's browser when OPEN_EXTERNAL is set.
 */
public class WebviewActivity extends AppCompatActivity {
	public static final String URL = "webviewurl";
	public static final String OPEN_EXTERNAL = "openwithexternal";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url = getIntent().getStringExtra(URL);
		if (getIntent().getBooleanExtra(OPEN_EXTERNAL, false)) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			finish();
			return;
		}
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(url);
	}
}
