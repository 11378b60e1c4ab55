/*
 * Edits the search home's site grid, handed over as the "editurl" extra: a tap on a site that is
 * not fixed removes it, the form adds a site, and save writes the list back to the site table,
 * which the search home reloads on resume.
 */
package com.jalvaza.news.mutisearch;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.jalvaza.news.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DatabaseHelper;
import unnamed.NavigateItem;

/**
 * Works on a private copy of the passed list, so nothing reaches the site table until save, and
 * leaving the screen without saving drops every change.
 */
public class MutiSearch_AddQueryEdit extends Activity implements OnClickListener, OnItemClickListener {

	private List<NavigateItem> sites = new ArrayList<NavigateItem>();
	private ArrayAdapter<String> adapter;
	private EditText nameEdit, urlEdit;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mutisearch_addquery_edit);
		// The extra is cast unchecked to a list of NavigateItem; when it is absent the screen
		// starts empty, and saving then leaves the table with only the sites added here.
		List<NavigateItem> given = (List<NavigateItem>) getIntent().getSerializableExtra("editurl");
		if (given != null) {
			sites.addAll(given);
		}
		nameEdit = (EditText) findViewById(R.id.addquery_name);
		urlEdit = (EditText) findViewById(R.id.addquery_url);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView list = (ListView) findViewById(R.id.addquery_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		findViewById(R.id.addquery_add).setOnClickListener(this);
		findViewById(R.id.addquery_save).setOnClickListener(this);
		refresh();
	}

	/**
	 * Rebuilds the rows from scratch, so row positions always match indexes in sites, which
	 * onItemClick relies on when it removes by position.
	 */
	private void refresh() {
		adapter.clear();
		for (NavigateItem item : sites) {
			adapter.add(item.name);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A site flagged fixed ignores the tap and stays in the list.
		if (!sites.get(position).fixed) {
			sites.remove(position);
			refresh();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.addquery_add) {
			String name = nameEdit.getText().toString().trim();
			String url = urlEdit.getText().toString().trim();
			// Both fields must be non-empty after trimming; otherwise the tap does nothing and the
			// typed text stays in place.
			if (name.length() == 0 || url.length() == 0) {
				return;
			}
			NavigateItem item = new NavigateItem();
			item.name = name;
			item.url = url.startsWith("http://") || url.startsWith("https://") ? url : "http://" + url;
			sites.add(item);
			nameEdit.setText("");
			urlEdit.setText("");
			refresh();
		} else if (v.getId() == R.id.addquery_save) {
			// Saving clears the table and then inserts the current list, so the table ends up
			// holding exactly these sites in the order shown.
			DatabaseHelper helper = DatabaseHelper.getInstance(this);
			helper.clearSites(helper.getDatabase(0));
			helper.insertSites(helper.getDatabase(0), sites);
			finish();
		}
	}
}
