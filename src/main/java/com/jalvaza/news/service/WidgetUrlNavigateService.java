/*
 * Refreshes the home-screen search widgets (started with taskId 108 once the app hall has loaded)
 * and stops.
 */
package com.jalvaza.news.service;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.jalvaza.news.widget.NavigateWidgetBig;
import com.jalvaza.news.widget.NavigateWidgetMiddle;

/**
 * Each start does its work inside onStartCommand and then stops the service, so it never keeps
 * running between starts.
 */
public class WidgetUrlNavigateService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent or any other taskId skips the refresh but still reaches stopSelf.
		if (intent != null && intent.getIntExtra("taskId", 0) == 108) {
			AppWidgetManager manager = AppWidgetManager.getInstance(this);
			if (manager != null) {
				// Each widget class is updated with the ids of its own placed instances; a size
				// with none placed gets an empty array.
				NavigateWidgetBig.update(this, manager,
						manager.getAppWidgetIds(new ComponentName(this, NavigateWidgetBig.class)));
				NavigateWidgetMiddle.update(this, manager,
						manager.getAppWidgetIds(new ComponentName(this, NavigateWidgetMiddle.class)));
			}
		}
		// stopSelf(startId) stops only if no newer start has arrived, and START_NOT_STICKY keeps
		// the system from restarting the service after a kill.
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
