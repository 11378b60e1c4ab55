/*
 * One app category opened from the hall: its local apps in paged grids with page dots, a title,
 * and a menu to add installed apps, list the category's apps, open hot websites, arrange the apps
 * automatically or load more. The static accessors are how the listeners and handler of this
 * screen reach its state.
 */
package com.jalvaza.news.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvaza.news.R;
import com.jalvaza.news.model.AppResource;
import com.jalvaza.news.model.request.ClassMoreClick;
import com.jalvaza.news.view.AppGridView;
import com.jalvaza.news.view.AppScrollLayout;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.ActivityPageCallback;
import unnamed.ActivityRefreshCallback;
import unnamed.AddAppClickListener;
import unnamed.AppAddDialog;
import unnamed.AppCache;
import unnamed.AppGridAdapter;
import unnamed.AppListClickListener;
import unnamed.CategoryInfo;
import unnamed.CategoryNavigateHandler;
import unnamed.CategoryState;
import unnamed.CloseMenuClickListener;
import unnamed.DataLoadThread;
import unnamed.DatabaseHelper;
import unnamed.DismissDialogClickListener;
import unnamed.ExcludedAppsState;
import unnamed.GridChangeCallback;
import unnamed.GridPageManager;
import unnamed.IconCacheManager;
import unnamed.InitDataThread;
import unnamed.LocalGridViewFactory;
import unnamed.MoreClickListener;
import unnamed.PageIndicatorListener;
import unnamed.PrefUtils;
import unnamed.RefreshClickListener;
import unnamed.WebsiteClickListener;

/**
 * Its listeners and CategoryNavigateHandler are separate classes that read and write its fields
 * only through the static accessors. getHandler hands the same handler to BaseActivity callers.
 */
public class App_CategoryNavigateActivity extends BaseActivity {

    public static final String TABLE_NAME = "apps";

    /**
     * A 1-based category id, which onCreate keeps within 1..categoryNames.length.
     */
    private int categoryId;
    /**
     * Always categoryId - 1, an index into the category names.
     */
    private int titleIndex;
    private int requestId;
    /**
     * The last server page added. It is 0 while only local pages are shown, so the first load-more
     * asks for page 1.
     */
    private int serverPage;
    private boolean editing;
    private TextView titleView;
    private View loadMoreView;
    private AppScrollLayout categoryContainer;
    private LinearLayout pageIndicator;
    private LayoutInflater inflater;
    private PopupWindow menuPopup;
    private Dialog moreDialog;
    private ProgressDialog loadingDialog;
    private ProgressDialog progressDialog;
    private AppAddDialog addAppDialog;
    private LocalGridViewFactory gridManager;
    private AppGridAdapter gridAdapter;
    private ClassMoreClick moreClick;
    /**
     * Built with this activity, so the messages it handles reach the screen's state through the
     * accessors.
     */
    private final Handler categoryHandler = new CategoryNavigateHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_category_navigate);
        inflater = LayoutInflater.from(this);
        // If the intent has no classId, the id falls back to CategoryState.currentClassId.
        categoryId = getIntent().getIntExtra("classId", CategoryState.currentClassId);
        // Ids out of range, including 0 and negatives, become 1. For example, 9 with eight names
        // opens category 1.
        if (categoryId < 1 || categoryId > CategoryInfo.categoryNames.length) {
            categoryId = 1;
        }
        titleIndex = categoryId - 1;
        titleView = (TextView) findViewById(R.id.category_title);
        loadMoreView = findViewById(R.id.category_load_more);
        categoryContainer = (AppScrollLayout) findViewById(R.id.category_container);
        pageIndicator = (LinearLayout) findViewById(R.id.category_page_indicator);
        categoryContainer.setPageListener(new PageIndicatorListener(this));
        gridManager = new LocalGridViewFactory(this, this, this, new HashMap(), 4, true);
        gridManager.setContainer(categoryContainer);
        findViewById(R.id.category_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(v);
            }
        });
        findViewById(R.id.category_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreDialog();
            }
        });
        loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Message 1004 asks for the next server page with classId, page serverPage + 1 and
                // offset 0. On a first tap that is page 1; after showServerPage(list, 2) it is
                // page 3.
                Message msg = categoryHandler.obtainMessage(1004);
                Bundle data = new Bundle();
                data.putInt("classId", categoryId);
                data.putInt("page", serverPage + 1);
                data.putInt("offset", 0);
                msg.setData(data);
                categoryHandler.sendMessage(msg);
            }
        });
        categoryHandler.sendEmptyMessage(2010);
        // The installed apps are read once per install, then on the first open of a category.
        if ((Boolean) PrefUtils.get(this, "sys_parameter", "isInitAppData", true)) {
            // The thread runs alongside the loadCategory call below; that call does not wait for
            // it.
            new InitDataThread(this, null).start();
        }
        // The cache has to be filled first, because showCategory draws only what
        // IconCacheManager.localApps holds.
        loadCategory(categoryId);
        showCategory(this, categoryId, 1, categoryContainer, new ActivityPageCallback(this));
    }

    @Override
    public Handler getHandler() {
        return categoryHandler;
    }

    /** Reads the category's apps from the store, minus the excluded ones, into the local cache. */
    public void loadCategory(int id) {
        SQLiteDatabase db = DatabaseHelper.getInstance(this).getDatabase(0);
        Map excluded = DatabaseHelper.getInstance(this).getExcludedApps(db, String.valueOf(id));
        Map apps = DatabaseHelper.getInstance(this).getAppsInClass(db, id);
        // Both shared static caches are emptied first, so afterwards they hold only this
        // category's apps.
        IconCacheManager.localApps.clear();
        AppCache.packageMap.clear();
        for (Iterator i = apps.values().iterator(); i.hasNext(); ) {
            AppResource app = (AppResource) i.next();
            // Membership is tested with packageName.hashCode() boxed as an Integer, so an app is
            // dropped only when the excluded map has that hash as a key.
            if (!excluded.containsKey(app.packageName.hashCode())) {
                IconCacheManager.localApps.put(app.packageName, app);
                AppCache.packageMap.put(app.packageName, app);
            }
        }
    }

    /** Adds a page of the category's apps from the server after the pages of the local apps. */
    public void showServerPage(java.util.List apps, int page) {
        // Stored first, so the next load-more asks for page + 1.
        serverPage = page;
        LinearLayout pageView = (LinearLayout) inflater.inflate(R.layout.local_gridview_list, null);
        AppGridView grid = (AppGridView) pageView.findViewById(R.id.appgrid);
        // The grid is tagged "server" plus the page number, for example "server2".
        grid.setTag("server" + page);
        grid.setAdapter(new AppGridAdapter(this, this, this, R.layout.gridapplist, apps, true));
        categoryContainer.addView(pageView);
        // onGridChanged snaps to page 0, and the snap right after it moves to the newly added last
        // page.
        onGridChanged(apps.size());
        categoryContainer.snapToPage(categoryContainer.getChildCount() - 1);
    }

    /** Rebuilds the page dots for the pages the grid holds. */
    public void onGridChanged(int count) {
        // The dots are rebuilt from the container's child count, with the first dot active to
        // match the snap to page 0 below.
        pageIndicator.removeAllViews();
        int pages = categoryContainer.getChildCount();
        for (int i = 0; i < pages; i++) {
            ImageView dot = new ImageView(this);
            dot.setImageResource(i == 0 ? R.drawable.pagecontrol_active : R.drawable.pagecontrol_dim);
            pageIndicator.addView(dot);
        }
        categoryContainer.snapToPage(0);
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    private void showMenu(View anchor) {
        // The popup and its listeners are built on the first open only and reused afterwards.
        if (menuPopup == null) {
            View menu = inflater.inflate(R.layout.category_menu, null);
            menu.findViewById(R.id.menu_add_app).setOnClickListener(new AddAppClickListener(this));
            menu.findViewById(R.id.menu_app_list).setOnClickListener(new AppListClickListener(this));
            menu.findViewById(R.id.menu_hot_website).setOnClickListener(new WebsiteClickListener(this));
            menu.findViewById(R.id.menu_refresh).setOnClickListener(new RefreshClickListener(this));
            menu.findViewById(R.id.menu_arrange).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is closed before the progress dialog appears.
                    menuPopup.dismiss();
                    arrange();
                }
            });
            menu.findViewById(R.id.menu_close).setOnClickListener(new CloseMenuClickListener(this));
            // The popup is focusable (true), so it takes touches and the back key while open.
            menuPopup = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        menuPopup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private void showMoreDialog() {
        // Built once and shown again on each later tap.
        if (moreDialog == null) {
            moreDialog = new Dialog(this);
            View v = inflater.inflate(R.layout.category_more_dialog, null);
            v.findViewById(R.id.more_confirm).setOnClickListener(new MoreClickListener(this));
            v.findViewById(R.id.more_cancel).setOnClickListener(new DismissDialogClickListener(this));
            moreDialog.setContentView(v);
        }
        moreDialog.show();
    }

    /** Classifies the installed apps again, with a progress dialog that the handler updates. */
    private void arrange() {
        // The arranging flag is set before the thread starts. The progress text begins as
        // autoCapacity followed by "0%", and the handler changes it later.
        gridManager.setArranging(true);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.autoCapacity) + "0%");
        progressDialog.show();
        new DataLoadThread(this).start();
    }

    public static PopupWindow getMenuPopup(App_CategoryNavigateActivity activity) {
        return activity.menuPopup;
    }

    public static AppAddDialog getAddAppDialog(App_CategoryNavigateActivity activity) {
        return activity.addAppDialog;
    }

    public static void setAddAppDialog(App_CategoryNavigateActivity activity, AppAddDialog dialog) {
        activity.addAppDialog = dialog;
    }

    public static Context contextOf(App_CategoryNavigateActivity activity) {
        return activity;
    }

    /** The category the add dialog works for, as text. */
    public static String getDialogCategory(App_CategoryNavigateActivity activity) {
        // The id as a string, for example category 3 gives "3".
        return String.valueOf(activity.categoryId);
    }

    public static int getCategoryId(App_CategoryNavigateActivity activity) {
        return activity.categoryId;
    }

    public static String getTableName(App_CategoryNavigateActivity activity) {
        return TABLE_NAME;
    }

    public static GridPageManager getGridManager(App_CategoryNavigateActivity activity) {
        return activity.gridManager;
    }

    public static int getRequestId(App_CategoryNavigateActivity activity) {
        return activity.requestId;
    }

    public static void setRequestId(App_CategoryNavigateActivity activity, int id) {
        activity.requestId = id;
    }

    public static ProgressDialog getLoadingDialog(App_CategoryNavigateActivity activity) {
        return activity.loadingDialog;
    }

    public static ProgressDialog getProgressDialog(App_CategoryNavigateActivity activity) {
        return activity.progressDialog;
    }

    public static Handler getHandler(App_CategoryNavigateActivity activity) {
        return activity.categoryHandler;
    }

    /** Puts the local apps of the category into the container, from the given page on. */
    public static void showCategory(App_CategoryNavigateActivity activity, int id, int page, ViewGroup container, GridChangeCallback callback) {
        activity.gridManager.updateApps(IconCacheManager.localApps);
        // Reset to 0, so a load-more after a reload starts again at server page 1.
        activity.serverPage = 0;
        callback.onChanged(IconCacheManager.localApps.size());
        // page counts from 1, so page 1 snaps to child 0.
        activity.categoryContainer.snapToPage(page - 1);
    }

    public static AppScrollLayout getCategoryContainer(App_CategoryNavigateActivity activity) {
        return activity.categoryContainer;
    }

    public static void onArrangeFinished(App_CategoryNavigateActivity activity) {
        // Only drops the reference; this method does not dismiss the dialog.
        activity.progressDialog = null;
    }

    public static TextView getTitleView(App_CategoryNavigateActivity activity) {
        return activity.titleView;
    }

    public static int getTitleIndex(App_CategoryNavigateActivity activity) {
        return activity.titleIndex;
    }

    public static View getLoadMoreView(App_CategoryNavigateActivity activity) {
        return activity.loadMoreView;
    }

    public static void setMoreClick(App_CategoryNavigateActivity activity, ClassMoreClick click) {
        activity.moreClick = click;
    }

    public static Dialog getMoreDialog(App_CategoryNavigateActivity activity) {
        return activity.moreDialog;
    }

    public static LinearLayout getPageIndicator(App_CategoryNavigateActivity activity) {
        return activity.pageIndicator;
    }

    public static LayoutInflater getInflater(App_CategoryNavigateActivity activity) {
        return activity.inflater;
    }

    public static AppGridAdapter getGridAdapter(App_CategoryNavigateActivity activity) {
        return activity.gridAdapter;
    }

    public static void setGridAdapter(App_CategoryNavigateActivity activity, AppGridAdapter adapter) {
        activity.gridAdapter = adapter;
    }

    /** Reads the category again and shows it from its first page. */
    public static void reloadApps(App_CategoryNavigateActivity activity) {
        // The category is read again before drawing, since showCategory only shows what the cache
        // already holds. A refresh callback takes the place of the page callback used in onCreate.
        activity.loadCategory(activity.categoryId);
        showCategory(activity, activity.categoryId, 1, activity.categoryContainer, new ActivityRefreshCallback(activity));
    }
}
