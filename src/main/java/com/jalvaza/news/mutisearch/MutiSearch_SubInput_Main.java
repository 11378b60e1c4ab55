/*
 * The search input page the engine picker and the 条码/二维码/快递 buttons open. The "channel"
 * extra, when present, searches that channel instead of the chosen engine.
 */
package com.jalvaza.news.mutisearch;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.jalvaza.news.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.NavigateConfig;

/**
 * Sends the typed text to a search url in the browser and does not finish, so several queries can
 * be run in a row.
 */
public class MutiSearch_SubInput_Main extends Activity implements OnClickListener {

	private EditText searchEdit;
	private String channel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mutisearch_subinput);
		channel = getIntent().getStringExtra("channel");
		searchEdit = (EditText) findViewById(R.id.subinput_edit);
		findViewById(R.id.subinput_search).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String query = searchEdit.getText().toString().trim();
		// Input that is blank or only whitespace is ignored, because it was trimmed first.
		if ("".equals(query)) {
			return;
		}
		// With no channel extra the configured search url is used as is; otherwise the url is
		// built from the search base, the channel, navigateVt and a trailing q parameter, so the
		// query always comes last.
		String base = channel == null ? NavigateConfig.searchUrl
				: NavigateConfig.searchBase + channel + NavigateConfig.navigateVt + "&q=";
		try {
			// The query is percent-encoded as UTF-8 so spaces and non-Latin text survive in the
			// url; UTF-8 is always supported, so the catch is not expected to run.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(base + URLEncoder.encode(query, "UTF-8"))));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
