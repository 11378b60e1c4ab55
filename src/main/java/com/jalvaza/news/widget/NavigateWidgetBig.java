/*
 * The big home-screen search widget: a tap opens the search home with taskId 2005. The search
 * home itself pushes the chosen engine's icon and hint to every instance.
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

public class NavigateWidgetBig extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		update(context, appWidgetManager, appWidgetIds);
	}

	public static void update(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_big_new);
		PendingIntent open = searchIntent(context, 2005);
		views.setOnClickPendingIntent(R.id.big_search_icon1, open);
		views.setOnClickPendingIntent(R.id.widgetbig_search_edit, open);
		appWidgetManager.updateAppWidget(appWidgetIds, views);
	}

	/** Opens MutiSearch_MainActivity with the given taskId (2005 big, 2004 middle). */
	static PendingIntent searchIntent(Context context, int taskId) {
		Intent intent = new Intent(context, MutiSearch_MainActivity.class);
		intent.putExtra("taskId", taskId);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return PendingIntent.getActivity(context, taskId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
