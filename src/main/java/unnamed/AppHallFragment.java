/*
 * Shows twelve app category folders and opens a category screen when one is tapped. Each folder is
 * an icon built from up to four top apps, plus a tip view that marks installed apps with a newer
 * server version. onCreateView finds the views, binds clicks and queues message 5000 to
 * AppHallHandler. That message either starts auto-classification through waitAndClassify and
 * AppHallClassifyThread, or refreshes all folders once through refreshColumnCounts. Index i in the
 * view lists, selectedColumn and the position extra always pairs with database class i+1, and each
 * folder draw replaces the static ExcludedAppsState.excludedApps map with that class's set.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.news.R;
import com.jalvaza.news.apps.App_SpiritMainActivity;
import com.jalvaza.news.model.AppResource;
import com.jalvaza.news.service.WidgetUrlNavigateService;
import com.jalvaza.news.ui.App_CategoryNavigateActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AppHallFragment extends Fragment implements View.OnClickListener {

	private View rootView;
	
	private ImageView appColumnTxIcon;
	private ImageView appColumnWyIcon;
	private ImageView appColumnDjIcon;
	private ImageView appColumnGjIcon;
	private ImageView appColumnXtIcon;
	private ImageView appColumnGwIcon;
	private ImageView appColumnBgIcon;
	private ImageView appColumnYdIcon;
	private ImageView appColumnSjIcon;
	private ImageView appColumnShIcon;
	private ImageView appColumnYyIcon;
	private ImageView appColumnQtIcon;
	/**
	 * Folder icons in the order Wy, Dj, Sj, Tx, Xt, Yy, Sh, Yd, Gw, Bg, Gj, Qt, filled by
	 * findViews. Index i is drawn for database class i+1, so folderTipViews and the selectedColumn
	 * values in onClick must keep the same order.
	 */
	private List columnIconViews = new ArrayList();
	
	/**
	 * Opened in onCreate from DatabaseHelper index 0. It is used by every refresh query and is
	 * also handed to the classify thread.
	 */
	SQLiteDatabase database;
	
	private TextView folderTipWyText;
	private TextView folderTipDjText;
	private TextView folderTipSjText;
	private TextView folderTipTxText;
	private TextView folderTipXtText;
	private TextView folderTipYyText;
	private TextView folderTipShText;
	private TextView folderTipYdText;
	private TextView folderTipGwText;
	private TextView folderTipBgText;
	private TextView folderTipGjText;
	private TextView folderTipQtText;
	/**
	 * Tip views in the same order as columnIconViews. Both lists are set to null in onDestroyView,
	 * after which refreshColumnCounts draws nothing because of its null check.
	 */
	private List folderTipViews = new ArrayList();
	
	App_SpiritMainActivity activity;
	/**
	 * -1 means no column has been opened yet. Otherwise it holds the view index that onResume()
	 * refreshes.
	 */
	private int selectedColumn = -1;
	
	/**
	 * Built when the fragment is constructed, so with the no-argument Handler constructor it uses
	 * that thread's looper. It handles messages 1010, 1011 and 5000.
	 */
	Handler handler = new AppHallHandler(this);
	
	/**
	 * Reset in onCreateView() so that, with auto-classify off, message 5000 refreshes all columns only once
	 * per created view.
	 */
	boolean classifyStarted = false;
	/**
	 * Created by waitAndClassify. AppHallHandler rewrites its percentage on message 1010 and
	 * dismisses it on message 1011.
	 */
	AlertDialog progressDialog = null;
	
	/**
	 * Only the twelve folder icons get listeners here; the panelContent click is bound in
	 * findViews.
	 */
	private void setupListeners() {
		bindColumnClicks();
	}
	
	private void bindColumnClicks() {
		appColumnTxIcon.setOnClickListener(this);
		appColumnWyIcon.setOnClickListener(this);
		appColumnDjIcon.setOnClickListener(this);
		appColumnGjIcon.setOnClickListener(this);
		appColumnXtIcon.setOnClickListener(this);
		appColumnGwIcon.setOnClickListener(this);
		appColumnBgIcon.setOnClickListener(this);
		appColumnYdIcon.setOnClickListener(this);
		appColumnSjIcon.setOnClickListener(this);
		appColumnShIcon.setOnClickListener(this);
		appColumnYyIcon.setOnClickListener(this);
		appColumnQtIcon.setOnClickListener(this);
	}
	
	/**
	 * Empties and drops both view lists, so a later refreshColumnCounts sees null and skips all
	 * drawing and the service start.
	 */
	private void clearViewLists() {
		columnIconViews.clear();
		columnIconViews = null;
		folderTipViews.clear();
		folderTipViews = null;
	}
	
	/**
	 * Redraws all twelve folders and their tips from the database, then starts
	 * WidgetUrlNavigateService with taskId 108. Nothing runs, the service included, if the icon
	 * list is null or empty. It is called from AppHallHandler on message 1011, and on the first
	 * 5000 message of a view when auto-classify is off.
	 */
	final void refreshColumnCounts() {
		IconCacheManager iconCacheManager = IconCacheManager.getInstance();
		AppIconLoader appIconLoader = new AppIconLoader(activity, iconCacheManager);
		if(columnIconViews != null && columnIconViews.size()>0) {
			List columnApps;
			Map installedAppsMap;
			Map folderMap;
			// Columns are numbered 1..12 in the database, 0..11 in the view lists
			for(int c = 1; c <= 12; c++) {
				// Each class has its own exclusion set, so the shared static map is emptied and
				// then replaced before this class's apps are filtered. For c = 4 the set for class
				// "4" is loaded.
				if(ExcludedAppsState.excludedApps != null) {
					ExcludedAppsState.excludedApps.clear();
				}
				ExcludedAppsState.excludedApps = DatabaseHelper.getInstance(activity).getExcludedApps(database, String.valueOf(c));
				
				installedAppsMap = DatabaseHelper.getInstance(activity).getAppsInClass(database,c);
				
				Collection installedAppsValues = installedAppsMap.values();
				for(Iterator i=installedAppsValues.iterator(); i.hasNext(); ){
					AppResource app = (AppResource)i.next();
					// One installed app whose serverVersionCode exceeds versionCode (e.g. 12 > 10)
					// is enough to show the tip and stop the scan. This loop only ever sets
					// VISIBLE; unlike refreshColumnFolder it never hides a tip.
					if(app.installed == true && app.serverVersionCode > app.versionCode) {
						((TextView)folderTipViews.get(c-1)).setVisibility(View.VISIBLE);
						break;
					}
				}
				
				// Asks for at most four apps for the folder icon. The exclusion filter below can
				// leave fewer, down to none.
				folderMap = DatabaseHelper.getInstance(activity).getTopAppsInClass(database, c, 4);
				
				columnApps = new ArrayList();
				Collection values = folderMap.values();
				for(Iterator i=values.iterator(); i.hasNext(); ){
					AppResource app = (AppResource)i.next();
					// Excluded apps are matched by the package name's hashCode() boxed as an
					// Integer, not by the name itself.
					if(!ExcludedAppsState.excludedApps.containsKey(app.packageName.hashCode())) {
						columnApps.add(app);
					}
				}
				// Index c-1 picks the view for class c. For example, class 4 draws into
				// columnIconViews.get(3), the Tx icon.
				appIconLoader.loadFolderIcon((ImageView)columnIconViews.get(c-1), columnApps, c-1);
			}
			
			// Started once after all twelve folders are drawn, not once per class.
			Intent intent = new Intent(activity, WidgetUrlNavigateService.class);
			intent.putExtra("taskId", 108);
			activity.startService(intent);
		}
	}
	
	/**
	 * Binds the twelve icons and twelve tip views and fills both lists. The add order, not the
	 * find order, decides which class each view shows. The panelContent click reaches onClick,
	 * where it matches no case and only increments ClickCounter.clickCount.
	 */
	private void findViews(View view) {
		appColumnTxIcon = (ImageView)view.findViewById(R.id.app_column_tx);
		appColumnWyIcon = (ImageView)view.findViewById(R.id.app_column_wy);
		appColumnDjIcon = (ImageView)view.findViewById(R.id.app_column_dj);
		appColumnGjIcon = (ImageView)view.findViewById(R.id.app_column_gj);
		appColumnXtIcon = (ImageView)view.findViewById(R.id.app_column_xt);
		appColumnGwIcon = (ImageView)view.findViewById(R.id.app_column_gw);
		appColumnBgIcon = (ImageView)view.findViewById(R.id.app_column_bg);
		appColumnYdIcon = (ImageView)view.findViewById(R.id.app_column_yd);
		appColumnSjIcon = (ImageView)view.findViewById(R.id.app_column_sj);
		appColumnShIcon = (ImageView)view.findViewById(R.id.app_column_sh);
		appColumnYyIcon = (ImageView)view.findViewById(R.id.app_column_yy);
		appColumnQtIcon = (ImageView)view.findViewById(R.id.app_column_qt);
		
		// This order must match the folderTipViews add order below and the selectedColumn values
		// set in onClick.
		columnIconViews.add(appColumnWyIcon);
		columnIconViews.add(appColumnDjIcon);
		columnIconViews.add(appColumnSjIcon);
		columnIconViews.add(appColumnTxIcon);
		columnIconViews.add(appColumnXtIcon);
		columnIconViews.add(appColumnYyIcon);
		columnIconViews.add(appColumnShIcon);
		columnIconViews.add(appColumnYdIcon);
		columnIconViews.add(appColumnGwIcon);
		columnIconViews.add(appColumnBgIcon);
		columnIconViews.add(appColumnGjIcon);
		columnIconViews.add(appColumnQtIcon);
		
		folderTipTxText = (TextView)view.findViewById(R.id.floder_tishi_tx);
		folderTipWyText = (TextView)view.findViewById(R.id.floder_tishi_wy);
		folderTipDjText = (TextView)view.findViewById(R.id.floder_tishi_dj);
		folderTipGjText = (TextView)view.findViewById(R.id.floder_tishi_gj);
		folderTipXtText = (TextView)view.findViewById(R.id.floder_tishi_xt);
		folderTipGwText = (TextView)view.findViewById(R.id.floder_tishi_gw);
		folderTipBgText = (TextView)view.findViewById(R.id.floder_tishi_bg);
		folderTipYdText = (TextView)view.findViewById(R.id.floder_tishi_yd);
		folderTipSjText = (TextView)view.findViewById(R.id.floder_tishi_sj);
		folderTipShText = (TextView)view.findViewById(R.id.floder_tishi_sh);
		folderTipYyText = (TextView)view.findViewById(R.id.floder_tishi_yy);
		folderTipQtText = (TextView)view.findViewById(R.id.floder_tishi_qt);
		
		folderTipViews.add(folderTipWyText);
		folderTipViews.add(folderTipDjText);
		folderTipViews.add(folderTipSjText);
		folderTipViews.add(folderTipTxText);
		folderTipViews.add(folderTipXtText);
		folderTipViews.add(folderTipYyText);
		folderTipViews.add(folderTipShText);
		folderTipViews.add(folderTipYdText);
		folderTipViews.add(folderTipGwText);
		folderTipViews.add(folderTipBgText);
		folderTipViews.add(folderTipGjText);
		folderTipViews.add(folderTipQtText);
		
		((LinearLayout)view.findViewById(R.id.panelContent)).setOnClickListener(this);
	}
	
	/**
	 * Redraws one folder, with column 0..11, for database class column+1. Unlike the full refresh,
	 * it also hides the tip when no installed app is out of date, so the tip follows the current
	 * state both ways. For example, column 3 reloads class 4 into the Tx icon and Tx tip.
	 */
	private void refreshColumnFolder(int column) {
		Map installedAppsMap = DatabaseHelper.getInstance(activity).getAppsInClass(database,column+1);	
		// Set once a tip has been shown, so the GONE branch below is skipped.
		boolean hasUread = false;
		Collection installedAppsValues = installedAppsMap.values();
		for(Iterator i=installedAppsValues.iterator(); i.hasNext(); ){
			AppResource app = (AppResource)i.next();
			if(app.installed == true && app.serverVersionCode > app.versionCode) {
				((TextView)folderTipViews.get(column)).setVisibility(View.VISIBLE);
				hasUread = true;
				break;
			}
		}
		if(!hasUread) {
			((TextView)folderTipViews.get(column)).setVisibility(View.GONE);
		}
		
		Map folderMap = DatabaseHelper.getInstance(activity).getTopAppsInClass(database, column+1, 4);	
		if(ExcludedAppsState.excludedApps != null) {
			ExcludedAppsState.excludedApps.clear();
		}
		// Replaces the shared static exclusion map with this class's set, as every folder draw
		// does. Filtering starts only after both the top apps and this set are loaded.
		ExcludedAppsState.excludedApps = DatabaseHelper.getInstance(activity).getExcludedApps(database, String.valueOf(column+1));
		
		List columnApps = new ArrayList();
		Collection values = folderMap.values();
		for(Iterator i=values.iterator(); i.hasNext(); ){
			AppResource app = (AppResource)i.next();
			if(!ExcludedAppsState.excludedApps.containsKey(app.packageName.hashCode())) {
				columnApps.add(app);
			}
		}
		new AppIconLoader(activity, IconCacheManager.getInstance()).loadFolderIcon((ImageView)columnIconViews.get(column), columnApps, column);
	}
	
	/**
	 * Called from AppHallHandler on message 5000 when auto-classify is on. It shows a progress
	 * dialog at 0% and starts AppHallClassifyThread once GlobalAppState.initialized and
	 * SyncState.syncFinished are both true.
	 */
	public void waitAndClassify() {
		// The message is the autoCapacity string followed by a percentage; handler message 1010
		// rewrites it in the same form.
		progressDialog = ProgressDialog.show(activity, null, getResources().getString(R.string.autoCapacity) + "0%");
		if(GlobalAppState.initialized && SyncState.syncFinished) {
			AppHallClassifyThread classifyThread = new AppHallClassifyThread(this);
			classifyThread.start();
		} else {
			// Busy-waits until app data and sync state are ready
			while(!GlobalAppState.initialized || !SyncState.syncFinished) {
			
			}
			AppHallClassifyThread classifyThread = new AppHallClassifyThread(this);
			classifyThread.start();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws ClassCastException if the fragment is hosted by any other activity.
		activity = (App_SpiritMainActivity)getActivity();
		// Opened once per fragment instance, before any view exists, so the handler's later
		// refreshes can query it.
		database = DatabaseHelper.getInstance(activity).getDatabase(0);
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Only the folder last tapped in onClick is redrawn. For example, after a tap on the Tx
		// icon selectedColumn is 3, so class 4 is reloaded; while it is still -1, nothing is
		// redrawn.
		if(selectedColumn != -1) {
			refreshColumnFolder(selectedColumn);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onDestroyView() {
		clearViewLists();
		super.onDestroyView();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		rootView = inflater.inflate(
				R.layout.app_hall_main, container, false);
		findViews(rootView);
		setupListeners();
		// Message 5000 is queued rather than handled inline, so the classifyStarted reset below is
		// already in place when AppHallHandler reads it.
		Message message = handler.obtainMessage();
		message.what = 5000;
		handler.sendMessage(message);
		classifyStarted = false;
		return rootView;
	}

	@Override
	public void onClick(View view) {
		// Each folder case stores selectedColumn for onResume, sets the static
		// CategoryState.currentClassId to selectedColumn+1 and sends both as extras. For example,
		// app_column_gj gives position 10 and classId 11.
		Intent intent = new Intent(activity, App_CategoryNavigateActivity.class);
		int id = view.getId();
		// Counted for every click, including the panelContent click that matches no case.
		ClickCounter.clickCount++;
		
		Bundle args = new Bundle();
		
		switch (id) {
		case R.id.app_column_tx:
			selectedColumn = 3;
			CategoryState.currentClassId = 4;
			intent.putExtra("position", 3);
			intent.putExtra("classId", CategoryState.currentClassId);
	    	intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
	    	// When activity is null the start is skipped, but selectedColumn and the static class
	    	// id have already been updated.
	    	if(activity != null)
	    	activity.startActivity(intent);
			break;
		case R.id.app_column_wy:
			selectedColumn = 0;
			CategoryState.currentClassId = 1;
			intent.putExtra("position", 0);
			intent.putExtra("classId", CategoryState.currentClassId);
	    	intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
	    	if(activity != null) {
	    	activity.startActivity(intent);
	    	}
			break;
		case R.id.app_column_dj:
			selectedColumn = 1;
			CategoryState.currentClassId = 2;
			intent.putExtra("position", 1);
			intent.putExtra("classId", CategoryState.currentClassId);
	    	intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
	    	if(activity != null)
	    	activity.startActivity(intent);
			break;
		case R.id.app_column_gj:
			selectedColumn = 10;
			CategoryState.currentClassId = 11;
			intent.putExtra("position", 10);
			intent.putExtra("classId", CategoryState.currentClassId);
	    	intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
	    	if(activity != null)
	    	activity.startActivity(intent);
			break;
		case R.id.app_column_xt:
			selectedColumn = 4;
			CategoryState.currentClassId = 5;
			intent.putExtra("position", 4);
			intent.putExtra("classId", CategoryState.currentClassId);
	    	intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
	    	if(activity != null)
	    	activity.startActivity(intent);
			break;
		case R.id.app_column_gw:
			selectedColumn = 8;
			CategoryState.currentClassId = 9;
			intent.putExtra("position", 8);
			intent.putExtra("classId", CategoryState.currentClassId);
	    	intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
	    	if(activity != null)
	    	activity.startActivity(intent);
			break;
		case R.id.app_column_bg:
			selectedColumn = 9;
			CategoryState.currentClassId = 10;
			intent.putExtra("position", 9);
			intent.putExtra("classId", CategoryState.currentClassId);
	    	intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
	    	if(activity != null)
	    	activity.startActivity(intent);
			break;
		case R.id.app_column_yd:
			selectedColumn = 7;
			CategoryState.currentClassId = 8;
			intent.putExtra("position", 7);
			intent.putExtra("classId", CategoryState.currentClassId);
	    	intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
	    	if(activity != null)
	    	activity.startActivity(intent);
			break;
		case R.id.app_column_sj:
			selectedColumn = 2;
			CategoryState.currentClassId = 3;
			intent.putExtra("position", 2);
			intent.putExtra("classId", CategoryState.currentClassId);
	    	intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
	    	if(activity != null)
	    	activity.startActivity(intent);
			break;
		case R.id.app_column_sh:
			selectedColumn = 6;
			CategoryState.currentClassId = 7;
			intent.putExtra("position", 6);
			intent.putExtra("classId", CategoryState.currentClassId);
	    	intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
	    	if(activity != null)
	    	activity.startActivity(intent);
			break;
		case R.id.app_column_yy:
			selectedColumn = 5;
			CategoryState.currentClassId = 6;
			intent.putExtra("position", 5);
			intent.putExtra("classId", CategoryState.currentClassId);
	    	intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
	    	if(activity != null)
	    	activity.startActivity(intent);
			break;
		case R.id.app_column_qt:
			selectedColumn = 11;
			CategoryState.currentClassId = 12;
			intent.putExtra("position", 11);
			intent.putExtra("classId", CategoryState.currentClassId);
	    	intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
	    	if(activity != null)
	    	activity.startActivity(intent);
			break;
		default:
			break;
		}
	}
	
}
