/*
 * The big home-screen search widget: a tap opens the search home with taskId 2005. Each update
 * shows the saved engine's icon and hint; the search home pushes a newly chosen one itself.
 */
package com.jalvaza.news.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.jalvaza.news.R;
import com.jalvaza.news.mutisearch.MutiSearch_MainActivity;

import unnamed.PrefUtils;
import unnamed.SearchEngineKeys;

public class NavigateWidgetBig extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		update(context, appWidgetManager, appWidgetIds);
	}

	public static void update(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_big_new);
		// Index 0 of savedEngineIcons is the big widget's icon, and the same id also chooses the
		// hint text.
		int icon = savedEngineIcons(context)[0];
		// RemoteViews takes no drawable objects, so the view's setBackgroundResource method is
		// called by name with the icon's resource id.
		views.setInt(R.id.big_search_icon1, "setBackgroundResource", icon);
		views.setInt(R.id.widgetbig_search_edit, "setHint", MutiSearch_MainActivity.widgetHint(icon));
		setTaps(context, views);
		// Every listed widget instance gets this same layout.
		appWidgetManager.updateAppWidget(appWidgetIds, views);
	}

	public static void setTaps(Context context, RemoteViews views) {
		// The icon and the search box share one intent, so tapping either opens the search home
		// with taskId 2005.
		PendingIntent open = searchIntent(context, 2005);
		views.setOnClickPendingIntent(R.id.big_search_icon1, open);
		views.setOnClickPendingIntent(R.id.widgetbig_search_edit, open);
	}

	/** Per engine key, the icons that the search home's engine switch gives the big and the middle widget. */
	static final Object[][] ENGINE_ICONS = {
		{ SearchEngineKeys.BAIDU, R.drawable.baidu, R.drawable.baidu },
		{ SearchEngineKeys.GOOGLE, R.drawable.google, R.drawable.google },
		{ SearchEngineKeys.SOGOU, R.drawable.sogou, R.drawable.sogou },
		{ SearchEngineKeys.JALVAZA, R.drawable.jalvaza, R.drawable.jalvaza },
		{ SearchEngineKeys.EASOU, R.drawable.easou, R.drawable.easou },
		{ SearchEngineKeys.YICHA, R.drawable.yicha, R.drawable.yicha },
		{ SearchEngineKeys.DANGDANG, R.drawable.dangdang, R.drawable.dangdang },
		{ SearchEngineKeys.AMAZON, R.drawable.yamaxun, R.drawable.yamaxun },
		{ SearchEngineKeys.JINGDONG, R.drawable.jingdong, R.drawable.jingdong },
		{ SearchEngineKeys.BING, R.drawable.bing, R.drawable.bing },
		{ SearchEngineKeys.TAOBAO, R.drawable.taobao, R.drawable.taobao },
		{ SearchEngineKeys.SO360, R.drawable.so360, R.drawable.so360 },
		{ SearchEngineKeys.YINGYONGBAO, R.drawable.yingyongbao, R.drawable.yingyongbao },
		{ SearchEngineKeys.APP360, R.drawable.app360, R.drawable.app360 },
		{ SearchEngineKeys.BAIDU_TP, R.drawable.baidu, R.drawable.baidu },
		{ SearchEngineKeys.GOOGLE_TP, R.drawable.google, R.drawable.google_tp },
		{ SearchEngineKeys.SOGOU_TP, R.drawable.sogou, R.drawable.sogou_tp },
		{ SearchEngineKeys.BING_TP, R.drawable.bing, R.drawable.bing_tp },
		{ SearchEngineKeys.BAIDU_MAP, R.drawable.baidumap, R.drawable.baidumap },
		{ SearchEngineKeys.TUBA, R.drawable.tuba, R.drawable.tuba },
		{ SearchEngineKeys.GOOGLE_MAP, R.drawable.googlemap, R.drawable.googlemap },
	};

	/** The saved engine's icons (big, middle); Baidu's for a key not listed. */
	static int[] savedEngineIcons(Context context) {
		// Reads the saved engine key, or the Baidu key when none is stored.
		Object key = PrefUtils.get(context, "sys_parameter", "search_engine", SearchEngineKeys.BAIDU);
		for (Object[] engine : ENGINE_ICONS) {
			// The table entry's equals is called, so a null saved key matches nothing and falls
			// through to the Baidu icons. The first matching row wins; GOOGLE_TP gives google for
			// the big widget and google_tp for the middle one.
			if (engine[0].equals(key)) {
				return new int[] { (Integer) engine[1], (Integer) engine[2] };
			}
		}
		// Reached only when the saved key is in no row of the table.
		return new int[] { R.drawable.baidu, R.drawable.baidu };
	}

	/** Opens MutiSearch_MainActivity with the given taskId (2005 big, 2004 middle). */
	static PendingIntent searchIntent(Context context, int taskId) {
		Intent intent = new Intent(context, MutiSearch_MainActivity.class);
		intent.putExtra("taskId", taskId);
		// NEW_TASK is needed because a widget tap starts the activity from outside any activity
		// task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The taskId is also the request code. PendingIntents that differ only in their extras
		// count as the same, so distinct codes keep the 2004 and 2005 intents from overwriting
		// each other's extra under FLAG_UPDATE_CURRENT.
		return PendingIntent.getActivity(context, taskId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
