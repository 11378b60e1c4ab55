/*
 * The middle home-screen search widget: a tap opens the search home with taskId 2004. Each update
 * shows the saved engine's icon and hint.
 */
package com.jalvaza.news.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import com.jalvaza.news.R;
import com.jalvaza.news.mutisearch.MutiSearch_MainActivity;

public class NavigateWidgetMiddle extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		update(context, appWidgetManager, appWidgetIds);
	}

	public static void update(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_middle);
		// Index 1 is the middle widget's icon; it differs from the big widget's only for
		// GOOGLE_TP, SOGOU_TP and BING_TP, so BING_TP shows bing_tp here and bing on the big
		// widget.
		int icon = NavigateWidgetBig.savedEngineIcons(context)[1];
		views.setInt(R.id.widgetmiddle_search_icon, "setBackgroundResource", icon);
		// The hint is chosen from the same icon id that was just set.
		views.setInt(R.id.widgetmiddle_search_edit_m, "setHint", MutiSearch_MainActivity.widgetHint(icon));
		setTaps(context, views);
		appWidgetManager.updateAppWidget(appWidgetIds, views);
	}

	public static void setTaps(Context context, RemoteViews views) {
		// Request code 2004 keeps this PendingIntent apart from the big widget's 2005 one, so each
		// widget keeps its own taskId.
		PendingIntent open = NavigateWidgetBig.searchIntent(context, 2004);
		views.setOnClickPendingIntent(R.id.widgetmiddle_search_icon, open);
		views.setOnClickPendingIntent(R.id.widgetmiddle_search_edit_m, open);
	}
}
