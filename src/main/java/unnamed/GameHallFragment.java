/*
 * Shows the user's games from the database as a list below a paged strip of ad icons, and runs an
 * auto-classify pass behind a progress dialog. onCreateView binds the views, draws any stored ads,
 * builds the list and wires the title buttons, while onCreate posts message 5000 so the classify
 * check runs later from the message queue. Messages sent to hallHandler land in handleMessage:
 * what codes 1010 and 1011 track classify progress and completion, and arg1 codes 3001 and 3002
 * deliver ad lists and per-game states. updateGameItemState reads the gameStates map that those
 * messages or the database fill.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaza.news.R;
import com.jalvaza.news.game.Game_MainActivity;
import com.jalvaza.news.game.hall.Game_DetailActivity;
import com.jalvaza.news.game.hall.Game_ListView;
import com.jalvaza.news.model.AppResource;
import com.jalvaza.news.mutisearch.MutiSearch_ScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 轻游戏-我的游戏列表页面
 * 
 */
public class GameHallFragment extends Fragment implements UiCallback {

    ListView gameListView;
    /**
     * Games keyed by package name; rebuilt on every list load and handed to the adapter and to
     * HallDataLoader.refreshData.
     */
    private HashMap gameMap;
    private RelativeLayout noDataLayout;
    private TextView noDataText;
    Context context;

    /**
     * Created with the fragment, so it is bound to the looper of the thread that builds the
     * fragment.
     */
    Handler hallHandler = new HallMessageHandler(this);
    
    ImageView currentPoint;

    LinearLayout adPointRoot;
    ViewPager adPager;
    private MutiSearch_ScrollView adScrollView;
    private LinearLayout adNoNetLayout;
    private RelativeLayout adRootLayout;
    private LinearLayout loadingLayout;
    private ImageButton searchButton;
    private ImageButton synchroButton;
    private ImageButton downloadButton;
    
    private ImageView redPoint;

    
    /**
     * Ad pages, two icons per page rounded up; stays 0 until the first non-empty ad list, and once
     * positive, ad lists from later messages are ignored.
     */
    int adPageCount = 0;

    private ArrayList myGames;
    private GameListAdapter gameAdapter;

    /**
     * Per-game state keyed by the string tag of each row's game_name view; while it is null,
     * updateGameItemState leaves rows untouched.
     */
    private HashMap gameStates =null;

    /**
     * Sent as the "from" extra whenever a game detail page opens.
     */
    String fromTag = "mygame";

    private View rootView;
    private RelativeLayout titleLayout =null;
    /**
     * Chooses how a list load gets game states: 1 refreshes through HallDataLoader and also reads
     * the database, 2 reads the database, 3 only refreshes, and 0 does neither.
     */
    public int loadMode = 0;
    
    private SQLiteDatabase myGameDatabase;
    SQLiteDatabase classifyDatabase;
    private AlertDialog classifyDialog = null;
    
    /**
     * Counts passes through onResume so that only the first one scrolls the ad area to the top and
     * every later one reloads the list.
     */
    int resumeCount = 0;

    int bannerMargin = 0;
    
    RelativeLayout hallRoot;
    
    boolean hasSyncData = false;
    boolean arrangeRunning = false;
    
    GameListControl gameListControl = new GameListControl();

    int offsetX = 0;
    int offsetY = 0;
    
    /**
     * Started from showAdIcons only once, while it is new; onDestroy drops the reference, so it is not
     * started after that.
     */
    Thread loadThread = new GameLoadThread(this);
    /**
     * Messages sent here move the ad pager through AdMessageHandler.
     */
    Handler adHandler = new AdMessageHandler(this);
    
    @Override
    public void onAdRefresh() {
    }
    
    @Override
    public void onHallRefresh() {
    }
    
    @Override
    public Handler getHallHandler() {
        return hallHandler;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        context = this.getActivity();
        
        // Database 1 supplies the user's games and stored ad icons, and database 0 supplies the
        // game list order and game states.
        myGameDatabase = DatabaseHelper.getInstance(context).getDatabase(1);
        classifyDatabase = DatabaseHelper.getInstance(context).getDatabase(0);
        
        bannerMargin = DensityUtils.dip2px(context, 23);
        
        // Posting 5000 instead of calling showClassifyDialog directly defers the auto-classify
        // check until the handler runs it, after this method has returned.
        Message msg = hallHandler.obtainMessage();
        msg.what = 5000;
        hallHandler.sendMessage(msg);
    }

    /**
     * 刷新下载提示红点和游戏列表
     */
    @Override
    public void onResume() {
        super.onResume();
        
        // The red dot shows while AppCache.pendingSet has any entries and is hidden otherwise.
        if(AppCache.pendingSet.size() >0){
        	redPoint.setVisibility(View.VISIBLE);
        }else{
        	redPoint.setVisibility(View.GONE);
        }
        
        // First call: resumeCount 0 scrolls to the top and becomes 1, so the reload below is
        // skipped and the counter ends at 2. Every later call sees 2 or more and reloads, because
        // onCreateView already built the list once.
        if(resumeCount == 0){
            adScrollView.smoothScrollTo(0, 0);
            resumeCount = 1;
        }
        
        if(resumeCount != 1){
            reloadGameList();
            // Clearing arrangeRunning here matches what message 1011 does when a classify pass
            // finishes.
            arrangeRunning = false;
        }
        
        resumeCount++;
        
    }
    
    /**
     * 释放加载线程
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the reference gone, any later showAdIcons call skips starting the thread.
        loadThread = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.game_hall, container, false);
        gameListView =  (ListView) this.rootView.findViewById(R.id.game_hall_listview);
        adPager  = (ViewPager) this.rootView.findViewById(R.id.game_ad_viewPager);
        loadingLayout = (LinearLayout) this.rootView.findViewById(R.id.game_hall_loading);
        adNoNetLayout = (LinearLayout) this.rootView.findViewById(R.id.game_hall_ad_nonet);
        adRootLayout = (RelativeLayout) this.rootView.findViewById(R.id.game_hall_ad_root);
        adPointRoot  = (LinearLayout) this.rootView.findViewById(R.id.game_ad_point_root);
        adScrollView = (MutiSearch_ScrollView) this.rootView.findViewById(R.id.game_hall_ad_scrollview);
        
        searchButton = (ImageButton) this.rootView.findViewById(R.id.game_btn_search);
        synchroButton = (ImageButton) this.rootView.findViewById(R.id.game_btn_synchro);
        downloadButton = (ImageButton) this.rootView.findViewById(R.id.game_btn_download);
        
        redPoint = (ImageView) this.rootView.findViewById(R.id.red_point);
        
        titleLayout = (RelativeLayout) this.rootView.findViewById(R.id.game_tittle_root);
        titleLayout.setTag("download");
        
        // With no network (status -1), the no-network layout replaces the loading and ad views;
        // showAdIcons below still switches back to the ad views if stored ads exist.
        if(NavigateConfig.networkType == -1){
            loadingLayout.setVisibility(View.GONE);
            adNoNetLayout.setVisibility(View.VISIBLE);
            adRootLayout.setVisibility(View.GONE);
        }
        
        // Passing null makes showAdIcons fall back to ad icons stored in the database; the same
        // call also starts loadThread.
        showAdIcons(null);
        
        // Must run after the views above are bound, since loadGameList reads rootView and
        // gameListView.
        loadGameList();
        bindButtons();
        
        return this.rootView;
    }
    
    
    public void bindButtons() {
        synchroButton.setOnClickListener(new ClassifyClickListener(this));
        searchButton.setOnClickListener(new SearchClickListener(this));
        downloadButton.setOnClickListener(new DownloadClickListener(this));
    }
    
    /**
     * 显示自动分类进度窗口
     */
    public void showClassifyDialog(){
        
        // The dialog is built once and reused, and it cannot be cancelled by the user, so it stays
        // up until message 1011 dismisses it.
        if(classifyDialog ==null){
            classifyDialog = new AlertDialog.Builder(context).create();
            classifyDialog.setCancelable(false);
        }
        
        // A new ClassifyThread starts only when the dialog is not already showing, so a second
        // request during a pass starts nothing.
        if(!classifyDialog.isShowing()){
            classifyDialog.setTitle(getString(R.string.str_game_classify));
            classifyDialog.setMessage(getString(R.string.str_game_classify_message));
            classifyDialog.show();
        
            ClassifyThread thread = new ClassifyThread(this);
            thread.start();
        }
    }
    
    public void loadGameList(){
        myGames = DatabaseHelper.getInstance(context).loadMyGames(myGameDatabase);
        
        // The hosting activity must be a Game_MainActivity, or this cast throws.
        Game_MainActivity ma = (Game_MainActivity) context;
        
        // The activity-wide loadFlag makes only the first load in that activity pass type=in to
        // HallDataLoader.loadData; every later load passes null params.
        if(ma.loadFlag == 0){
            ma.loadFlag = 1;
            
            Map paramMap = new HashMap();
            paramMap.put("type", "in");
            
            HallDataLoader.loadData(context, this, paramMap);
        }else{
            HallDataLoader.loadData(context, this, null);
        }
        
        // A null or empty game list shows the no-data layout with a link-styled prompt whose touch
        // switches to the find page, and returns before any adapter is built.
        if(myGames==null || myGames.size()<=0){
            noDataLayout = (RelativeLayout) rootView.findViewById(R.id.game_hall_listview_nodata);
            gameListView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            
            noDataText = (TextView) rootView.findViewById(R.id.game_hall_listview_nodata_tex2);
            noDataText.setText(Html.fromHtml(String.format(
                    getString(R.string.str_game_goto_download),
                    "<a href=\"http://www.xxx.com\">", "</a>")));

            noDataText.setOnTouchListener(new FindGameTouchListener(this));
            return;
        }
        
        noDataLayout = (RelativeLayout) rootView.findViewById(R.id.game_hall_listview_nodata);
        noDataLayout.setVisibility(View.GONE);
        
        gameListView.setVisibility(View.VISIBLE);
        
        // Keyed by package name, so two games sharing a package keep only the later one.
        gameMap = new HashMap();
        for (Iterator iter = myGames.iterator(); iter.hasNext();) {
            AppResource game = (AppResource) iter.next();
            gameMap.put(game.packageName, game);
        }

        LinkedList idList = DatabaseHelper.getInstance(context).buildGameList(DatabaseHelper.getInstance(context).getDatabase(0), gameMap, this);
        
        // In mode 2, a refresh is requested only when the database holds no states.
        if(loadMode ==1){
            HallDataLoader.refreshData(context, this, gameMap);
            gameStates = DatabaseHelper.getInstance(context).loadGameStates(DatabaseHelper.getInstance(context).getDatabase(0));
        }else if(loadMode ==2){
            gameStates = DatabaseHelper.getInstance(context).loadGameStates(DatabaseHelper.getInstance(context).getDatabase(0));
            if(gameStates ==null){
                HallDataLoader.refreshData(context, this, gameMap);
            }
        }else if(loadMode ==3){
            HallDataLoader.refreshData(context, this, gameMap);
        }
        
        ((Game_ListView)gameListView).setControl(gameListControl);
        
        // The list view was cast to Game_ListView just before this, so the layout must use that
        // class.
        gameListView.setDivider(null);
        gameAdapter = new GameListAdapter(this, context, gameMap, idList);
        gameListView.setAdapter(gameAdapter);
        // Must follow setAdapter, because fitListHeight does nothing while the list has no
        // adapter.
        fitListHeight(gameListView);
    }

    
    /**
     * Same as loadGameList except that it never calls HallDataLoader.loadData, wires
     * FindGameTouchListenerAlt on the no-data text, and in mode 2 does not refresh when no states
     * are stored.
     */
    public void reloadGameList(){
        myGames = DatabaseHelper.getInstance(context).loadMyGames(myGameDatabase);
        
        if(myGames==null || myGames.size()<=0){
            noDataLayout = (RelativeLayout) rootView.findViewById(R.id.game_hall_listview_nodata);
            gameListView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            
            noDataText = (TextView) rootView.findViewById(R.id.game_hall_listview_nodata_tex2);
            noDataText.setText(Html.fromHtml(String.format(
                    getString(R.string.str_game_goto_download),
                    "<a href=\"http://www.xxx.com\">", "</a>")));

            noDataText.setOnTouchListener(new FindGameTouchListenerAlt(this));
            return;
        }
        
        noDataLayout = (RelativeLayout) rootView.findViewById(R.id.game_hall_listview_nodata);
        noDataLayout.setVisibility(View.GONE);
        
        gameListView.setVisibility(View.VISIBLE);
        
        gameMap = new HashMap();
        for (Iterator iter = myGames.iterator(); iter.hasNext();) {
            AppResource game = (AppResource) iter.next();
            gameMap.put(game.packageName, game);
        }

        LinkedList idList = DatabaseHelper.getInstance(context).buildGameList(DatabaseHelper.getInstance(context).getDatabase(0), gameMap, this);
        
        if(loadMode ==1){
            HallDataLoader.refreshData(context, this, gameMap);
            gameStates = DatabaseHelper.getInstance(context).loadGameStates(DatabaseHelper.getInstance(context).getDatabase(0));
        }else if(loadMode ==2){
            gameStates = DatabaseHelper.getInstance(context).loadGameStates(DatabaseHelper.getInstance(context).getDatabase(0));
        }else if(loadMode ==3){
            HallDataLoader.refreshData(context, this, gameMap);
        }
        
        ((Game_ListView)gameListView).setControl(gameListControl);
        
        gameListView.setDivider(null);
        gameAdapter = new GameListAdapter(this, context, gameMap, idList);
        gameListView.setAdapter(gameAdapter);
        fitListHeight(gameListView);
    }
    
    /**
     * 处理主逻辑消息
     * @param msg
     */
    @Override
    public void handleMessage(Message msg){
        // Dispatch happens twice, first on what for the classify flow, then on arg1 for data
        // deliveries, so one message can match a case in each switch.
        switch(msg.what){
        case 5000:
            // Defaults to true, so the dialog opens on each creation until a finished pass stores
            // false.
            boolean classify = (Boolean) PrefUtils.get(context, "sys_parameter", "isShowAutoClassified", true);
            
            if(classify){
                showClassifyDialog();
            }
            
            break;
        case 1010:
            
            // The percentage arrives in arg1; for example, arg1 40 shows the autoCapacity text
            // followed by 40%. Nothing is updated once the dialog is gone or the main activity is
            // finishing.
            if(classifyDialog!=null && classifyDialog.isShowing() && !Game_MainActivity.instance.isFinishing()){
                String per = getResources().getString(R.string.autoCapacity);
                classifyDialog.setMessage(per+  "" +    msg.arg1 +"%");
                NavigateConfig.isClassifying = false;
            }
            break;
        case 1011:
            if(classifyDialog!=null && classifyDialog.isShowing() && !Game_MainActivity.instance.isFinishing()){
                classifyDialog.dismiss();
            }
            
            // The list is rebuilt even when the activity is finishing; only the toast, the stored
            // flag and the next classifier depend on it still running.
            loadGameList();
            
            arrangeRunning = false;
            
            if(!Game_MainActivity.instance.isFinishing()){
                ToastUtils.show(context, getString(R.string.str_game_hall_arrange_finish));
                // Storing false stops message 5000 from opening the dialog automatically on later
                // creations.
                PrefUtils.put(context, "sys_parameter", "isShowAutoClassified", false);
                
                // The cast keeps only the low 32 bits of the millisecond clock as the seed.
                int seed = (int)System.currentTimeMillis();
                AutoClassifier clf = new AutoClassifier(context, this, 20, seed);
                clf.start();
            }
            
            NavigateConfig.isClassifying = true;
            break;
        }
        
        HashMap subStatusMap;
        
        switch(msg.arg1){
        case 3002:
            // Anything other than a HashMap is logged and ignored, while a valid map replaces
            // gameStates outright.
            if(msg.obj ==null || !(msg.obj instanceof HashMap)){
                Logger.warn("GameHallMyGame", "" + msg.arg1 + ":" + msg.obj);
            }else{
                if(msg.obj !=null){
                    subStatusMap = (HashMap) msg.obj;
                    gameStates = subStatusMap;
                }
            }
            
            break;
            
        case 3001:
            if(msg.obj ==null || !(msg.obj instanceof AdItemsHolder)){
                Logger.warn("GameHallAd", "" + msg.arg1 + ":" + msg.obj);
            }else{
                AdItemsHolder holder = (AdItemsHolder) msg.obj;
                
                if(holder.items == null || holder.items.size() <=0){
                    break;
                }
                
                // Applied only while no pages exist, so when onCreateView already drew stored ads,
                // this list is ignored. Pages round up: 5 items give 5/2 + 1 = 3 pages, and 4
                // items give 2.
                if(adPageCount ==0){
                    int adNum = holder.items.size();
                    if(adNum % 2 == 0){
                        adPageCount = adNum /2;
                    }else{
                        adPageCount = (adNum /2) + 1;
                    }
                    
                    showAdIcons(holder.items);
                }
            }
            
            break;
        }
    }
    
    /**
     * 滑动view
     * @param view
     * @param left
     * @param top
     * @param toX
     * @param toY
     * @param duration
     */
    public void slideInView(final View view, final int left, final int top, int toX, final int toY, final long duration) {
        // Only the x axis animates, from 0 to left - view.getLeft(); a view at left 10 sliding to
        // 50 travels 40 pixels. top, toX and toY only reach SlideEndListener.
        TranslateAnimation animation = new TranslateAnimation(0f, left - view.getLeft(), 0f, 0f);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(duration);
        animation.setAnimationListener(new SlideEndListener(this, view, left, top, toX, toY));
        view.startAnimation(animation);
    }

    /**
     * 更新各个游戏button状态
     * @param itemView
     * @param installedLayout
     * @param noInstallLayout
     */
    public void updateGameItemState(View itemView, View installedLayout,
            View noInstallLayout) {
        // The tag of the game_name view is the key into gameStates; a missing or non-string tag, a
        // null map or a missing entry leaves the row as it is.
        View nameText = itemView.findViewById(R.id.game_name);
        Object tag = nameText.getTag();
        
        if(tag ==null || !(tag instanceof String)){
            return;
        }
        
        String gameName = (String) tag;
        GameStateItem stateItem;
        
        if(gameStates ==null){
            return;
        }
        
        stateItem = (GameStateItem) gameStates.get(gameName);
        
        if(stateItem ==null){
            return;
        }
        
        // A gameId of "0" shows the not-installed layout and binds no listeners; any other id
        // needs a GameItemHolder tag on the row before the installed layout appears.
        if("0".equals(stateItem.gameId)){
            installedLayout.setVisibility(View.GONE);
            noInstallLayout.setVisibility(View.VISIBLE);
        }else{
            Object itemTag = itemView.getTag();
            
            if(itemTag !=null && itemTag instanceof GameItemHolder){
                installedLayout.setVisibility(View.VISIBLE);
                noInstallLayout.setVisibility(View.GONE);
            }else{
                return;
            }
            
            GameItemHolder holder = (GameItemHolder) itemTag;
            
            holder.guideText.setTextColor(getResources().getColor(R.color.WHITE));
            holder.strategyText.setTextColor(getResources().getColor(R.color.WHITE));
            holder.discussText.setTextColor(getResources().getColor(R.color.WHITE));
            
            holder.guideIcon.setBackgroundResource(R.drawable.game_pic_introduce2);
            holder.strategyIcon.setBackgroundResource(R.drawable.game_pic_strategy2);
            holder.discussIcon.setBackgroundResource(R.drawable.game_pic_discuss2);
            
            int count = 0;
            // A missing or non-numeric comment count parses as 0, so no count badge is shown for
            // it.
            try{
                count = Integer.parseInt(stateItem.commentCount);
            }catch(Exception e){}
            
            if(count >0){
            	//显示
                holder.countLayout.setVisibility(View.VISIBLE);
                holder.countText.setText(stateItem.commentCount);
            }
            
            // 绑定事件监听器
            holder.detailLayout.setOnClickListener(new DetailClickListener(this, stateItem));
            // Each listener keeps this stateItem, so its gameId and gameName are what the detail
            // page opens with.
            holder.guideLayout.setOnClickListener(new GuideClickListener(this, stateItem));
            holder.commentLayout.setOnClickListener(new CommentClickListener(this, stateItem));
        }
    }
    
    /**
     * 动态计算列表布局的高度
     * @param listView
     */
    public void fitListHeight(ListView listView){
        ListAdapter listAdapter = listView.getAdapter();
        
        if(listAdapter !=null){
            int totalHeight = 0;
            
            // Every row counts as 82dp whatever its real height; 3 rows with divider height d give
            // 3 × dip2px(82) + 2d pixels.
            int count = listAdapter.getCount();
            
            for(int i=0; i<count; i++){
                totalHeight += DensityUtils.dip2px(context, 82);
            }
            
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            
            int divideHeight = listView.getDividerHeight();
            params.height = totalHeight + ((listAdapter.getCount() - 1) * divideHeight);
            listView.setLayoutParams(params);
        }
    }
    
    /**
     * 打开游戏详情
     * @param gameId
     * @param tag
     */
    public void openGameDetail(String gameId, String tag, String gameName, String subTag) {
        // The row buttons pass "guide", "comment" or null as subTag, which goes out as the
        // "append" extra.
        Intent intent = new Intent(context, Game_DetailActivity.class);
        intent.putExtra("id", gameId);
        intent.putExtra("from", tag);
        intent.putExtra("name", gameName);
        intent.putExtra("append", subTag);
        
        startActivity(intent);
    }
    
    /**
     * 显示广告图标
     * @param ads
     */
    public void showAdIcons(List ads){
        List adInfos = ads;
         
        // Stored ads are read whenever no list was given, as when the view is created again after
        // ads were shown; otherwise the given list is used as it is.
        if(ads ==null){
            adInfos = DatabaseHelper.getInstance(context).loadAdIcons(myGameDatabase);
            
            if(adInfos !=null && adInfos.size() >0){
                int adNum = adInfos.size();
                
                if(adNum % 2 == 0){
                    adPageCount = adNum /2;
                }else{
                    adPageCount = (adNum /2) + 1;
                }
            }
        }
        
        if(adPageCount >0){
            loadingLayout.setVisibility(View.GONE);
            adNoNetLayout.setVisibility(View.GONE);
            adRootLayout.setVisibility(View.VISIBLE);
            
            Logger.warn("AdCounts", "ad icon counts：" + adInfos.size());
            
            // Dots are rebuilt from scratch, one 7dp dot per page with a 6dp gap before each dot
            // after the first; each id equals its page index so AdPageChangeListener can find the
            // dot by position.
            adPointRoot.removeAllViews();
            
            for(int i=0; i<adPageCount; i++){
                ImageView point = new ImageView(context);
                point.setBackgroundResource(R.drawable.game_point0);
                
                point.setId(i);
                
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        DensityUtils.dip2px(context, 7),
                        DensityUtils.dip2px(context, 7));
                
                if(i ==0){
                    currentPoint = point;
                }else{
                    layoutParams.leftMargin = DensityUtils.dip2px(context, 6);
                }
                
                adPointRoot.addView(point, layoutParams);
            }
            
            // The first dot is marked current to match the pager being reset to page 0 below.
            currentPoint.setBackgroundResource(R.drawable.game_point1);
            
            // The adapter takes its page count from adPageCount, so that value must already be set
            // here.
            AdPagerAdapter pagerAdapter = new AdPagerAdapter(this, getFragmentManager(), adInfos);
            adPager.setAdapter(pagerAdapter);
            
            adPager.setCurrentItem(0);
            adPager.setOnPageChangeListener(new AdPageChangeListener(this));
        }

        // The thread is started only if the reference survives onDestroy and the thread has never been
        // started.
        if(loadThread !=null && loadThread.getState() == Thread.State.NEW){
            loadThread.start();
        }
    }

}
