/*
 * The city list of the ticket tabs ("Type" extra "huoche"). A tap fills the side whose flag
 * TrainFromCityClickListener (from) or TrainToCityClickListener (to) raised; the city id is its
 * position in the list.
 */
package com.jalvaza.news.mutisearch;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalvaza.news.R;

import unnamed.TicketConfig;

public class MutiSearch_Citylist_gn extends ListActivity {

	private String[] cities;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cities = getResources().getStringArray(R.array.train_cities);
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cities));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		if (TicketConfig.trainFromCityFlag) {
			TicketConfig.fromCity = cities[position];
			TicketConfig.fromCityId = position;
		} else if (TicketConfig.trainToCityFlag) {
			TicketConfig.toCity = cities[position];
			TicketConfig.toCityId = position;
		}
		TicketConfig.trainFromCityFlag = false;
		TicketConfig.trainToCityFlag = false;
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TicketConfig.trainFromCityFlag = false;
		TicketConfig.trainToCityFlag = false;
	}
}
