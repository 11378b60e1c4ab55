/*
 * Base activity whose onCreate sets the stored "isActiveUser" flag when no "send_active_user_time"
 * is recorded or it is not today. It then runs AppInitializer.init once per process, guarded by
 * the static NavigateConfig.initialized flag. Its message and task callbacks are empty hooks for
 * subclasses.
 */
package com.jalvaza.news.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import unnamed.ActivityMessageHandler;
import unnamed.AppInitializer;
import unnamed.TimeUtils;
import unnamed.PrefUtils;
import unnamed.UiCallback;
import unnamed.NavigateConfig;

public abstract class BaseActivity extends Activity implements UiCallback{
	protected boolean enabled = true;
	
	public Handler handler = new ActivityMessageHandler(this);

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public void onMessage(Message msg) {
	}

	@Override
	public void onTaskStart() {
	}

	@Override
	public void onTaskEnd() {
	}
	
	public void onStateChanged(int newState){
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 long sentActiveTime = (Long) PrefUtils.get(this,"send_record", "send_active_user_time", -1L);
		 // -1L is the default for a missing entry, so an absent send time counts the same as one
		 // from an earlier day.
		 if(sentActiveTime == -1 || !TimeUtils.isToday(sentActiveTime)){			
			 PrefUtils.put(this, "send_record", "isActiveUser",true);		
		 }	 
		if(!NavigateConfig.initialized){
			//可以添加一些全局性的配置
			AppInitializer.init(this);	
			NavigateConfig.initialized = true;
		}
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
