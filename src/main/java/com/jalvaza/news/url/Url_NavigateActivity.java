/*
 * URL navigation: a grid of sites kept in the local database and refreshed from the server's
 * resource list, ending in the add tile.
 */
package com.jalvaza.news.url;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.GridView;

import com.jalvaza.news.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DatabaseHelper;
import unnamed.MessageReceiver;
import unnamed.ResourceListLoader;
import unnamed.ResourceListResponse;
import unnamed.UrlEntry;
import unnamed.UrlGridAdapter;

public class Url_NavigateActivity extends Activity implements MessageReceiver {

    /** Request code of the server's URL resource list. */
    public static final int URL_LIST_TYPE = 108;

    public static Url_NavigateActivity currentActivity;

    UrlGridAdapter gridAdapter;

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply of another kind (an error text, or the backup response) keeps the stored
            // sites.
            if (msg.obj instanceof ResourceListResponse && ((ResourceListResponse) msg.obj).items != null
                    && !((ResourceListResponse) msg.obj).items.isEmpty()) {
                DatabaseHelper.getInstance(Url_NavigateActivity.this).saveUrls(((ResourceListResponse) msg.obj).items);
                showUrls();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
        setContentView(R.layout.url_navigate);
        gridAdapter = new UrlGridAdapter(this, this, R.layout.url_custom_item, loadUrls(), false);
        ((GridView) findViewById(R.id.url_custom_gridview)).setAdapter(gridAdapter);
        new ResourceListLoader(this, this, URL_LIST_TYPE).loadResources(new ArrayList(gridAdapterItems()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        showUrls();
    }

    private List gridAdapterItems() {
        return DatabaseHelper.getInstance(this).queryUrls();
    }

    /** The stored sites followed by the add tile. */
    private ArrayList loadUrls() {
        ArrayList list = new ArrayList(DatabaseHelper.getInstance(this).queryUrls());
        UrlEntry add = new UrlEntry();
        add.name = "添加网址";
        add.url = "";
        add.className = "add1";
        list.add(add);
        return list;
    }

    void showUrls() {
        gridAdapter.setItems(loadUrls());
    }

    public static UrlGridAdapter getGridAdapter() {
        return currentActivity == null ? null : currentActivity.gridAdapter;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (currentActivity == this) {
            currentActivity = null;
        }
    }
}
