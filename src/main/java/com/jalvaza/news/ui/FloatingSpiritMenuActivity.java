/*
 * Shows a full-screen menu of buttons fanned around the point given in the launching intent's "x"
 * and "y" extras. Each button opens another screen carrying the same "NAVIGATE_VT" extra, then
 * this one finishes. onCreate clamps the point, may update a stored launch count and pass it to a
 * SearchLoader, lays out the buttons, starts the opening animation and registers a broadcast
 * receiver that onDestroy unregisters. Back, Home and a finger lift animate the menu closed
 * through uiHandler. Lifecycle methods keep the static NavigateConfig menu flags in step, and
 * static accessors expose private state to other code that is given the activity.
 */
package com.jalvaza.news.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.jalvaza.news.R;
import com.jalvaza.news.apps.App_SpiritMainActivity;
import com.jalvaza.news.game.Game_MainActivity;
import com.jalvaza.news.mutisearch.MutiSearch_MainActivity;
import com.jalvaza.news.news.SpiritTodayNewsActivity2;
import com.jalvaza.news.url.Url_NavigateActivity;
import com.jalvaza.news.view.SpiritImage;
import com.jalvaza.news.widget.SettingActivity;

import unnamed.SearchLoader;
import unnamed.FloatingMenuHandler;
import unnamed.FloatingMenuReceiver;
import unnamed.DensityUtils;
import unnamed.ActiveUserReporter;
import unnamed.FloatingRootLayout;
import unnamed.UiCallback;
import unnamed.MenuAnimator;
import unnamed.DatabaseHelper;
import unnamed.NavigateConfig;

public class FloatingSpiritMenuActivity extends BaseActivity implements OnClickListener, UiCallback{

	/**
	 * Root view with id 0x01; a click on it, outside every button, closes the menu at once.
	 */
	private FloatingRootLayout rootLayout;
	/**
	 * Button currently held down; written only through setPressedButton and read only through
	 * getPressedButton.
	 */
	private SpiritImage pressedButton = null;

	/**
	 * Menu anchor in pixels, taken from the intent and clamped in onCreate, then reused by the
	 * open and close animations.
	 */
	private int startX, startY;

	/**
	 * Distance from the anchor to the outer buttons; onCreate replaces the 120 start value with
	 * 100dp in pixels before layoutButtons runs.
	 */
	private int buttonSpacing = 120;
	
	private SpiritImage searchButton, gameButton, newsButton,settingButton,
	appButton, urlButton;
	private FloatingMenuReceiver receiver;
	private SQLiteDatabase database;
	
	private String taskId;
	
	private final int msgIdOne = 10001;
	private final int msgIdTwo = 10002;

	private final int msgIdThree = 10003;
	private final int msgIdFour = 10004;
	private final int msgIdFive = 10005;
	private final int msgIdSix = 10006;

	private long delay = 50;
	
	/**
	 * Set to this activity in onCreate, so getContext returns null for an instance whose onCreate
	 * has not run yet.
	 */
	private Context context = null;
	
	public static Context getContext(FloatingSpiritMenuActivity activity){
		return activity.context;
	}
	
	/**
	 * Built with this activity when the instance is constructed and passed to
	 * MenuAnimator.animateClose.
	 */
	private Handler uiHandler = new FloatingMenuHandler(this);
	
	//定义多个布局的距离
	private void layoutButtons(int height, int width, int startX, int startY) {
		//搜索button
		searchButton = new SpiritImage(this);
		// Buttons are placed by margins from the anchor on an arc of radius buttonSpacing: search
		// straight up, app and game on the diagonals at 0.71 of the spacing on each axis, url
		// level with the anchor, news straight down.
		FrameLayout.LayoutParams searchParams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		searchButton.setImageResource(R.drawable.floating_search);
		searchButton.setPadding(5, 5, 5, 5);
		searchParams.leftMargin = startX;
		searchParams.topMargin = startY - buttonSpacing;
		searchParams.height = height;
		searchParams.width = width;
		searchButton.setLayoutParams(searchParams);
		// Ids 0x03 to 0x08, distinct from the root's 0x01, are what onClick compares to tell the
		// views apart.
		searchButton.setId(0x03);
		searchButton.setBackgroundResource(R.drawable.floating_selector);
		searchButton.setOnClickListener(this);
		rootLayout.addView(searchButton);
				
		//app应用button
		appButton = new SpiritImage(this);
		FrameLayout.LayoutParams appParams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		appButton.setImageResource(R.drawable.floating_app);
		appButton.setPadding(5, 5, 5, 5);
		
		// Buttons fan to the left of the anchor when startX is positive. onCreate clamps startX to
		// zero or more, so the else branch runs only at the left edge and turns the arc rightward.
		// With spacing 120 and anchor (200, 500), round(85.2) = 85 puts this button at (115, 415).
		if (startX > 0)
		{
			// Math.round on a double returns a long, hence the int cast.
			appParams.leftMargin = (int) (startX - Math.round(buttonSpacing * 0.71));
		} else {
			appParams.leftMargin = (int) (startX + Math.round(buttonSpacing * 0.71));
		}
	
		appParams.topMargin = (int) (startY - Math.round(buttonSpacing * 0.71));
		appParams.height = height;
		appParams.width = width;
		appButton.setLayoutParams(appParams);
		appButton.setId(0x04);
		appButton.setBackgroundResource(R.drawable.floating_selector);
		appButton.setOnClickListener(this);
		rootLayout.addView(appButton);
		
		//网址button
		urlButton = new SpiritImage(this);
		FrameLayout.LayoutParams urlParams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		urlButton.setImageResource(R.drawable.floating_url);
		urlButton.setPadding(5, 5, 5, 5);
		
		// With spacing 120 and anchor (200, 500) this button sits at (80, 500), or at (120, 500)
		// when startX is 0.
		if (startX > 0)
			urlParams.leftMargin = startX - Math.round(buttonSpacing * 1);
			else
			urlParams.leftMargin = Math.round(buttonSpacing * 1) + startX;
		urlParams.topMargin = startY - Math.round(buttonSpacing * 0);
		urlParams.height = height;
		urlParams.width = width;
		urlButton.setLayoutParams(urlParams);
		urlButton.setId(0x05);
		urlButton.setBackgroundResource(R.drawable.floating_selector);
		urlButton.setOnClickListener(this);
		rootLayout.addView(urlButton);
				
		//离网游戏button
		gameButton = new SpiritImage(this);
		FrameLayout.LayoutParams gameParams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		gameButton.setImageResource(R.drawable.floating_location);
		gameButton.setPadding(5, 5, 5, 5);
		
		if (startX > 0)
			gameParams.leftMargin = (int) (startX - Math.round(buttonSpacing * 0.71));
		else
			gameParams.leftMargin = (int) (startX + Math.round(buttonSpacing * 0.71));
		
		// Mirrors the app button below the anchor: anchor (200, 500) and spacing 120 give (115,
		// 585).
		gameParams.topMargin = (int) (startY + Math.round(buttonSpacing * 0.71));
		gameParams.height = height;
		gameParams.width = width;
		gameButton.setLayoutParams(gameParams);
		gameButton.setId(0x06);
		gameButton.setBackgroundResource(R.drawable.floating_selector);
		gameButton.setOnClickListener(this);
		rootLayout.addView(gameButton);
		
		//新闻button
		newsButton = new SpiritImage(this);
		FrameLayout.LayoutParams newsParams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		newsButton.setImageResource(R.drawable.floating_information);
		newsButton.setPadding(5, 5, 5, 5);
		
		if (startX > 0)
			newsParams.leftMargin = startX - Math.round(buttonSpacing * 0);
			else
			newsParams.leftMargin = Math.round(buttonSpacing * 0) + startX;
		// One full spacing below the anchor, at (200, 620) for anchor (200, 500) and spacing 120.
		newsParams.topMargin = Math.round(buttonSpacing * 1) + startY;
		newsParams.height = height;
		newsParams.width = width;
		newsButton.setLayoutParams(newsParams);
		newsButton.setId(0x07);
		newsButton.setBackgroundResource(R.drawable.floating_selector);
		newsButton.setOnClickListener(this);
		rootLayout.addView(newsButton);
		
		//打开浮动设置button
		settingButton = new SpiritImage(this);
		FrameLayout.LayoutParams settingParams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		settingButton.setImageResource(R.drawable.floating_opensetting);
		settingButton.setPadding(5, 5, 5, 5);
		
		settingParams.leftMargin = startX;
		settingParams.topMargin = buttonSpacing  + startY;
		settingParams.height = height;
		settingParams.width = width;
		settingButton.setLayoutParams(settingParams);
		settingButton.setId(0x08);
		settingButton.setBackgroundResource(R.drawable.floating_selector);
		settingButton.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View view) {
		// Every destination gets the same "&vt=5" NAVIGATE_VT extra, and the menu finishes after
		// starting it.
		Intent intent = new Intent();	
		intent.putExtra("NAVIGATE_VT", "&vt=5");
		// A background click finishes at once, without the closing animation that Back, Home and
		// finger lifts use.
		if (view.getId() == this.rootLayout.getId()) {
			finish();
			// Has to be the root layout
		} else if (view.getId() == this.appButton.getId()) {
			intent.setClass(this, App_SpiritMainActivity.class);
			startActivity(intent);
			finish();
		} else if (view.getId() == this.urlButton.getId()) {
			intent.setClass(this, Url_NavigateActivity.class);
			startActivity(intent);
			finish();
		} else if (view.getId() == this.gameButton.getId()) {
			intent.setClass(this, Game_MainActivity.class);
			startActivity(intent);
			finish();
		}  else if (view.getId() == this.newsButton.getId()) {
			intent.setClass(this, SpiritTodayNewsActivity2.class);
			startActivity(intent);
			finish();
		} else if (view.getId() == this.settingButton.getId()) {
			//其他更多
			intent.setClass(this, SettingActivity.class);
			startActivity(intent);
			finish();
		} else if (view.getId() == this.searchButton.getId()) {
			intent.setClass(this, MutiSearch_MainActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Static flags shared with other code; onResume sets them again, and onStop and onDestroy
		// clear them.
		NavigateConfig.menuLaunched = true;
		NavigateConfig.menuActive = true;
		context = this;
		this.rootLayout = new FloatingRootLayout(this);
		rootLayout.setBackgroundColor(getResources().getColor(R.color.BLACK));
		rootLayout.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		this.setContentView(this.rootLayout);
		this.rootLayout.setId(0x01);
		this.rootLayout.setOnClickListener(this);

		/** Get carried data */
		Intent intent = getIntent();
		if (intent != null) {
			database = DatabaseHelper.getInstance(this).getDatabase(0);
			
			// 55dp in pixels is the side of each button and also the amount the anchor is shifted
			// left.
			int height = DensityUtils.dip2px(this, 55.0F);
			int width = DensityUtils.dip2px(this, 55.0F);
			startX = intent.getIntExtra("x", 0);
			startY = intent.getIntExtra("y", 0);
			//判断在开始的x出而不出现超出屏幕边缘或隐蔽的状态.
			startX = startX > width ? startX - width : startX;
			startX = 	startX < 0 ? 0  : startX;
			
			taskId = intent.getStringExtra("taskId");
			String actionReason = intent.getStringExtra("islongaction");
			// Only launches tagged "floating" set the vt value and touch the stored count; when
			// reportState is -1 the count is reset instead.
			if(taskId!=null && (taskId.equals("floating"))){
				NavigateConfig.navigateVt = "&vt=5";
				if(NavigateConfig.reportState != -1){
					// The stored count is a string. Null counts as 0 before the increment, and
					// non-numeric text throws NumberFormatException. The increased count is stored.
					String storedCount = DatabaseHelper.getInstance(this).queryCount(database);
					int  count = 0;			
						if(storedCount != null){
							count = Integer.parseInt(storedCount);
						}
						count++;
						DatabaseHelper.getInstance(this).saveCount(database, String.valueOf(count));
						// The loader is built with 37 when the "islongaction" extra is exactly
						// "true" and with 17 otherwise; either way it searches with the new count
						// as text.
						if(actionReason != null && actionReason.equals("true") ){
							new SearchLoader(this,this,37).search(String.valueOf(count));
						}else{
							new SearchLoader(this,this,17).search(String.valueOf(count));	
						}
				       ActiveUserReporter.report(this, this);	
				 }else{
					DatabaseHelper.getInstance(this).resetCount(database);
				}
			}
			
			// Set here because layoutButtons positions every button from this spacing.
			buttonSpacing = DensityUtils.dip2px(this,100.0F);
			layoutButtons(height, width, startX, startY);
			MenuAnimator.animateOpen(rootLayout, 300, startX, startY);
			// Listens for the "startactivity" action until onDestroy unregisters it.
			receiver = new FloatingMenuReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.jalvaza.news.receiver.startactivity");
			registerReceiver(receiver, filter);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the active flag and drops the buttons before the receiver from onCreate is
		// unregistered.
		NavigateConfig.menuActive = false;
		rootLayout.removeAllViews();
		unregisterReceiver(receiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean toReturn = true;
		switch (keyCode) {
		// Back and Home are consumed: the method returns true and starts the close animation from
		// the anchor instead of finishing directly.
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_HOME:
			MenuAnimator.animateClose(rootLayout, 300, startX, startY, uiHandler);
			break;
		default:
			toReturn = super.onKeyDown(keyCode, event);
			break;
		}
		return toReturn;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restores all three flags whenever the menu returns to the front; onStop clears
		// menuActive and menuVisible but leaves menuLaunched set.
		NavigateConfig.menuLaunched = true;
		NavigateConfig.menuVisible = true;
		NavigateConfig.menuActive = true;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		NavigateConfig.menuActive = false;
		NavigateConfig.menuVisible = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Receives touches that no view consumed; a finger lift starts the close animation, and
		// true is returned for every action.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:
			MenuAnimator.animateClose(rootLayout, 300, startX, startY, uiHandler);
			break;
		}
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onMessage(Message msg) {
		
	}

	/**
	 * Static accessors let code holding the activity reach its private buttons, layout, handler,
	 * delay and anchor.
	 */
	@SuppressWarnings("static-access")
	public static SpiritImage getSearchButton(FloatingSpiritMenuActivity activity){
		
		return activity.searchButton;
	}
	
	@SuppressWarnings("static-access")
	public static SpiritImage getGameButton(FloatingSpiritMenuActivity activity){
		
		return activity.gameButton;
	}
	
	@SuppressWarnings("static-access")
	public static SpiritImage getNewsButton(FloatingSpiritMenuActivity activity){
		
		return activity.newsButton;
	}
	
	@SuppressWarnings("static-access")
	public static SpiritImage getAppButton(FloatingSpiritMenuActivity activity){
		
		return activity.appButton;
	}
	
	@SuppressWarnings("static-access")
	public static SpiritImage getUrlButton(FloatingSpiritMenuActivity activity){
		
		return activity.urlButton;
	}
	
	@SuppressWarnings("static-access")
	public static SpiritImage getPressedButton(FloatingSpiritMenuActivity activity){
		
		return activity.pressedButton;
	}
	
	@SuppressWarnings("static-access")
	public static void  setPressedButton(FloatingSpiritMenuActivity activity,final SpiritImage img){
		
		activity.pressedButton = img;
	}
	
	@SuppressWarnings("static-access")
	public static FloatingRootLayout getRootLayout(FloatingSpiritMenuActivity activity){
		
		return activity.rootLayout; 
	}
	
	@SuppressWarnings("static-access")
	public static long getDelay(FloatingSpiritMenuActivity activity){
		
		return activity.delay; 
	}
	
	@SuppressWarnings("static-access")
	public static Handler getUiHandler(FloatingSpiritMenuActivity activity){
		return activity.uiHandler;
	}
	
	@SuppressWarnings("static-access")
	public static int getStartX(FloatingSpiritMenuActivity activity){
		return activity.startX;
	}
	
	@SuppressWarnings("static-access")
	public static int getStartY(FloatingSpiritMenuActivity activity){
		return activity.startY;
	}

	@Override
	public void onTaskStart() {
		
	}

	@Override
	public void onTaskEnd() {
		
	}

	@Override
	public Handler getHandler() {
		return null;
	}
}
