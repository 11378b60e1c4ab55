/*
 * The news reader: the nine channels from the server (NewsColumnListTask) are the pages of the
 * channel pager, each a list of news rows (NewsListLoader, NewsListAdapter) with a more row
 * (NewsMoreListLoader); a tapped row shows its stored contents or its url (NewsContentLoader);
 * without the server the stored news (NewsDataStore) shows.
 */
package com.jalvaza.news.news;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvaza.news.R;
import com.jalvaza.news.model.response.CheckUpdateResponse;
import com.jalvaza.news.model.response.NewsColumnListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.BaseNewsLoader;
import unnamed.CheckUpdateTask;
import unnamed.DatabaseHelper;
import unnamed.DialogCloseClickListener;
import unnamed.NewsColumnListTask;
import unnamed.NewsContentLoader;
import unnamed.NewsDataStore;
import unnamed.NewsItem;
import unnamed.NewsListAdapter;
import unnamed.NewsListData;
import unnamed.NewsListLoader;
import unnamed.NewsListResponse;
import unnamed.NewsMoreListLoader;
import unnamed.NewsMoreListResponse;
import unnamed.ScreenConfig;
import unnamed.SearchEngineKeys;
import unnamed.SlideInAnimationListener;
import unnamed.SpiritMenuClickListener;
import unnamed.ToastUtils;
import unnamed.UpdateDownloadClickListener;
import unnamed.ViewPagerPageListener;

/**
 * Every request below answers through the handler into processMessage, with msg.what set to one of
 * the request codes; pages, adapters and pageItems are parallel lists indexed by page, filled
 * together in buildPages.
 */
public class SpiritTodayNewsActivity2 extends BaseFragmentActivity {

    /** Request codes: channel listing, list, more and contents. */
    static final int COLUMNS = 2, UPDATE = 11, LIST = 20001, MORE = 20002, CONTENT = 20003;

    /**
     * Fixed channel order; a page only exists for a key the server's listing contains, and pages
     * keep this order.
     */
    static final String[] CHANNEL_KEYS = {SearchEngineKeys.topChannel, SearchEngineKeys.internationalChannel,
            SearchEngineKeys.societyChannel, SearchEngineKeys.sportsChannel, SearchEngineKeys.recreationChannel,
            SearchEngineKeys.financeChannel, SearchEngineKeys.scienceChannel, SearchEngineKeys.militaryChannel,
            SearchEngineKeys.themeChannel};

    /**
     * Static handle to the live instance, cleared in onDestroy only when it still points at this
     * one, so an older instance's teardown does not wipe a newer one.
     */
    public static SpiritTodayNewsActivity2 currentActivity;

    /**
     * Set to the screen width in pixels in onCreate.
     */
    public int slideDistance;
    private Dialog dialog;
    private Context appContext;
    /**
     * Page index written through setCurrentPosition; updatePageIndicator lights the dot and tab at
     * this index, starting at 0.
     */
    private int currentPosition;
    private List<View> pages = new ArrayList<View>();
    private List<NewsListAdapter> adapters = new ArrayList<NewsListAdapter>();
    /**
     * Per page, the rows list loadMore reads its last timestamp from; it is swapped only when a
     * page is replaced whole, not when rows are prepended or appended.
     */
    private List<LinkedList> pageItems = new ArrayList<LinkedList>();
    private ViewGroup containerView;
    private LinearLayout tabsView;
    private LinearLayout indicatorView;
    private ViewPager pager;
    private View menuView;
    private NewsDataStore dataStore;
    /**
     * The row whose contents were requested; showArticle reads it and then clears it.
     */
    private NewsItem openedItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
        appContext = getApplicationContext();
        setContentView(R.layout.todaynews_main);
        containerView = (ViewGroup) findViewById(R.id.news_channel_scroll);
        tabsView = (LinearLayout) findViewById(R.id.news_channel_tabs);
        indicatorView = (LinearLayout) findViewById(R.id.news_page_indicator);
        pager = (ViewPager) findViewById(R.id.news_pager);
        menuView = findViewById(R.id.news_menu);
        menuView.setOnClickListener(new SpiritMenuClickListener(this));
        slideDistance = getResources().getDisplayMetrics().widthPixels;
        dataStore = new NewsDataStore(this);
        pager.setOnPageChangeListener(new ViewPagerPageListener(this));
        // Both requests start at once, and their replies come back to processMessage under the
        // codes passed here.
        new NewsColumnListTask(this, new BaseNewsLoader(this, this, COLUMNS)).requestColumns(COLUMNS);
        new CheckUpdateTask(this, new BaseNewsLoader(this, this, UPDATE)).requestCheckUpdate(UPDATE);
    }

    /** A newer version offers its download; cancel closes the dialog, or leaves when the update is forced. */
    private void showUpdateDialog(CheckUpdateResponse response) {
        // The window content is set after show(), because an AlertDialog installs its own layout
        // when first shown and would replace content set earlier.
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.checkupversion_dialog);
        ((TextView) dialog.findViewById(R.id.download_appname)).setText(response.description);
        TextView confirm = (TextView) dialog.findViewById(R.id.download_confirm);
        confirm.setText("马上升级");
        confirm.setOnClickListener(new UpdateDownloadClickListener(this, response));
        TextView cancel = (TextView) dialog.findViewById(R.id.download_cancel);
        // An isForce of "1" turns cancel into an exit (close mode 1); any other value, null
        // included, gives a plain dismiss (mode 0).
        cancel.setText("1".equals(response.isForce) ? "退出" : "下次再说");
        cancel.setOnClickListener(new DialogCloseClickListener(this, "1".equals(response.isForce) ? 1 : 0));
    }

    @Override
    public void processMessage(Message msg) {
        switch (msg.what) {
        case COLUMNS:
            // Only keys of CHANNEL_KEYS present in the reply get a page, in CHANNEL_KEYS order;
            // for example, a reply holding six of the nine keys builds six pages.
            if (msg.obj instanceof NewsColumnListResponse) {
                List<String> keys = new ArrayList<String>();
                for (String key : CHANNEL_KEYS) {
                    if (((NewsColumnListResponse) msg.obj).columns.containsKey(key)) {
                        keys.add(key);
                    }
                }
                buildPages(keys.size());
                for (int i = 0; i < keys.size(); i++) {
                    // Page i requests its list with category i and "0" as the second argument; the
                    // reply's arg2 is then read as the page index in the LIST case.
                    new NewsListLoader(this, this, LIST).loadNewsList(LIST, String.valueOf(i), "0");
                }
            } else {
                // No server: the nine channels with the stored news.
                buildPages(CHANNEL_KEYS.length);
                // Each page is filled only if the store holds a list under its index; the others
                // stay empty.
                for (int i = 0; i < CHANNEL_KEYS.length; i++) {
                    showStoredNews(i);
                }
            }
            break;
        case UPDATE:
            // The dialog opens only for a non-empty currentVersion whose integer value is above
            // the running version code; for example, "12" against 11 shows it and "11" does not.
            if (msg.obj instanceof CheckUpdateResponse && !"".equals(((CheckUpdateResponse) msg.obj).currentVersion)
                    && Integer.parseInt(((CheckUpdateResponse) msg.obj).currentVersion) > ScreenConfig.versionCode) {
                showUpdateDialog((CheckUpdateResponse) msg.obj);
            }
            break;
        case LIST:
            // Replies for a page index beyond the pages built are dropped, as when the listing
            // produced fewer pages.
            if (msg.arg2 >= adapters.size()) {
                break;
            }
            if (msg.obj instanceof NewsListResponse) {
                NewsListData data = ((NewsListResponse) msg.obj).getData();
                // A reply without a data body shows a retry toast and leaves the page as it was.
                if (data == null) {
                    ToastUtils.show(this, "加载数据有误，请重新试一下！");
                    break;
                }
                NewsListAdapter adapter = adapters.get(msg.arg2);
                if (data.list != null) {
                    // A full page replaced the stored rows, a shorter one is newer than them.
                    if (data.list.size() >= 15) {
                        // pageItems switches to the reply's list, so the next loadMore continues
                        // after its last row.
                        adapter.replaceItems(data);
                        pageItems.set(msg.arg2, (LinkedList) data.list);
                    } else {
                        // pageItems keeps the earlier list here, so loadMore still counts from
                        // that list's last row.
                        adapter.prependItems(data);
                    }
                }
                // Only the first page takes the column info as its header row, matching the
                // adapter that buildPages created with the first-page flag.
                if (msg.arg2 == 0 && data.columnInfo != null) {
                    adapter.bindFirstItem(data.columnInfo);
                }
            } else {
                // Any other reply, null included, falls back to the stored news for that page.
                showStoredNews(msg.arg2);
            }
            break;
        case MORE:
            // More rows are appended only for a known page with a non-null list; anything else is
            // ignored without notice.
            if (msg.obj instanceof NewsMoreListResponse && msg.arg2 < adapters.size()) {
                NewsMoreListResponse response = (NewsMoreListResponse) msg.obj;
                if (response.getData() != null && response.getData().list != null) {
                    adapters.get(msg.arg2).appendItems((LinkedList) response.getData().list);
                }
            }
            break;
        case CONTENT:
            // The contents reply itself is not read; showArticle looks the contents up by nid in
            // the database.
            showArticle();
            break;
        default:
            break;
        }
    }

    /**
     * Appends to the page lists and bars without clearing them, so it expects one call; names
     * needs at least count entries, and tab i and dot i are added alongside page i, which
     * updatePageIndicator depends on.
     */
    private void buildPages(int count) {
        String[] names = getResources().getStringArray(R.array.news_channels);
        for (int i = 0; i < count; i++) {
            // A final copy of i, so the click listeners below capture this page's index and not
            // the loop variable.
            final int category = i;
            ListView listView = new ListView(this);
            LinkedList items = new LinkedList();
            NewsListAdapter adapter = new NewsListAdapter(this, items, i == 0);
            adapter.setListView(listView);
            TextView more = new TextView(this);
            more.setText("更多");
            more.setPadding(20, 20, 20, 20);
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadMore(category);
                }
            });
            // The footer is added before setAdapter, which older ListView versions require.
            listView.addFooterView(more);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Ordinary rows carry their NewsItem as the tag of the title view, and the
                    // first row carries it on its first-text view; a view with neither, such as
                    // the footer, does nothing.
                    View title = view.findViewById(R.id.news_listitem_title);
                    if (title == null) {
                        title = view.findViewById(R.id.news_listitem_first_text);
                    }
                    if (title != null && title.getTag() instanceof NewsItem) {
                        openArticle((NewsItem) title.getTag());
                    }
                }
            });
            pages.add(listView);
            adapters.add(adapter);
            pageItems.add(items);
            TextView tab = new TextView(this);
            tab.setText(names[i]);
            tab.setPadding(20, 10, 20, 10);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(category);
                }
            });
            tabsView.addView(tab);
            ImageView dot = new ImageView(this);
            dot.setPadding(4, 0, 4, 0);
            indicatorView.addView(dot);
        }
        // The adapter hands out the prebuilt page views themselves; since instantiateItem returns
        // the view as its key, isViewFromObject compares by identity.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Lights the dot and tab at currentPosition, which is still 0 on the first build.
        updatePageIndicator(this);
        // The pager fades in, then the channel bar slides in (SlideInAnimationListener).
        Animation fade = new AlphaAnimation(0f, 1f);
        fade.setDuration(300);
        fade.setAnimationListener(new SlideInAnimationListener(this));
        pager.startAnimation(fade);
    }

    private void showStoredNews(int category) {
        // The store map holds each page's list under its index as text, for example "2" for page
        // 2, and the first page's header row under "focus0".
        HashMap stored = dataStore.queryNews(0, 1000);
        LinkedList list = (LinkedList) stored.get(String.valueOf(category));
        // A category with no stored list, or with no page built, is left untouched.
        if (list != null && category < adapters.size()) {
            NewsListData data = new NewsListData();
            data.list = list;
            adapters.get(category).replaceItems(data);
            pageItems.set(category, list);
            NewsItem focus = (NewsItem) stored.get("focus" + category);
            if (category == 0 && focus != null) {
                adapters.get(0).bindFirstItem(focus);
            }
        }
    }

    private void loadMore(int category) {
        LinkedList items = pageItems.get(category);
        // The last shown row's timestamp marks where the next batch starts; an empty page sends
        // "0".
        String lastTimestamp = items.isEmpty() ? "0" : ((NewsItem) items.getLast()).timestamp;
        new NewsMoreListLoader(this, this, MORE).loadMoreNews(MORE, String.valueOf(category), lastTimestamp);
    }

    private void openArticle(NewsItem item) {
        openedItem = item;
        // Only the nid goes to the loader; the row waits in openedItem, so a second tap before the
        // reply replaces it.
        new NewsContentLoader(this, this, CONTENT).loadContent(CONTENT, item.nid);
    }

    /** The stored contents of the opened row, else its url in the browser. */
    private void showArticle() {
        if (openedItem == null) {
            return;
        }
        String contents = DatabaseHelper.getInstance(this).queryNewsContents(openedItem.nid);
        // Non-empty stored HTML shows in a WebView dialog with no base url; otherwise the row's
        // url opens in a browser, and with neither nothing happens.
        if (contents != null && contents.length() > 0) {
            WebView webView = new WebView(this);
            webView.loadDataWithBaseURL(null, contents, "text/html", "utf-8", null);
            Dialog article = new Dialog(this);
            article.setTitle(openedItem.title);
            article.setContentView(webView);
            article.show();
        } else if (openedItem.url != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(openedItem.url)));
        }
        // Cleared so that a later contents reply opens nothing until a new row is tapped.
        openedItem = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (currentActivity == this) {
            currentActivity = null;
        }
    }

    /**
     * These static accessors give code outside this class the private dialog, context, pages and
     * views of a given instance.
     */
    public static Dialog getDialog(SpiritTodayNewsActivity2 activity) {
        return activity.dialog;
    }

    public static void setResultCode(SpiritTodayNewsActivity2 activity, int code) {
        activity.setResult(code);
    }

    public static Context getAppContext(SpiritTodayNewsActivity2 activity) {
        return activity.appContext;
    }

    public static void setCurrentPosition(SpiritTodayNewsActivity2 activity, int position) {
        activity.currentPosition = position;
    }

    /** The dot and the channel name of the current page are lit. */
    public static void updatePageIndicator(SpiritTodayNewsActivity2 activity) {
        // Walks the dots and reads the tab at the same index, so both bars must hold the same
        // number of children.
        for (int i = 0; i < activity.indicatorView.getChildCount(); i++) {
            ((ImageView) activity.indicatorView.getChildAt(i)).setImageResource(
                    i == activity.currentPosition ? R.drawable.news_point_on : R.drawable.news_point_off);
            ((TextView) activity.tabsView.getChildAt(i)).setTextColor(i == activity.currentPosition ? Color.BLUE : Color.DKGRAY);
        }
    }

    public static List<View> getPages(SpiritTodayNewsActivity2 activity) {
        return activity.pages;
    }

    public static ViewGroup getContainerView(SpiritTodayNewsActivity2 activity) {
        return activity.containerView;
    }

    public static View getMenuView(SpiritTodayNewsActivity2 activity) {
        return activity.menuView;
    }

    /**
     * Returns 0 until the menu view has been laid out, since getHeight is zero before layout.
     */
    public static int getMenuHeight(SpiritTodayNewsActivity2 activity) {
        return activity.menuView.getHeight();
    }
}
