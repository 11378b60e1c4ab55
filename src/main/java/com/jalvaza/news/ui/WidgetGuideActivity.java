/*
 * Shows how to add the search widgets to the home screen (assets/widget_guide.html) in a WebView
 * with a progress bar that GuideChromeClient and GuideWebViewClient drive.
 */
package com.jalvaza.news.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.jalvaza.news.R;

import unnamed.GuideChromeClient;
import unnamed.GuideWebViewClient;

public class WidgetGuideActivity extends Activity {

	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.widget_guide);
		progressBar = (ProgressBar) findViewById(R.id.widget_guide_progress);
		WebView webView = (WebView) findViewById(R.id.widget_guide_web);
		webView.setWebChromeClient(new GuideChromeClient(this));
		webView.setWebViewClient(new GuideWebViewClient(this));
		webView.loadUrl("file:///android_asset/widget_guide.html");
	}

	public static ProgressBar getProgressBar(WidgetGuideActivity activity) {
		return activity.progressBar;
	}
}
