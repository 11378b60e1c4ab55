/*
 * The about page: the app's name and version.
 */
package com.jalvaza.news.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.jalvaza.news.R;

public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		// If the package lookup fails the version stays empty, and the version text still shows
		// with a blank value.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.about_version_text)).setText(getString(R.string.about_version, version));
	}
}
