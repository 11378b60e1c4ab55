/*
 * The game downloads page: hosts the download manager in game mode (EntryMode 2) and records apps
 * installed while it is open (PackageAddedReceiver). Opened with extra jump2management.
 */
package com.jalvaza.news.game.hall;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.jalvaza.news.R;

import unnamed.DatabaseHelper;
import unnamed.DownloadCallback;
import unnamed.DownloadManageFragment;
import unnamed.EntryMode;
import unnamed.NavigateConfig;
import unnamed.PackageAddedReceiver;

/**
 * A host activity: the download list comes from DownloadManageFragment, and the callbacks below
 * are empty, so download events change nothing on this activity itself.
 */
public class Game_DownLoadActivity extends FragmentActivity implements DownloadCallback {

    /**
     * The activity itself, returned by getContext.
     */
    private Context context;
    private SQLiteDatabase database;
    /** The navigation update dialog, closed by its buttons. */
    Dialog updateDialog;
    private PackageAddedReceiver packageReceiver;
    /**
     * Created on the main thread while the activity is constructed; each message goes to
     * handleMessage.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Game_DownLoadActivity.this.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the game mode already holds while any saved fragments are
        // restored.
        EntryMode.current = 2;
        super.onCreate(savedInstanceState);
        context = this;
        database = DatabaseHelper.getInstance(this).getDatabase(0);
        // Without the extra the jump mode is reset to 0.
        NavigateConfig.jumpMode = getIntent().getIntExtra("jump2management", 0);
        setContentView(R.layout.game_download);
        // Added only on a first start: after a recreation the fragment manager restores the
        // existing fragment, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.game_download_container, new DownloadManageFragment()).commit();
        }
        packageReceiver = new PackageAddedReceiver(this);
        // The package-added broadcast carries a "package:" data URI, so the filter needs that
        // scheme or it would never match.
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);
    }

    @Override
    protected void onResume() {
        // Set again on every resume, because another screen, such as the app centre which sets 1,
        // may have changed the shared mode meanwhile.
        EntryMode.current = 2;
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(packageReceiver);
        super.onDestroy();
    }

    /**
     * Static getters give outside code access to the instance's private fields.
     */
    public static Context getContext(Game_DownLoadActivity activity) {
        return activity.context;
    }

    public static SQLiteDatabase getDatabase(Game_DownLoadActivity activity) {
        return activity.database;
    }

    public static Dialog getUpdateDialog(Game_DownLoadActivity activity) {
        return activity.updateDialog;
    }

    /** Sets the page the activity jumps to (0 none). */
    public static void setJumpMode(Game_DownLoadActivity activity, int jumpMode) {
        NavigateConfig.jumpMode = jumpMode;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void handleMessage(Message msg) {
        // onDownloadUpdated is empty in this class, so messages have no visible effect.
        onDownloadUpdated();
    }

    @Override
    public void onDownloadUpdated() {
    }

    @Override
    public void onDownloadFinished() {
    }
}
