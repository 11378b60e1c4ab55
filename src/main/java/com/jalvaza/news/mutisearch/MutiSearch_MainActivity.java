/*
 * Runs a search screen built from a search field whose engine is picked in a popup list, a grid of
 * saved websites, and three tabs (Air, Hotel, Train) paged by a ViewPager. onCreate opens two
 * databases, records display sizes, runs one-time global setup, calls ActiveUserReporter and may
 * start an update check, then loads sites, builds views, binds listeners and tabs, and finally
 * switches to the BAIDU engine. Picking an engine saves it, writes static NavigateConfig fields,
 * rebuilds the search URL prefix, pushes an icon and hint to both home-screen widget types, and
 * opens MutiSearch_SubInput_Main. An update check either hands a newer, same-signed package
 * already on external storage to the installer or starts a server request whose reply reaches
 * handleMessage and can open a reused dialog. Much state is shared through static fields in
 * AppData, AppState and NavigateConfig, and static accessors expose private fields to other
 * classes.
 */
package com.jalvaza.news.mutisearch;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.jalvaza.news.R;
import com.jalvaza.news.apps.App_SpiritMainActivity;
import com.jalvaza.news.game.Game_MainActivity;
import com.jalvaza.news.model.response.CheckUpdateResponse;
import com.jalvaza.news.news.SpiritTodayNewsActivity2;
import com.jalvaza.news.ui.AboutActivity;
import com.jalvaza.news.url.Url_NavigateActivity;
import com.jalvaza.news.view.WebsiteGridView;
import com.jalvaza.news.widget.NavigateWidgetBig;
import com.jalvaza.news.widget.NavigateWidgetMiddle;
import com.jalvaza.news.widget.SettingActivity;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.TrainFragment;
import unnamed.UpdateCheckTask;
import unnamed.NavigateItem;
import unnamed.ApkUtils;
import unnamed.DensityUtils;
import unnamed.TimeUtils;
import unnamed.ScreenConfig;
import unnamed.AppState;
import unnamed.PrefUtils;
import unnamed.ActiveUserReporter;
import unnamed.ToastUtils;
import unnamed.SessionTracker;
import unnamed.AppInitializer;
import unnamed.MessageReceiver;
import unnamed.NavigateConfig;
import unnamed.SearchEngineKeys;
import unnamed.DatabaseHelper;
import unnamed.AirFragment;
import unnamed.WebsiteGridAdapter;
import unnamed.AppData;
import unnamed.HotelFragment;
import unnamed.DefaultSiteProvider;
import unnamed.MessageHandler;
import unnamed.FocusChangeListener;
import unnamed.FloatingButtonListener;
import unnamed.TipDismissListener;
import unnamed.UpdateCancelListener;
import unnamed.UpdateConfirmListener;
import unnamed.TabChangeListener;
import unnamed.PopupTouchInterceptor;
import unnamed.SearchButtonListener;
import unnamed.SearchEditorActionListener;
import unnamed.SearchTextWatcher;
import unnamed.ScanClickListener;
import unnamed.TxmClickListener;
import unnamed.KdClickListener;
import unnamed.TabPagerAdapter;

/**
 * Implements MessageReceiver: getHandler returns the MessageHandler built with this instance, and
 * handleMessage acts on what=11, the same number passed to UpdateCheckTask. The activity also
 * registers itself as click listener for the popup engine entries and both search-icon views, and
 * as long-click listener for the search field and the grid adapter.
 */
public class MutiSearch_MainActivity extends FragmentActivity implements
		OnClickListener, OnLongClickListener,MessageReceiver{
	/**
	 * Set by readLaunchIntent to a widget layout for task ids 2004 and 2005, and left null for any
	 * other id.
	 */
	private RemoteViews widgetViews = null;
	/**
	 * While true, onStop and onDestroy leave NavigateConfig.needRefresh alone; onResume clears it
	 * and setReturningFromSubpage sets it from outside.
	 */
	private boolean returningFromSubpage = false;
	private TabHost tabHost;
	private ViewPager viewPager;
	private TabPagerAdapter tabAdapter;
	private Button txmButton;
	private Button kdButton;
	private EditText searchEdit;
	private WebsiteGridView urlGridView;
	private WebsiteGridAdapter customAdapter;
	private ImageView searchIcon;
	private LinearLayout searchIconLayout;
	private Button searchButton;
	private ImageView scanIcon;
	private ViewGroup popupContent;
	private PopupWindow popupWindow;
	/**
	 * Entries of the engine-choice popup, all found in the search_switch layout inflated in
	 * initViews and all routed to onClick.
	 */
	private TextView baiduTextView, googleTextView, sogouTextView,
			easouTextView, yichaTextView, dangdangTextView,
			yamaxunTextView, jingdongTextView, zh360TextView, bingTextView, taobaoTextView,
			jalvazaTextView,yingyongbaoTextView,yingyong360TextView,baiduMapTextView,tubaTextView,
			googleMapTextView,baiduTpTextView,googleTpTextView,sogouTpTextView,bingTpTextView;
	/**
	 * While null, showPopupAt gives the popup an empty BitmapDrawable instead.
	 */
	private Drawable popupBackground;
	private WindowManager windowManager;
	private InputMethodManager inputMethodManager;
	/**
	 * primaryDb is DatabaseHelper database 1, read by reloadSites; secondaryDb is database 0, read
	 * and rewritten by loadSites.
	 */
	private SQLiteDatabase primaryDb, secondaryDb;
	/**
	 * Static handle to the most recently created instance, assigned in onCreate.
	 */
	public static  Activity currentActivity;
	/**
	 * Set when the refresh-version menu item is picked; handleMessage then shows a toast when the
	 * server reports no newer version.
	 */
	private boolean showUpdateToast = false;
	/**
	 * Id of the latest server check; handleMessage ignores replies whose arg1 differs. Holds -1
	 * until a check is started here or set through setUpdateRequestId.
	 */
	private int  updateRequestId = -1;
	private Context context;
	/**
	 * Reset to false whenever checkNavigateUpdate gives up or a reply is handled; while true, the
	 * no-network toasts are skipped.
	 */
	private boolean updateChecking = false;
	/**
	 * Launch extra read in readLaunchIntent; 0 when the intent does not carry it.
	 */
	private int taskId;
	private int floatingSize;//浮标大小
	private ImageView floatingButton;
	private TextView dateText;
	/**
	 * searchDomainRegex matches input that is one address as a whole, ignoring case: an optional
	 * http:// or https://, a host without spaces ending in one of the listed suffixes, then
	 * nothing or a port, path, query or fragment. "a.company" and text with spaces are searched.
	 */
	String searchDomainRegex = "^(https?://)?[^/\\s]+\\.(com|cn|net|org|biz|info|cc|tv)([/:?#]\\S*)?$",
			searchUrlRegex = "(?<=http://|\\.)[^.]*?\\.(com|cn|net|org|biz|info|cc|tv)";
	/**
	 * Compiled once with CASE_INSENSITIVE, so input such as EXAMPLE.COM counts as an address as
	 * well.
	 */
	Pattern domainPattern = Pattern.compile(searchDomainRegex, Pattern.CASE_INSENSITIVE);
	/**
	 * Every message for this activity goes through this handler, including what=10001 posted on
	 * each window focus change; getHandler returns it.
	 */
	private Handler handler = new MessageHandler(this);
	/**
	 * Engine key most recently chosen in the popup, or the key loaded from preferences in
	 * initViews.
	 */
	private String currentEngine = null;
	/**
	 * Short code of the active engine, kept equal to NavigateConfig.engineCode by
	 * applySearchEngine and placed into the search URL; bd until another engine is applied.
	 */
	private String engineCode = "bd";

    /**
     * Static accessor for the code last set by applySearchEngine, or bd before any call.
     */
    public static String getEngineCode(MutiSearch_MainActivity activity) 
    {
		return activity.engineCode;
	}

	/**
	 * Fetches the input-method service used to hide the keyboard, then reads taskId from the
	 * launch intent: 2004 picks the widget_middle layout and 2005 widget_big_new, while any other
	 * value, including the default 0, leaves widgetViews null.
	 */
	private void readLaunchIntent()
	{
		 inputMethodManager = (InputMethodManager) 
				 getSystemService(Context.INPUT_METHOD_SERVICE);
		 Intent intent=getIntent();
			if(intent!=null)
			{
				taskId = intent.getIntExtra("taskId", 0);
				if(taskId ==  2004)
				{
					widgetViews=new RemoteViews(MutiSearch_MainActivity.this.getPackageName(),
							R.layout.widget_middle);
				}
				else if(taskId == 2005)
				{
					widgetViews=new RemoteViews(MutiSearch_MainActivity.this.getPackageName(),
							R.layout.widget_big_new);
				}
			}
	}
	
	
    /**
     * Marks the user active when no send_active_user_time is stored (the -1 fallback) or it is not
     * from today, calls ActiveUserReporter every time, and runs checkNavigateUpdate only when
     * send_navigate_update_time is missing or not from today. In this class that timestamp is
     * written only when a downloaded package is handed to the installer, so otherwise the check
     * repeats on each launch.
     */
    private void checkActiveUser()
    {
		long beginSendTime = (Long)PrefUtils.get(
				this, "send_record", "send_active_user_time", -1L);
		if(beginSendTime == -1 || !TimeUtils.isToday(beginSendTime))
		{
			PrefUtils.put(this, "send_record", "isActiveUser", true);
			
		}
		 ActiveUserReporter.report(this,this);
		 long  updateTime = (Long)PrefUtils.get(this, "send_record", "send_navigate_update_time", -1L);
		 if(updateTime == -1 || !TimeUtils.isToday(updateTime))
		 {
			 checkNavigateUpdate();
		 }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Sets the zoom animation pair for the transition into this screen.
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
		// requestWindowFeature has to come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.baidusearchdialog);
		// context and currentActivity are set first, since the helpers called below receive this
		// activity and context.
		context = this;
		currentActivity = this;
		
		// Both databases must be open before loadSites and reloadSites read them.
		primaryDb =DatabaseHelper.getInstance(this).getDatabase(1);
		secondaryDb =DatabaseHelper.getInstance(this).getDatabase(0);
		// Fills the AppData and ScreenConfig sizes; this has to precede initTabs, whose styleTabs
		// reads AppData.density, and any popup, which is sized from ScreenConfig.
		initDisplayMetrics();
		// The launcher screen is no BaseActivity, so it runs the global setup itself.
		if (!NavigateConfig.initialized) {
			AppInitializer.init(this);
			NavigateConfig.initialized = true;
		}
		// Runs before any view is found; the update check it may start only uses context, toasts
		// and the installer intent, so no view field is needed yet.
		checkActiveUser();
	 
		// Order matters: loadSites fills AppData.sites before initViews hands that list to the
		// grid adapter, initViews finds every view before bindListeners and initTabs use them, and
		// updateDateText needs dateText from initViews.
		readLaunchIntent();
		loadSites();
		initViews();
		bindListeners();
		initTabs();
		updateDateText();
		// The first-run tip is attempted until showFirstRunTip manages to add it, because only
		// then does it write isFirstIn=false.
		Boolean isFirstIn = false;
		SharedPreferences sharedPreferences = 
				context.getSharedPreferences("BaiduSearchActivity", Context.MODE_PRIVATE);
		isFirstIn = sharedPreferences.getBoolean("isFirstIn", true);
		if(isFirstIn)
		{
			showFirstRunTip();
		}
		if (savedInstanceState != null) {
			tabHost.setCurrentTabByTag(savedInstanceState
					.getString("Air"));
		}
		/*
		 * 加载百度搜索引擎
		 */
		AppData.currentEngine = SearchEngineKeys.BAIDU;
		// Replaces the engine restored from preferences in initViews and saves BAIDU back, so
		// every launch starts on BAIDU; the currentEngine field still holds the restored key.
		applySearchEngine(AppData.currentEngine);
	}
	
	
	//更新日期文字
	public void updateDateText()
	{
		// Builds the month and day with two digits each and then a weekday name; a Thursday, 5
		// March gives 03月05日 星期四.
		Calendar calendar=Calendar.getInstance();
		// Date.getMonth is zero-based, hence the +1, while getDate is the day of the month.
		int month=calendar.getTime().getMonth()+1;
		int day=calendar.getTime().getDate();
		String date = null;
		if(month<10){
			date = "0"+month+"月";
		}else{
			date = Integer.toString(month)+"月";
		}
		if(day<10){
			date = date+"0"+day+"日";
		}else{
			date =date +Integer.toString(day)+"日";
		}
		// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so exactly one of these
		// seven checks matches.
		if(calendar.get(Calendar.DAY_OF_WEEK)==1){
			date +=	" 星期日";
		}
		if(calendar.get(Calendar.DAY_OF_WEEK)==2){
			date +=	" 星期一";
		}
		if(calendar.get(Calendar.DAY_OF_WEEK)==3){
			date +=	" 星期二";
		}
		if(calendar.get(Calendar.DAY_OF_WEEK)==4){
			date +=	" 星期三";
		}
		if(calendar.get(Calendar.DAY_OF_WEEK)==5){
			date +=	" 星期四";
		}
		if(calendar.get(Calendar.DAY_OF_WEEK)==6){
			date +=	" 星期五";
		}
		if(calendar.get(Calendar.DAY_OF_WEEK)==7){
			date +=	" 星期六";
		}
		dateText.setText(date);
	}
	//加载网址站点
	private void loadSites() 
	{
		// Rebuilds the shared AppData.sites list from secondaryDb. An empty or null result is
		// seeded with the default sites, which are also written to the table, only while
		// AppData.loadDefaultSites is true; this method clears that flag at the end, so a later
		// empty table leaves the list empty.
		AppData.sites.clear();
		List<NavigateItem> sites = DatabaseHelper.getInstance(this).querySites(secondaryDb);
		if (sites == null || sites.size() <= 0) 
		{
			if (AppData.loadDefaultSites) {
				DefaultSiteProvider defaultSiteProvider = new DefaultSiteProvider();
				AppData.sites.addAll(defaultSiteProvider.getDefaultSites());
				DatabaseHelper.getInstance(this).insertSites(secondaryDb, AppData.sites);
			}
		} else {
			// Entries found by name are rewritten in place to fixed navigate links with an empty
			// image. Some keep their name and are rewritten on every launch, while others are
			// renamed, for example 交通违章 becomes 违章查询, and the new name matches none of these
			// checks next time.
			for(int i = 0;i<sites.size();i++)
			{
				if(sites.get(i).name.equals("百事通"))
				{
					sites.get(i).className = "";
					sites.get(i).classId = "6647";
					sites.get(i).name = "百事通";
					sites.get(i).url = "http://navigate.example/go/6647";
					sites.get(i).img = "";
					// Only this rewrite also sets type to 0.
					sites.get(i).type = 0;
					sites.get(i).fixed = true;
				}
				if(sites.get(i).name.equals("百度周边"))
				{
					sites.get(i).className = "";
					sites.get(i).classId = "6649";
					sites.get(i).name = "百度周边";
					sites.get(i).url = "http://navigate.example/go/6649";
					sites.get(i).img = "";
					sites.get(i).fixed = true;
				}
				if(sites.get(i).name.equals("大众点评"))
				{
					sites.get(i).className = "";
					sites.get(i).classId = "5031";
					sites.get(i).name = "大众点评";
					sites.get(i).url = "http://navigate.example/go/5031";
					sites.get(i).img = "";
					sites.get(i).fixed = true;
				}
				if(sites.get(i).name.equals("交通违章"))
				{
					sites.get(i).className = "";
					sites.get(i).classId = "5749";
					sites.get(i).name = "违章查询";
					sites.get(i).url = "http://navigate.example/go/5749";
					sites.get(i).img = "";
					sites.get(i).fixed = true;
				}
				if(sites.get(i).name.equals("公交车"))
				{
					sites.get(i).className = "";
					sites.get(i).classId = "464";
					sites.get(i).name = "公交换乘";
					sites.get(i).url = "http://navigate.example/go/464";
					sites.get(i).img = "";
					sites.get(i).fixed = true;
				}
				if(sites.get(i).name.equals("电影"))
				{
					sites.get(i).className = "";
					sites.get(i).classId = "457";
					sites.get(i).name = "影讯查询";
					sites.get(i).url = "http://navigate.example/go/457";
					sites.get(i).img = "";
					sites.get(i).fixed = true;
				}
				if(sites.get(i).name.equals("黄历"))
				{
					sites.get(i).className = "5529";
					sites.get(i).classId = "";
					sites.get(i).name = "黄历查询";
					sites.get(i).url = "http://navigate.example/go/5529";
					sites.get(i).img = "";
					sites.get(i).fixed = true;
				}
				
			}
			// The table is then emptied and refilled from the edited list, so the rewrites persist
			// and the list order is kept.
			AppData.sites.addAll(sites);
			sites.clear();
			DatabaseHelper.getInstance(this).clearSites(secondaryDb);
			DatabaseHelper.getInstance(this).querySites(secondaryDb);
			DatabaseHelper.getInstance(this).insertSites(secondaryDb, AppData.sites);
		}
		// From here on default seeding is off for later calls, and searchActive marks this screen
		// as live.
		AppData.loadDefaultSites = false;
		AppState.searchActive = true;
	}
	
	//重新加载网址站点
	private void reloadSites() 
	{
		// Replaces AppData.sites with the rows from primaryDb and hands the list to the adapter; a
		// null or empty result leaves the grid empty. onResume calls this, so right after onCreate
		// the grid shows the rows of database 1 rather than the list loadSites built from database
		// 0.
		AppData.sites.clear();
		List<NavigateItem> sites = DatabaseHelper.getInstance(this).querySites(primaryDb);
		if (sites != null && sites.size() > 0) 
		{
			AppData.sites.addAll(sites);
		}
		customAdapter.setData(AppData.sites);
	}

	//初始化界面
	private void initViews() {

		// The adapter receives the shared AppData.sites list and this activity as both context and
		// listener; reloadSites later refreshes it through setData.
		customAdapter = new WebsiteGridAdapter(this, this,
				R.layout.mutisearchaddquery_custom_item, AppData.sites, 
				false);
		customAdapter.setListener(this);
		urlGridView = (WebsiteGridView) this.findViewById(R.id.url_custom_gridview);
		urlGridView.setAdapter(customAdapter);
		dateText = (TextView) findViewById(R.id.textView_date);
		txmButton = (Button) this.findViewById(R.id.button_txm);
		kdButton = (Button) this.findViewById(R.id.button_kd);
		searchEdit = (EditText) this.findViewById(R.id.search_edit2);
		searchEdit.setOnLongClickListener(this);
		searchIcon = (ImageView) this.findViewById(R.id.search_icon);
		searchIconLayout = (LinearLayout) this.findViewById(R.id.search_icon1);
		searchButton = (Button) this.findViewById(R.id.search_btn2);
		scanIcon = (ImageView) this.findViewById(R.id.scaning_btn);
		// The popup content is inflated once without a parent and kept; showPopupAt attaches it to
		// the popup each time it opens.
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		popupContent = (ViewGroup) layoutInflater.inflate(
				R.layout.search_switch, null);
		baiduTextView = (TextView) popupContent.findViewById(R.id.baidu_TV);
		googleTextView = (TextView) popupContent.findViewById(R.id.google_TV);
		sogouTextView = (TextView) popupContent.findViewById(R.id.sogou_TV);
		easouTextView = (TextView) popupContent.findViewById(R.id.easou_TV);
		yichaTextView = (TextView) popupContent.findViewById(R.id.yicha_TV);
		zh360TextView = (TextView) popupContent.findViewById(R.id.zh_360_TV);
		bingTextView = (TextView) popupContent.findViewById(R.id.bing_TV);
		
		taobaoTextView = (TextView) popupContent.findViewById(R.id.taobao_TV);
		dangdangTextView = (TextView) popupContent
				.findViewById(R.id.dangdang_TV);
		yamaxunTextView = (TextView) popupContent
				.findViewById(R.id.yamaxun_TV);
		
		jingdongTextView = (TextView) popupContent
				.findViewById(R.id.jingdong_TV);
		jalvazaTextView = (TextView) popupContent.findViewById(R.id.jalvaza_TV);
		yingyongbaoTextView = (TextView) popupContent.findViewById(R.id.yingyongbao_TV);
		yingyong360TextView = (TextView) popupContent.findViewById(R.id.yingyong360_TV);
		baiduMapTextView = (TextView) popupContent.findViewById(R.id.baidu_zb_TV);
		tubaTextView = (TextView) popupContent.findViewById(R.id.tuba_TV);
		googleMapTextView = (TextView) popupContent.findViewById(R.id.google_zb_TV);
		baiduTpTextView = (TextView) popupContent.findViewById(R.id.baidu_tp_TV);
		googleTpTextView = (TextView) popupContent.findViewById(R.id.google_tp_TV);
		sogouTpTextView = (TextView) popupContent.findViewById(R.id.sogou_tp_TV);
		bingTpTextView = (TextView) popupContent.findViewById(R.id.bing_tp_TV);
		// The PopupWindow is only created here; its size, background and content are set in
		// showPopupAt, while the touch interceptor stays for its whole life.
		popupWindow = new PopupWindow(
				MutiSearch_MainActivity.this);
			popupWindow.setTouchInterceptor(new PopupTouchInterceptor(
					MutiSearch_MainActivity.this));
		// Restores the saved engine key, BAIDU when none is stored.
		String engine = (String) PrefUtils.get(this, "sys_parameter", "search_engine", SearchEngineKeys.BAIDU);
		currentEngine = engine;
		applySearchEngine(engine);
	
		// A NAVIGATE_VT extra overrides the global value that applySearchEngine puts into the
		// search URL; the call just above used the old value, and the applySearchEngine call at
		// the end of onCreate picks up the new one.
		Intent intent = getIntent();
		String navigateVt = intent.getStringExtra("NAVIGATE_VT");
		if (navigateVt != null)
        {
            NavigateConfig.navigateVt = navigateVt;
        }
	}
	
	//绑定监听
	private void bindListeners() 
	{
		// Must run after initViews, since every view used here is found there; each helper
		// listener is constructed with this activity.
		searchButton.setOnClickListener(new SearchButtonListener(
				MutiSearch_MainActivity.this));
			searchEdit.setOnEditorActionListener(new SearchEditorActionListener(
					MutiSearch_MainActivity.this));
			searchEdit.addTextChangedListener(new SearchTextWatcher(
					MutiSearch_MainActivity.this));
			scanIcon.setOnClickListener(new ScanClickListener(
					MutiSearch_MainActivity.this));
			txmButton.setOnClickListener(new TxmClickListener(
					MutiSearch_MainActivity.this));
			kdButton.setOnClickListener(new KdClickListener(
					MutiSearch_MainActivity.this));
			searchEdit.setOnFocusChangeListener(new FocusChangeListener(
					MutiSearch_MainActivity.this));
			
			// The floating button is sized to 48 dp as converted to pixels by DensityUtils, and
			// floatingSize keeps that value for getFloatingSize.
			floatingButton = (ImageView)findViewById(R.id.floating);
			FrameLayout.LayoutParams  floatingParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			floatingSize = DensityUtils.dip2px(MutiSearch_MainActivity.this, 48f);
			floatingParams.height = floatingSize;
			floatingParams.width = floatingSize;
			floatingButton.setLayoutParams(floatingParams);
			floatingButton.setOnClickListener(new FloatingButtonListener(
					MutiSearch_MainActivity.this));

			// Every popup engine entry and both search-icon views go to this activity's onClick,
			// which dispatches on the view id.
			baiduTextView.setOnClickListener(MutiSearch_MainActivity.this);
			googleTextView.setOnClickListener(MutiSearch_MainActivity.this);
			sogouTextView.setOnClickListener(MutiSearch_MainActivity.this);
			easouTextView.setOnClickListener(MutiSearch_MainActivity.this);
			yichaTextView.setOnClickListener(MutiSearch_MainActivity.this);
			zh360TextView.setOnClickListener(MutiSearch_MainActivity.this);
			bingTextView.setOnClickListener(MutiSearch_MainActivity.this);
			taobaoTextView.setOnClickListener(MutiSearch_MainActivity.this);
			dangdangTextView.setOnClickListener(MutiSearch_MainActivity.this);
			yamaxunTextView.setOnClickListener(MutiSearch_MainActivity.this);
			jingdongTextView.setOnClickListener(MutiSearch_MainActivity.this);
			jalvazaTextView.setOnClickListener(MutiSearch_MainActivity.this);
			yingyongbaoTextView.setOnClickListener(MutiSearch_MainActivity.this);
			yingyong360TextView.setOnClickListener(MutiSearch_MainActivity.this);
			baiduMapTextView.setOnClickListener(MutiSearch_MainActivity.this);
			tubaTextView.setOnClickListener(MutiSearch_MainActivity.this);
			googleMapTextView.setOnClickListener(MutiSearch_MainActivity.this);
			baiduTpTextView.setOnClickListener(MutiSearch_MainActivity.this);
			googleTpTextView.setOnClickListener(MutiSearch_MainActivity.this);
			sogouTpTextView.setOnClickListener(MutiSearch_MainActivity.this);
			bingTpTextView.setOnClickListener(MutiSearch_MainActivity.this);
			searchIcon.setOnClickListener(MutiSearch_MainActivity.this);
			searchIconLayout.setOnClickListener(MutiSearch_MainActivity.this);
	}
	
	//初始化tab
	private void initTabs()
	{
		// A TabHost found by id needs setup() before tabs are added. TabPagerAdapter receives the
		// host and the pager and one fragment class per tab, under the tags Air, Hotel and Train
		// that setCurrentTabByTag in onCreate refers to.
		viewPager = (ViewPager) findViewById(R.id.pager);
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		LayoutInflater.from(this).inflate(R.layout.baidusearchdialog,
				tabHost.getTabContentView(), true);
		tabHost.setup();
		tabAdapter = new TabPagerAdapter(this, this, tabHost, viewPager);
		tabAdapter.addTab(tabHost.newTabSpec("Air").setIndicator("机票"), 
				AirFragment.class, null);
		tabAdapter.addTab(tabHost.newTabSpec("Hotel").setIndicator("酒店"), 
				HotelFragment.class, null);
		tabAdapter.addTab(tabHost.newTabSpec("Train").setIndicator("火车"),
				TrainFragment.class, null);
        // Styling runs after all three tabs exist, because styleTabs walks the TabWidget children.
        styleTabs(tabHost);
		tabHost.setOnTabChangedListener(new TabChangeListener(
				MutiSearch_MainActivity.this));
	}
	
	//初始窗口大小
	private void initDisplayMetrics() {
		// Sizes are kept twice: AppData takes pixel sizes and density from DisplayMetrics, density
		// being used for the tab height in styleTabs, and ScreenConfig takes the Display getters,
		// used to size the popup.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		AppData.widthPixels = dm.widthPixels;
		AppData.heightPixels = dm.heightPixels;
		AppData.density = getBaseContext().getResources()
				.getDisplayMetrics().density;
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		ScreenConfig.screenWidth = display.getWidth();
		ScreenConfig.screenHeight = display.getHeight();
	}
	
	
	/**
	 * On every focus change, gained or lost, posts message 10001, then finishes at most one other
	 * screen: the first of apps, game, news and URL navigation whose AppState flag is set, through
	 * that screen's static currentActivity.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		handler.sendEmptyMessage(10001);
		 if(AppState.appsActive)
			App_SpiritMainActivity.currentActivity.finish();
		 else if(AppState.gameActive)
			 Game_MainActivity.currentActivity.finish();
		 else if(AppState.newsActive)
			 SpiritTodayNewsActivity2.currentActivity.finish();
		 else if(AppState.urlNavigateActive)
			 Url_NavigateActivity.currentActivity.finish();
		
	} 
	
	/** Pushes the icon and its widgetHint to every NavigateWidgetBig instance. */
	public void updateBigWidgetIcon(int iconResourceId)
	{
		int hint = widgetHint(iconResourceId);
		// This is skipped below API 8. updateAppWidget replaces the whole RemoteViews of every
		// NavigateWidgetBig instance, so the tap targets are set here again with the icon and hint.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
		{
			RemoteViews widgetView = new RemoteViews(MutiSearch_MainActivity.this.getPackageName(),
					R.layout.widget_big_new);
			
			widgetView.setInt(R.id.big_search_icon1, "setBackgroundResource",iconResourceId);
			widgetView.setInt(R.id.widgetbig_search_edit,"setHint", hint);
			NavigateWidgetBig.setTaps(this, widgetView);
			
			AppWidgetManager manager = AppWidgetManager.getInstance(MutiSearch_MainActivity.this);
			manager.updateAppWidget(new ComponentName(MutiSearch_MainActivity.this, NavigateWidgetBig.class), widgetView);
		}
	}

	/**
	 * Maps an icon drawable id to a hint string id for the widgets. Ids not listed fall back to
	 * baidu_search, while the baidu drawable itself maps to tp_baidu_search_hint. It is static and
	 * reads only resource ids, so it needs no instance.
	 */
	public static int widgetHint(int iconResourceId)
	{
		int hint = R.string.baidu_search;
		switch (iconResourceId)
		{
			case R.drawable.baidu:
				hint = R.string.tp_baidu_search_hint;
				break;
			case R.drawable.sogou:
				hint = R.string.sogou_search_hint;
				break;
			
			case R.drawable.google:
				hint = R.string.google_search_hint;
				break;	
				
			case R.drawable.taobao:
				hint = R.string.taobao_search_hint;
				break;
			
			case R.drawable.easou:
				hint = R.string.easou_search_hint;
				break;
			
			case R.drawable.yicha:
				hint = R.string.yicha_search_hint;
				break;
				
			case R.drawable.dangdang:
				hint = R.string.dangdang_search_hint;
				break;
			
			case R.drawable.yamaxun:
				hint = R.string.yamaxun_search_hint;
				break;
				
			case R.drawable.jingdong:
				hint = R.string.jingdong_search_hint;
				break;
			
			case R.drawable.jalvaza:
				hint = R.string.jalvaza_search_hint;
				break;
			
			case R.drawable.bing:
				hint = R.string.bing_search_hint;
				break;
				
			case R.drawable.yingyongbao:
				hint = R.string.yingyongbao_search_hint;
				break;
				
			case R.drawable.baidumap:
				hint = R.string.zb_baidu_search_hint;
				break;
			
			case R.drawable.tuba:
				hint = R.string.zb_tuba_search_hint;
				break;
				
			case R.drawable.googlemap:
				hint = R.string.zb_google_search_hint;
				break;
			
			case R.drawable.google_tp:
				hint = R.string.tp_google_search_hint;
				break;	
				
			case R.drawable.sogou_tp:
				hint = R.string.tp_sogou_search_hint;
				break;
			
			case R.drawable.bing_tp:
				hint = R.string.tp_bing_search_hint;
				break;
			
			case R.drawable.app360:
				hint = R.string.app360_search_hint;
				break;
				
			case R.drawable.so360:
				hint = R.string.zh360_search_hint;
				break;
					
			default:
				break;
		}
		return hint;
	}
	
	/**
	 * Uses the same mapping as widgetHint, pushed to every NavigateWidgetMiddle instance with the
	 * same full replacement, tap targets included.
	 */
	public void updateMiddleWidgetIcon(int iconResourceId)
	{
		int hint = widgetHint(iconResourceId);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
		{
			RemoteViews widgetView = new RemoteViews(MutiSearch_MainActivity.this.getPackageName(),
					R.layout.widget_middle);
			
			widgetView.setInt(R.id.widgetmiddle_search_icon, "setBackgroundResource",iconResourceId);
			widgetView.setInt(R.id.widgetmiddle_search_edit_m,"setHint", hint);
			NavigateWidgetMiddle.setTaps(this, widgetView);
			
			AppWidgetManager manager = AppWidgetManager.getInstance(MutiSearch_MainActivity.this);
			manager.updateAppWidget(new ComponentName(MutiSearch_MainActivity.this, NavigateWidgetMiddle.class), widgetView);
		}
	}
	
	/**设置搜索引擎
	 * @param keyWord　搜索引擎
	 */
	private void applySearchEngine(String keyWord) 
	{
		// A null key does nothing, not even saving. Any other key is saved to
		// sys_parameter/search_engine first; a key with no branch below keeps the old icon, hint
		// and codes. Each matching branch sets the icon, the hint and the same code in both
		// NavigateConfig.engineCode and engineCode.
		if (keyWord != null) 
		{
			PrefUtils.put(MutiSearch_MainActivity.this, "sys_parameter", "search_engine", keyWord);
			if (keyWord.equals(SearchEngineKeys.BAIDU)) 
			{
				searchIcon.setBackgroundResource(R.drawable.baidu);
				searchEdit.setHint(getResources().getString(
						R.string.baidu_search_hint));
				NavigateConfig.engineCode = "bd";
				engineCode = "bd";
			} 
			else if (keyWord.equals(SearchEngineKeys.TAOBAO)) 
			{
				searchIcon.setBackgroundResource(R.drawable.taobao);
				searchEdit.setHint(getResources().getString(
						R.string.taobao_search_hint));
				NavigateConfig.engineCode = "tb";
				engineCode = "tb";
			} 
			else if (keyWord.equals(SearchEngineKeys.GOOGLE)) 
			{
				searchIcon.setBackgroundResource(R.drawable.google);
				searchEdit.setHint(getResources().getString(
						R.string.google_search_hint));
				NavigateConfig.engineCode = "gg";
				engineCode = "gg";
			} 
			else if (keyWord.equals(SearchEngineKeys.SOGOU)) 
			{
				searchIcon.setBackgroundResource(R.drawable.sogou);
				searchEdit.setHint(getResources().getString(
						R.string.sogou_search_hint));
				NavigateConfig.engineCode = "sg";
				engineCode = "sg";
			} 
			else if (keyWord.equals(SearchEngineKeys.JALVAZA)) 
			{
				searchIcon.setBackgroundResource(R.drawable.jalvaza);
				searchEdit.setHint(getResources().getString(
						R.string.jalvaza_search_hint));
				NavigateConfig.engineCode = "br";
				engineCode = "br";
			} 
			else if (keyWord.equals(SearchEngineKeys.EASOU)) 
			{
				searchIcon.setBackgroundResource(R.drawable.easou);
				searchEdit.setHint(getResources().getString(
						R.string.easou_search_hint));
				NavigateConfig.engineCode = "ys";
				engineCode = "ys";
			} 
			else if (keyWord.equals(SearchEngineKeys.YICHA)) 
			{
				searchIcon.setBackgroundResource(R.drawable.yicha);
				searchEdit.setHint(getResources().getString(
						R.string.yicha_search_hint));
				NavigateConfig.engineCode = "yc";
				engineCode =  "yc";
			} 
			else if (keyWord.equals(SearchEngineKeys.DANGDANG)) 
			{
				searchIcon.setBackgroundResource(R.drawable.dangdang);
				searchEdit.setHint(getResources().getString(
						R.string.dangdang_search_hint));
				NavigateConfig.engineCode = "dd";
				engineCode = "dd";
			} 
			else if (keyWord.equals(SearchEngineKeys.AMAZON)) 
			{
				searchIcon.setBackgroundResource(R.drawable.yamaxun);
				searchEdit.setHint(getResources().getString(
						R.string.yamaxun_search_hint));
				NavigateConfig.engineCode = "az";
				engineCode = "az";
			} 
			else if (keyWord.equals(SearchEngineKeys.JINGDONG)) 
			{
				searchIcon.setBackgroundResource(R.drawable.jingdong);
				searchEdit.setHint(getResources().getString(
						R.string.jingdong_search_hint));
				NavigateConfig.engineCode = "jd";
				engineCode =  "jd";
			} 
			else if (keyWord.equals(SearchEngineKeys.SO360)) 
			{
				searchIcon.setBackgroundResource(R.drawable.so360);
				searchEdit.setHint(getResources().getString(
						R.string.zh360_search_hint));
				NavigateConfig.engineCode = "qh";
				engineCode = "qh";
			} 
			else if (keyWord.equals(SearchEngineKeys.BING)) 
			{
				searchIcon.setBackgroundResource(R.drawable.bing);
				searchEdit.setHint(getResources().getString(R.string.bing_search_hint));
				NavigateConfig.engineCode = "ms";
				engineCode = "ms";
			}
			else if (keyWord.equals(SearchEngineKeys.BAIDU_TP)) 
			{
				// BAIDU_TP reuses the plain baidu icon, while the other _TP keys have icons of
				// their own.
				searchIcon.setBackgroundResource(R.drawable.baidu);
				searchEdit.setHint(getResources().getString(R.string.tp_baidu_search_hint));
				NavigateConfig.engineCode = "ibd";
				engineCode =  "ibd";
			}
			else if (keyWord.equals(SearchEngineKeys.GOOGLE_TP)) 
			{
				searchIcon.setBackgroundResource(R.drawable.google_tp);
				searchEdit.setHint(getResources().getString(R.string.tp_google_search_hint));
				NavigateConfig.engineCode = "igg";
				engineCode = "igg";
			}
			else if (keyWord.equals(SearchEngineKeys.SOGOU_TP)) 
			{
				searchIcon.setBackgroundResource(R.drawable.sogou_tp);
				searchEdit.setHint(getResources().getString(R.string.tp_sogou_search_hint));
				NavigateConfig.engineCode = "isg";
				engineCode = "isg";
			}
			else if (keyWord.equals(SearchEngineKeys.BING_TP)) 
			{
				searchIcon.setBackgroundResource(R.drawable.bing_tp);
				searchEdit.setHint(getResources().getString(R.string.tp_bing_search_hint));
				NavigateConfig.engineCode = "ims";
				engineCode = "ims";
			}
			else if (keyWord.equals(SearchEngineKeys.BAIDU_MAP)) 
			{
				searchIcon.setBackgroundResource(R.drawable.baidumap);
				searchEdit.setHint(getResources().getString(R.string.zb_baidu_search_hint));
				NavigateConfig.engineCode = "zbd";
				engineCode = "zbd";
			} 
			else if (keyWord.equals(SearchEngineKeys.TUBA)) 
			{
				searchIcon.setBackgroundResource(R.drawable.tuba);
				searchEdit.setHint(getResources().getString(R.string.zb_tuba_search_hint));
				NavigateConfig.engineCode = "zmb";
				engineCode = "zmb";
			} 
			else if (keyWord.equals(SearchEngineKeys.GOOGLE_MAP)) 
			{
				searchIcon.setBackgroundResource(R.drawable.googlemap);
				searchEdit.setHint(getResources().getString(R.string.zb_google_search_hint));
				NavigateConfig.engineCode = "zgg";
				engineCode = "zgg";
			} 
			else if (keyWord.equals(SearchEngineKeys.YINGYONGBAO)) 
			{
				searchIcon.setBackgroundResource(R.drawable.yingyongbao);
				searchEdit.setHint(getResources().getString(R.string.yingyongbao_search_hint));
				NavigateConfig.engineCode = "aqq";
				engineCode = "aqq";
			} 
			else if (keyWord.equals(SearchEngineKeys.APP360)) 
			{
				searchIcon.setBackgroundResource(R.drawable.app360);
				searchEdit.setHint(getResources().getString(R.string.app360_search_hint));
				NavigateConfig.engineCode = "aqh";
				engineCode = "aqh";
			}
			// The prefix is rebuilt even for an unknown key, from the previous engineCode. With
			// code bd and navigateVt &vt=2 it becomes searchBase followed by bd&vt=2&q=, and the
			// encoded query is later appended after q=.
			NavigateConfig.searchUrl = NavigateConfig.searchBase + engineCode + NavigateConfig.navigateVt + "&q=";
		}
	}

	@Override
	public void onClick(View v) 
	{
		// Engine entries all follow one sequence: remember the key, update both widget types,
		// apply the engine, which saves it and rebuilds the search URL, close the popup, set
		// AppData.currentEngine, then open MutiSearch_SubInput_Main for input.
		Intent intent;
		switch (v.getId()) {
		case R.id.baidu_zb_TV:
			currentEngine  = SearchEngineKeys.BAIDU_MAP;
			updateMiddleWidgetIcon(R.drawable.baidumap);
			updateBigWidgetIcon(R.drawable.baidumap);
			applySearchEngine(SearchEngineKeys.BAIDU_MAP);
			popupWindow.dismiss();
			AppData.currentEngine = SearchEngineKeys.BAIDU_MAP;
			intent=new Intent(MutiSearch_MainActivity.this,MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.tuba_TV:
			currentEngine  = SearchEngineKeys.TUBA;
			updateMiddleWidgetIcon(R.drawable.tuba);
			updateBigWidgetIcon(R.drawable.tuba);
			applySearchEngine(SearchEngineKeys.TUBA);
			popupWindow.dismiss();
			AppData.currentEngine = SearchEngineKeys.TUBA;
			intent=new Intent(MutiSearch_MainActivity.this,MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.google_zb_TV:
			currentEngine  = SearchEngineKeys.GOOGLE_MAP;
			updateMiddleWidgetIcon(R.drawable.googlemap);
			updateBigWidgetIcon(R.drawable.googlemap);
			applySearchEngine(SearchEngineKeys.GOOGLE_MAP);
			popupWindow.dismiss();
			AppData.currentEngine = SearchEngineKeys.GOOGLE_MAP;
			intent=new Intent(MutiSearch_MainActivity.this,MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.baidu_tp_TV:
			currentEngine  = SearchEngineKeys.BAIDU_TP;
			updateMiddleWidgetIcon(R.drawable.baidu);
			updateBigWidgetIcon(R.drawable.baidu);
			applySearchEngine(SearchEngineKeys.BAIDU_TP);
			popupWindow.dismiss();
			AppData.currentEngine = SearchEngineKeys.BAIDU_TP;
			intent=new Intent(MutiSearch_MainActivity.this,MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		// The google, sogou and bing _TP entries send their _tp drawable to the middle widget but
		// the plain drawable to the big one, while baidu_tp sends baidu to both.
		case R.id.google_tp_TV:
			currentEngine  = SearchEngineKeys.GOOGLE_TP;
			updateMiddleWidgetIcon(R.drawable.google_tp);
			updateBigWidgetIcon(R.drawable.google);
			applySearchEngine(SearchEngineKeys.GOOGLE_TP);
			popupWindow.dismiss();
			AppData.currentEngine = SearchEngineKeys.GOOGLE_TP;
			intent=new Intent(MutiSearch_MainActivity.this,MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.sogou_tp_TV:
			currentEngine  = SearchEngineKeys.SOGOU_TP;
			updateMiddleWidgetIcon(R.drawable.sogou_tp);
			updateBigWidgetIcon(R.drawable.sogou);
			applySearchEngine(SearchEngineKeys.SOGOU_TP);
			popupWindow.dismiss();
			AppData.currentEngine = SearchEngineKeys.SOGOU_TP;
			intent=new Intent(MutiSearch_MainActivity.this,MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.bing_tp_TV:
			currentEngine  = SearchEngineKeys.BING_TP;
			updateMiddleWidgetIcon(R.drawable.bing_tp);
			updateBigWidgetIcon(R.drawable.bing);
			applySearchEngine(SearchEngineKeys.BING_TP);
			popupWindow.dismiss();
			AppData.currentEngine = SearchEngineKeys.BING_TP;
			intent=new Intent(MutiSearch_MainActivity.this,MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		/*搜索引擎点击切换*/
		case R.id.baidu_TV:
			currentEngine  = SearchEngineKeys.BAIDU;
			updateMiddleWidgetIcon(R.drawable.baidu);
			updateBigWidgetIcon(R.drawable.baidu);
			applySearchEngine(SearchEngineKeys.BAIDU);
			popupWindow.dismiss();
			AppData.currentEngine = SearchEngineKeys.BAIDU;
			intent=new Intent(MutiSearch_MainActivity.this,MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.google_TV:
			currentEngine = SearchEngineKeys.GOOGLE;
			updateMiddleWidgetIcon(R.drawable.google);
			updateBigWidgetIcon(R.drawable.google);
			applySearchEngine(SearchEngineKeys.GOOGLE);
			popupWindow.dismiss();
			AppData.currentEngine = SearchEngineKeys.GOOGLE;
			intent=new Intent(MutiSearch_MainActivity.this,MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.sogou_TV:
			currentEngine = SearchEngineKeys.SOGOU;
			updateMiddleWidgetIcon(R.drawable.sogou);
			updateBigWidgetIcon(R.drawable.sogou);
			applySearchEngine(SearchEngineKeys.SOGOU);
			popupWindow.dismiss();
			AppData.currentEngine = SearchEngineKeys.SOGOU;
			intent=new Intent(MutiSearch_MainActivity.this,MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.jalvaza_TV:
			currentEngine = SearchEngineKeys.JALVAZA;
			updateMiddleWidgetIcon(R.drawable.jalvaza);
			updateBigWidgetIcon(R.drawable.jalvaza);
			applySearchEngine(SearchEngineKeys.JALVAZA);
			popupWindow.dismiss();
			AppData.currentEngine = SearchEngineKeys.JALVAZA;
			intent=new Intent(MutiSearch_MainActivity.this,MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.easou_TV:
			currentEngine = SearchEngineKeys.EASOU;
			updateMiddleWidgetIcon(R.drawable.easou);
			updateBigWidgetIcon(R.drawable.easou);
			applySearchEngine(SearchEngineKeys.EASOU);
			popupWindow.dismiss();
			AppData.currentEngine = SearchEngineKeys.EASOU;
			intent=new Intent(MutiSearch_MainActivity.this,MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.yicha_TV:
			currentEngine = SearchEngineKeys.YICHA;
			updateMiddleWidgetIcon(R.drawable.yicha);
			updateBigWidgetIcon(R.drawable.yicha);
			applySearchEngine(SearchEngineKeys.YICHA);
			popupWindow.dismiss();
			AppData.currentEngine = SearchEngineKeys.YICHA;
			intent=new Intent(MutiSearch_MainActivity.this,MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.dangdang_TV:
			currentEngine = SearchEngineKeys.DANGDANG;
			updateMiddleWidgetIcon(R.drawable.dangdang);
			updateBigWidgetIcon(R.drawable.dangdang);
			applySearchEngine(SearchEngineKeys.DANGDANG);
			popupWindow.dismiss();
			AppData.currentEngine = SearchEngineKeys.DANGDANG;
			intent=new Intent(MutiSearch_MainActivity.this,MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.yamaxun_TV:
			currentEngine = SearchEngineKeys.AMAZON;
			updateMiddleWidgetIcon(R.drawable.yamaxun);
			updateBigWidgetIcon(R.drawable.yamaxun);
			applySearchEngine(SearchEngineKeys.AMAZON);
			popupWindow.dismiss();
			AppData.currentEngine = SearchEngineKeys.AMAZON;
			intent=new Intent(MutiSearch_MainActivity.this,MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.jingdong_TV:
			currentEngine = SearchEngineKeys.JINGDONG;
			updateMiddleWidgetIcon(R.drawable.jingdong);
			updateBigWidgetIcon(R.drawable.jingdong);
			applySearchEngine(SearchEngineKeys.JINGDONG);
			popupWindow.dismiss();
			AppData.currentEngine = SearchEngineKeys.JINGDONG;
			intent=new Intent(MutiSearch_MainActivity.this,MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.bing_TV:
			currentEngine = SearchEngineKeys.BING;
			updateMiddleWidgetIcon(R.drawable.bing);
			updateBigWidgetIcon(R.drawable.bing);
			applySearchEngine(SearchEngineKeys.BING);
			popupWindow.dismiss();
			AppData.currentEngine = SearchEngineKeys.BING;
			intent=new Intent(MutiSearch_MainActivity.this,MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.taobao_TV:
			currentEngine = SearchEngineKeys.TAOBAO;
			updateMiddleWidgetIcon(R.drawable.taobao);
			updateBigWidgetIcon(R.drawable.taobao);
			applySearchEngine(SearchEngineKeys.TAOBAO);
			popupWindow.dismiss();
			AppData.currentEngine = SearchEngineKeys.TAOBAO;
			intent=new Intent(MutiSearch_MainActivity.this,MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.zh_360_TV:
			currentEngine = SearchEngineKeys.SO360;
			updateMiddleWidgetIcon(R.drawable.so360);
			updateBigWidgetIcon(R.drawable.so360);
			applySearchEngine(SearchEngineKeys.SO360);
			popupWindow.dismiss();
			AppData.currentEngine = SearchEngineKeys.SO360;
			intent=new Intent(MutiSearch_MainActivity.this,MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.yingyongbao_TV:
			currentEngine = SearchEngineKeys.YINGYONGBAO;
			updateMiddleWidgetIcon(R.drawable.yingyongbao);
			updateBigWidgetIcon(R.drawable.yingyongbao);
			applySearchEngine(SearchEngineKeys.YINGYONGBAO);
			popupWindow.dismiss();
			AppData.currentEngine = SearchEngineKeys.YINGYONGBAO;
			intent=new Intent(MutiSearch_MainActivity.this,MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.yingyong360_TV:
			currentEngine = SearchEngineKeys.APP360;
			updateMiddleWidgetIcon(R.drawable.app360);
			updateBigWidgetIcon(R.drawable.app360);
			applySearchEngine(SearchEngineKeys.APP360);
			popupWindow.dismiss();
			AppData.currentEngine = SearchEngineKeys.APP360;
			intent=new Intent(MutiSearch_MainActivity.this,MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.search_btn2:
			String searchUrlString = searchEdit.getText().toString().trim();
			if (searchUrlString == null || "".equals(searchUrlString)) {
				break;
			}
			intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Matcher matcher;
			Uri uri = null;
			try {
				matcher = domainPattern.matcher(searchUrlString);
				if (matcher.find()) {
					String fixedUrl = matcher.group();
					if (!fixedUrl.startsWith("http://") && !fixedUrl.startsWith("https://")) {
						fixedUrl = "http://" + fixedUrl;
					}
					uri = Uri.parse(fixedUrl);
				} else {
					searchUrlString = URLEncoder.encode(searchUrlString,
							"UTF-8");
					uri = Uri.parse(NavigateConfig.searchUrl + searchUrlString);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			intent.setData(uri);
			startActivity(intent);
			break;
		// The icon and the layout around it both open the engine popup under the anchor and hide
		// the soft keyboard tied to the search field.
		case R.id.search_icon1:
		case R.id.search_icon:
			showPopupAt(v);
			inputMethodManager.showSoftInput(searchEdit,
					InputMethodManager.SHOW_IMPLICIT);
			inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
			break;
		default:
			break;
		}
	}
	
	private void dismissPopup() {
		 popupWindow.dismiss();
	}
	
	private void showFirstRunTip()
	{
		// Adds the full-screen tip as the last child of the FrameLayout that holds the view with
		// id lv, so it is drawn above everything else; TipDismissListener receives the root and
		// the tip to act on when tapped. If that view or a FrameLayout parent is missing, nothing
		// is shown and isFirstIn stays true.
		View parentView = getWindow().getDecorView().
				findViewById(R.id.lv);
		if(parentView!=null){
			ViewParent parent = parentView.getParent();
			
			if (parent instanceof FrameLayout) 
			{	    final FrameLayout root = (FrameLayout)parent;
				final RelativeLayout tipView = (RelativeLayout) 
					LayoutInflater.from(context).inflate(R.layout.baidusearchtishi, null);
				tipView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
				// Clickable, so taps on the tip are consumed by it instead of reaching the views
				// beneath.
				tipView.setClickable(true);
				tipView.setOnClickListener(new TipDismissListener(
				MutiSearch_MainActivity.this, root, tipView));
				root.addView(tipView);
				SharedPreferences sharedPreferences = 
					context.getSharedPreferences("BaiduSearchActivity", Context.MODE_PRIVATE);
			    Editor editor = sharedPreferences.edit();
				editor.putBoolean("isFirstIn", false);
				editor.commit();
			}
		}
		
	}
	
	 
		//检查更新：先看本地已下载的安装包，否则向服务器请求
		private void checkNavigateUpdate()
		{
			
			// Every path ends by setting cancelCheck, and whenever it is true updateChecking is
			// reset at the end of the method.
			boolean cancelCheck = false;
			// Nothing is attempted without mounted external storage; only a toast is shown.
			if(NavigateConfig.sdCardState == NavigateConfig.sdCardMounted)
			{
				File updateApk = null;
				try {
					 updateApk = 
						  new File(Environment.getExternalStorageDirectory() +"/example_download/3GNavigate/apk_updage//" +
								  "精灵视野.apk");
				} catch (Exception e) {
					updateChecking = false;
					throw new RuntimeException(e);
				}
					 // A package already downloaded to external storage is installed only if its
					 // versionCode is higher than the installed one and its signatures match, for
					 // example 12 over 11 with equal signatures; an equal or lower version, an
					 // unreadable archive or other signatures fall back to asking the server, as
					 // when no file exists.
					 if(updateApk.exists())
						{
							PackageInfo packageInfo = ApkUtils.getApkPackageInfo(MutiSearch_MainActivity.this, 
									updateApk.getAbsolutePath());
							try {
							if(packageInfo!=null && packageInfo.versionCode > ApkUtils.getVersionCode(
									MutiSearch_MainActivity.this)
									&& matchesInstalledSignature(updateApk.getAbsolutePath()))
							{
								Intent intent = ApkUtils.getInstallIntent(updateApk);
								// The installer intent gets FLAG_ACTIVITY_NEW_TASK, and the
								// timestamp written next keeps checkActiveUser from checking again
								// today.
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);
								PrefUtils.put(MutiSearch_MainActivity.this, 
										"send_record", "send_navigate_update_time", System.currentTimeMillis());
								cancelCheck = true;
							}
							else
							{
								 
								// networkType -1 is treated as no network; the no-network toast is
								// skipped while updateChecking is true.
								if(NavigateConfig.networkType != -1)
								{ 
									if(NavigateConfig.updateState == 0)
									{
										// The request id is the current time in milliseconds cast
										// to int; handleMessage accepts only a reply whose arg1
										// equals it, so the reply of an older check is dropped.
										// The 11 matches the case handled in handleMessage.
										updateRequestId = (int) System.currentTimeMillis();
										new UpdateCheckTask(context, this,11).check(updateRequestId);
										cancelCheck = updateChecking;
									}
									else if(NavigateConfig.updateState == 2)
									{
										// updateState 2, or any other nonzero value, means work is
										// already under way, so only a toast is shown.
										ToastUtils.show(context, "应用程序正在更新请稍候...");
										cancelCheck = true;
									}
									else
									{
										ToastUtils.show(context, "正在请求下载数据请稍候...");
										cancelCheck = true;
									}
								}
								else if(!updateChecking)
								{
									ToastUtils.show(context, "当前无网络请检查");
									cancelCheck = true;
								}else
									cancelCheck = true;
							}
							} catch (PackageManager.NameNotFoundException e) {
								updateChecking = false;
								e.printStackTrace();
								cancelCheck = true;
							}
						}
						else
						{
							// Same decision as the branch above, taken when no downloaded package
							// exists.
							if(NavigateConfig.networkType != -1)
							{ 
								if(NavigateConfig.updateState == 0)
								{
									updateRequestId = (int) System.currentTimeMillis();
									new UpdateCheckTask(context, this,11).check(updateRequestId);
									cancelCheck = updateChecking;
								}
								else if(NavigateConfig.updateState == 2)
								{
									ToastUtils.show(context, "应用程序正在更新请稍候...");
									cancelCheck = true;
								}
								else
								{
									ToastUtils.show(context, "正在请求下载数据请稍候...");
									cancelCheck = true;
								}
							}
							else if(!updateChecking)
							{
								ToastUtils.show(context, "当前无网络请检查");
								cancelCheck = true;
							}
							else
							{
								cancelCheck =true;
							}
						}
			
			}
			else
			{
				ToastUtils.show(context, "sd卡不可用请检查");
				cancelCheck = true;
			}
			if(cancelCheck)
				updateChecking = false;
		}

		/**
		 * Reads signatures from the archive and from the installed package and requires the
		 * archive to declare this same package name. A missing archive, or missing or empty
		 * signature arrays, give false. The arrays are compared as sets, so order does not matter:
		 * archive {A,B} against installed {B,A} gives true, {A} against {A,B} gives false. A
		 * NameNotFoundException also gives false.
		 */
		private boolean matchesInstalledSignature(String apkPath)
		{
			try {
				PackageManager pm = getPackageManager();
				PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
				PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
				if (archive == null || archive.signatures == null || archive.signatures.length == 0
						|| installed.signatures == null || installed.signatures.length == 0
						|| !getPackageName().equals(archive.packageName)) {
					return false;
				}
				// HashSet relies on Signature.equals, which compares the raw signature bytes.
				return new HashSet<Signature>(Arrays.asList(archive.signatures))
						.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}
	 
		/**
		 * MessageReceiver callbacks for the start and end of a request; this activity takes no
		 * action on either.
		 */
		@Override
		public void onRequestStart() 
		{
		 
			
		}

		/**
		 * Only what=11, the update-check reply, is handled. Any such reply resets updateChecking
		 * at the end, and a null response or a different arg1 stops there.
		 */
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) 
			{
				case 11: 
				{
					CheckUpdateResponse checkVersionResponse = (CheckUpdateResponse) msg.obj;
					// The state goes back to 0 before the response is examined, so the next
					// checkNavigateUpdate can start a new request even after a null reply.
					NavigateConfig.updateState = 0;
					if(checkVersionResponse != null)
					{
						if(msg.arg1 == updateRequestId)
						{
							if(NavigateConfig.networkType != -1)
							{ 
								// isForce and currentVersion arrive as strings; an empty string,
								// or a null isForce, counts as 0.
								int isForce = 0;
								if(checkVersionResponse.isForce != null && !checkVersionResponse.
										isForce.equals(""))
									isForce  = Integer.parseInt(checkVersionResponse.isForce);
								int currentVersion = 0;
								if(!"".equals(checkVersionResponse.currentVersion))
									currentVersion = Integer.parseInt(checkVersionResponse.currentVersion);
								// The server version is compared with ScreenConfig.versionCode: 15
								// over 14 stores navigate_new_version=1 and the download URL and
								// opens the dialog, while 14 or lower stores 0 and shows a toast
								// only after a manual check from the menu.
								if(currentVersion > ScreenConfig.versionCode)
								{
									PrefUtils.put(context, "sys_parameter", "navigate_new_version", 1);
									PrefUtils.put(context, "sys_parameter", "newversion_downloadurl", checkVersionResponse.downloadUrl);
									showUpdateDialog(checkVersionResponse,isForce);
								}
								else
								{
									PrefUtils.put(context, "sys_parameter", "navigate_new_version", 0);
									if(showUpdateToast)
										ToastUtils.show(context, "未检测到新版本");
								}
							}
							else if(!updateChecking)
							{
								ToastUtils.show(context, "当前无网络请检查");
							}
						}
					}
					updateChecking = false;
					break;
				}
			}
		}

		@Override
		public Handler getHandler() {
			return handler;
		}

		@Override
		public void onRequestEnd() {
		
		}
		
		/**
		 * Created on first use by showUpdateDialog and reused for later replies; getUpdateDialog
		 * returns null before that.
		 */
		private AlertDialog updateDialog = null;
		public static AlertDialog getUpdateDialog(MutiSearch_MainActivity activity) {
			return activity.updateDialog;
		}

		/**
		 * isForce 1 labels the buttons for quitting or accepting, and every other value offers
		 * postponing or upgrading now. The cancel listener receives isForce and the confirm
		 * listener the whole response.
		 */
		public void showUpdateDialog(final CheckUpdateResponse checkVersionResponse,final int isForce)
		{
			String textForClose;
			String textForUpdate;
			switch (isForce)
			{
				case 1:
					textForClose = "退出应用";
					textForUpdate = "确定";
					break;
				default:
					textForClose = "下次再说";
					textForUpdate = "马上升级";
					break;
			}
			if(updateDialog == null)
			{
				// The window content is set after show(), once AlertDialog has built its own
				// layout, so the custom layout is not replaced by it; outside taps do not close
				// the dialog.
				updateDialog = 
					new AlertDialog.Builder(context).create();
	   			updateDialog.show();
	   			updateDialog.setCanceledOnTouchOutside(false);
	   			updateDialog.getWindow().setContentView(R.layout.checkupversion_dialog);
			}    
   			// Texts and listeners are set again on each call, so a reused dialog shows the newest
   			// description and response.
   			updateDialog.setTitle("更新提示"); 
   			TextView title = (TextView)updateDialog.getWindow().
   					findViewById(R.id.download_appname);
   			final TextView update = (TextView)updateDialog.getWindow().
   					findViewById(R.id.download_confirm);
   			final TextView close = (TextView) updateDialog.getWindow().
   					findViewById(R.id.download_cancel);
   			title.setText(checkVersionResponse.description);
   			close.setText(textForClose);
   			close.setOnClickListener(new UpdateCancelListener(this, isForce));
   			update.setText(textForUpdate);
   			update.setOnClickListener(new UpdateConfirmListener(
					MutiSearch_MainActivity.this, checkVersionResponse));
   			// A dialog dismissed earlier is shown again here.
   			if(!updateDialog.isShowing())
   				updateDialog.show();
		}
		private void showPopupAt(View anchor)
		{
			int[] location = new int[2]; // 获取选中的View与屏幕边缘的矩形
			anchor.getLocationOnScreen(location);
			Rect rect = new Rect(location[0], location[1], location[0]
					+ anchor.getWidth(), location[1] + anchor.getHeight());
			// x is one eighth of the anchor's right edge on screen and y its bottom edge: an
			// anchor spanning 40 to 160 px across and ending 300 px down gives x 20 and y 300.
			int popupX = rect.right >> 3;
			int popupY = rect.bottom;
			if (popupBackground == null) {
				popupWindow
						.setBackgroundDrawable(new BitmapDrawable());
			} else {
				popupWindow.setBackgroundDrawable(popupBackground);
			}
			// Width is the screen width less 25 px and height three quarters of the screen, so a
			// 720 by 1280 screen gives 695 by 960.
			popupWindow.setWidth(ScreenConfig.screenWidth - 25);
			popupWindow.setHeight(ScreenConfig.screenHeight * 3 / 4);
			popupWindow.setTouchable(true);
			// INPUT_METHOD_NOT_NEEDED keeps the popup from interacting with the soft keyboard.
			popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setContentView(popupContent);
			popupWindow.setAnimationStyle(R.style.mypopwindow_shelf_anim_style);
			popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, popupX, popupY);
			popupWindow.update();
		}


		private void styleTabs(TabHost tabHost) {


			// Restyles every tab: a 16 sp title centred over the whole tab, a height of 45 dp
			// rounded to pixels, and the selected or normal background and text color chosen by
			// comparing with getCurrentTab. With density 2.0 the height is (int)(90 + 0.5) = 90
			// px, with 1.5 it is (int)(67.5 + 0.5) = 68 px.
			final TabWidget tabWidget = tabHost.getTabWidget();
			for (int i = 0; i < tabWidget.getChildCount(); i++) {
				// Each indicator is cast to RelativeLayout and its title params to
				// RelativeLayout.LayoutParams, so the indicator layout has to use those types or a
				// ClassCastException follows.
				RelativeLayout parent = (RelativeLayout) tabHost.getTabWidget().getChildAt(i);
				View currentView = tabWidget.getChildAt(i);
				TextView tv= (TextView)currentView.findViewById(android.R.id.title);
				tv.setTextSize(16);
				int height =(int) (45*AppData.density+0.5f);
				tabWidget.getChildAt(i).getLayoutParams().height = height;
				RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) tv.getLayoutParams();
				
				params.width=RelativeLayout.LayoutParams.MATCH_PARENT;
				params.height=RelativeLayout.LayoutParams.MATCH_PARENT;
				tv.setLayoutParams(params);
				tv.setGravity(Gravity.CENTER);
				if(tabHost.getCurrentTab()==i){
					parent.setBackgroundResource(R.drawable.bg_tab_selected);
					tv.setTextColor(getResources().getColorStateList(R.color.blue_text_color));//修改当前tab提示文字颜色
				}else{
					parent.setBackgroundResource(R.drawable.bg_tab_normal);
					tv.setTextColor(getResources().getColorStateList(R.color.spirit_gray_color));//修改其它tab提示文字颜色，改为灰色
				}
			}
		}
		/**
		 * Clears the field's focus, resets AppData and finishes at once, with no double-press
		 * check.
		 */
		@Override
		public void onBackPressed()
		{
			searchEdit.clearFocus();
			AppData.reset();
			finish();
		}
		

		/**
		 * Resets AppData, flags a refresh unless returning from a sub-page, and marks this screen
		 * inactive; onStop does the same apart from the AppData reset.
		 */
		@Override 
		protected void onDestroy() 
		{
			super.onDestroy();
			AppData.reset();
			if(!returningFromSubpage)
				NavigateConfig.needRefresh = true;
			AppState.searchActive = false;
		}
		
		/**
		 * Back is always consumed. An open popup is closed first. Otherwise the screen closes only
		 * if the last toast was under 2000 ms ago: a press at t shows the toast and records t, a
		 * press at t+1500 finishes, one at t+2500 shows the toast again. Since lastBackPressTime
		 * starts at 0, the first press always shows the toast. Other keys get the default
		 * handling.
		 */
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean eventConsumed = false;
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				eventConsumed = true;
				searchEdit.clearFocus();
				if (popupWindow != null && popupWindow.isShowing()) {
					dismissPopup();
				} else if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
					ToastUtils.show(MutiSearch_MainActivity.this, "再按一次退出程序");
					lastBackPressTime = System.currentTimeMillis();
				} else {
					finish();
				}
			} else {
				eventConsumed = super.onKeyDown(keyCode, event);
			}
			return eventConsumed;
		}
		
		@Override
		protected void onPause() {
			super.onPause();
			SessionTracker.onPause(this);
		}

		/**
		 * Each return clears returningFromSubpage, flags a refresh, marks this screen active,
		 * takes focus off the search field, shows the floating button and reloads the grid from
		 * primaryDb.
		 */
		@Override
		protected void onResume() {
			super.onResume();
			SessionTracker.onResume(this);
			returningFromSubpage = false;
			NavigateConfig.needRefresh = true;
			AppState.searchActive = true;
			searchEdit.clearFocus();
			floatingButton.setVisibility(View.VISIBLE);
			reloadSites();
		}

		/**
		 * Saves only the default state; no tab tag is written.
		 */
		@Override
		protected void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
		}

		@Override
		protected void onStop() {
			super.onStop();
			if(!returningFromSubpage)
				NavigateConfig.needRefresh = true;
			AppState.searchActive = false;
		}
		
		@Override
		public boolean onPrepareOptionsMenu(Menu menu) {
			return super.onPrepareOptionsMenu(menu);
		}
		/**
		 * Settings opens with isSecond and a NAVIGATE_VT of &vt=2, the refresh item runs
		 * checkNavigateUpdate and sets showUpdateToast, about opens AboutActivity, and exit
		 * finishes. The default handler's result is returned in every case.
		 */
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			Intent intent;
			switch (item.getItemId()) {
			case R.id.menu_setting:
				intent = new Intent(this, SettingActivity.class);
				intent.putExtra("isSecond", "true");
				intent.putExtra("NAVIGATE_VT", "&vt=2");
				startActivity(intent);
				break;
			case R.id.menu_refreshversion:
				checkNavigateUpdate();
				showUpdateToast = true;
				break;
			case R.id.menu_about:
				intent = new Intent(this, AboutActivity.class);
				startActivity(intent);
				break;
			case R.id.menu_exit:
				finish();
				break;
			}

			return super.onOptionsItemSelected(item);
		}
	 
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.navigate_menu, menu);

			return true;
		}
		 
	    /**
	     * This setter and the static accessors below expose private fields of a given instance to
	     * other classes.
	     */
	    public static void setUpdateRequestId(
	    		MutiSearch_MainActivity activity,int updateRequestId) 
	    {
			activity.updateRequestId = updateRequestId;
		}
	    
		/**
		 * Lets other classes reapply styleTabs on this activity.
		 */
		public static void styleTabsOf(MutiSearch_MainActivity activity,
				TabHost tabHost) 
		{
			activity.styleTabs(tabHost);
		}
	    
		public static void setReturningFromSubpage(
				MutiSearch_MainActivity activity,boolean returningFromSubpage) 
		{
			activity.returningFromSubpage = returningFromSubpage;
		}
		
		public static EditText getSearchEdit(MutiSearch_MainActivity activity) {
			return activity.searchEdit;
 		}
		public static InputMethodManager getInputMethodManager(MutiSearch_MainActivity activity) {
			return activity.inputMethodManager;
 		}
		public static ImageView getScanIcon(MutiSearch_MainActivity activity) {
			return activity.scanIcon;
		}
		
		public static PopupWindow getPopupWindow(MutiSearch_MainActivity activity) {
			return activity.popupWindow;
		}
		
		public static ImageView getFloatingButton(
				MutiSearch_MainActivity activity) {
			return activity.floatingButton;
		}

		public static int getFloatingSize(
				MutiSearch_MainActivity activity) {
			return activity.floatingSize;
		}

		
		public static TabHost getTabHost(MutiSearch_MainActivity activity) {
			return activity.tabHost;
		}
		public static ViewPager getViewPager(MutiSearch_MainActivity activity) {
			return activity.viewPager;
		}
		public static Button getSearchButton(MutiSearch_MainActivity activity) {
			return activity.searchButton;
		}

		public static Context getContext(MutiSearch_MainActivity activity) {
			return activity.context;
		}
		/**
		 * Time of the last back press that showed the exit toast; 0 until then.
		 */
		long lastBackPressTime = 0;
		/**
		 * Consumes every touch event that reaches the activity, whatever its action; the two cases
		 * take no action.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) 
		{
			
			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN:break;

				case MotionEvent.ACTION_MOVE:break;
			}
		  return true;
		}


		/**
		 * A long press on the search field is consumed with no action. Any other view opens
		 * MutiSearch_AddQueryEdit with AppData.sites under editurl and returns false, leaving the
		 * event unconsumed.
		 */
		@Override
		public boolean onLongClick(View v) {
			if(v.getId() == R.id.search_edit2)
				return true;
			else
			{
				Intent intent= new Intent(MutiSearch_MainActivity.this, MutiSearch_AddQueryEdit.class);
				Bundle bundle =new Bundle();
				bundle.putSerializable("editurl", (Serializable) AppData.sites);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			return false;
		}


}
