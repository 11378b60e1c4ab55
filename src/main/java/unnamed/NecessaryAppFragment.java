/*
 * Shows the necessary-app grid, made of category names and per-category app lists, from a network
 * reply or the local cache. onCreate builds the adapter over the two maps and, when a network is
 * known, starts an AsyncResourceLoader tagged with requestId. NecessaryAppHandler passes each
 * reply to onMessage, which accepts it only when arg1 equals requestId, saves it through
 * DatabaseHelper and updates the adapter and panels. When the adapter is empty, onCreateView first
 * fills the maps from the cache; failing that, it loads again or shows the no-network panel.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.jalvaza.news.R;
import com.jalvaza.news.apps.App_SpiritMainActivity;
import com.jalvaza.news.view.NoNetworkShow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NecessaryAppFragment extends Fragment implements MessageReceiver {
	
	/**
	 * Maps category id (Integer) to category name. It is read from the cache in onCreateView or
	 * replaced by an accepted reply.
	 */
	private Map categoryNames = new HashMap();
	/**
	 * Maps category id to its app list. The adapter gets this map at construction and again
	 * through each setData call.
	 */
	private Map categoryApps = new HashMap();
	private NecessaryAppAdapter adapter;
	private int currentPage = 1;
	private LinearLayout refreshLayout;
	private NoNetworkShow noNetworkView;
	private GridView appGrid;
	private LinearLayout loadingLayout;
	/**
	 * Set only in onCreate. The int cast keeps the low 32 bits of the clock, so the value may be
	 * negative.
	 */
	private int requestId;
	private SQLiteDatabase database;
	
	private App_SpiritMainActivity activity;
	private Context context;
	
	private void prepareViews() {
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		activity = (App_SpiritMainActivity)getActivity();
		// The cache read in onCreateView uses DatabaseHelper index 1.
		database = DatabaseHelper.getInstance(context).getDatabase(1);
		adapter = new NecessaryAppAdapter(context, activity, R.layout.app_find_necessary_list_item, categoryApps, categoryNames);
		requestId = (int)System.currentTimeMillis();
		// -1 is treated as no network. No request is made, and onCreateView() shows noNetworkView when
		// nothing is cached either.
		if(NavigateConfig.networkType != -1) {
			AsyncResourceLoader loader = new AsyncResourceLoader(context, this, AsyncResourceLoader.NECESSARY_APPS, requestId);
			loader.load();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		adapter.notifyDataSetChanged();
	}
	
	public Handler handler = new NecessaryAppHandler(this);
	
	@Override
	public void onMessage(Message msg) {
		// Messages with a null obj are dropped, NO_MORE included, so the loading panel is hidden
		// only when that message carries an object.
		if(msg.obj != null) {
			switch(msg.what) {
			case AsyncResourceLoader.NO_MORE:
				loadingLayout.setVisibility(View.GONE);
				ToastUtils.showToast(context, "努力加载中");
				break;
			case AsyncResourceLoader.NECESSARY_APPS:
				// A reply whose arg1 differs from requestId is ignored and leaves the views
				// unchanged.
				if(msg.arg1 == requestId) {
					NecessaryAppResponse response = (NecessaryAppResponse)msg.obj;
					categoryNames = response.categoryNames;
					categoryApps = response.categoryApps;
					// Kept in the store so the next start shows them without the network.
					DatabaseHelper.getInstance(context).saveNecessaryApps(DatabaseHelper.getInstance(context).getDatabase(0), categoryNames, categoryApps);
					// The grid is shown and all three status panels are hidden once the new data
					// is set.
					appGrid.setVisibility(View.VISIBLE);
					adapter.setData(categoryNames, categoryApps);
					refreshLayout.setVisibility(View.GONE);
					loadingLayout.setVisibility(View.GONE);
					noNetworkView.setVisibility(View.GONE);
				}
				break;
				default:
					break;
			}
		}
	}
	
	@Override
	public void onLoadStart() {
		
	}
	
	@Override
	public void onLoadFinish() {
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.necessaryapp, container, false);
		refreshLayout = (LinearLayout)view.findViewById(R.id.today_refresh);
		noNetworkView = (NoNetworkShow)view.findViewById(R.id.nonetwork);
		noNetworkView.findViewById(R.id.setnonetbutton).setVisibility(View.GONE);
		appGrid = (GridView)view.findViewById(R.id.lv_hot);
		loadingLayout = (LinearLayout)view.findViewById(R.id.loading);
		
		appGrid.setAdapter(adapter);
		
		prepareViews();
		
		// onCreate() may already have started a network load. If so, a later 201 reply replaces whatever
		// is shown here.
		if(adapter.getCount() == 0) {
			// Try the locally cached categories first
			categoryNames = DatabaseHelper.getInstance(context).getNecessaryCategories(database);
			// Each cached category's apps are looked up by its name but stored under its id. For
			// example, id 3 named X gets getNecessaryApps(database, X) put at key 3.
			if(categoryNames != null && categoryNames.size()>0) {
				Set categoryIds = categoryNames.keySet();
				for(Iterator i=categoryIds.iterator(); i.hasNext(); ) {
					int categoryId = (Integer)i.next();
					String categoryName = (String)categoryNames.get(categoryId);
					List appResources = new ArrayList();
					appResources = DatabaseHelper.getInstance(context).getNecessaryApps(database, categoryName);
					categoryApps.put(categoryId, appResources);
				}
				adapter.setData(categoryNames, categoryApps);
				refreshLayout.setVisibility(View.GONE);
				// Returns early, so no network load starts from here when the cache has data.
				return view;
			}
			// -1 again means no network; in that case only the no-network panel is left visible.
			if(NavigateConfig.networkType != -1) {
				refreshLayout.setVisibility(View.VISIBLE);
				appGrid.setVisibility(View.GONE);
				// This reuses requestId, so a reply from either this load or the one started in
				// onCreate() is accepted.
				AsyncResourceLoader loader = new AsyncResourceLoader(context, this, AsyncResourceLoader.NECESSARY_APPS, requestId);
				loader.load();
			} else {
				appGrid.setVisibility(View.GONE);
				refreshLayout.setVisibility(View.GONE);
				noNetworkView.setVisibility(View.VISIBLE);
			}
		} else {
			// The adapter already has rows, for example when the view is recreated, so only the
			// status panels are hidden.
			refreshLayout.setVisibility(View.GONE);
			noNetworkView.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public Handler getHandler() {
		return this.handler;
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
}
