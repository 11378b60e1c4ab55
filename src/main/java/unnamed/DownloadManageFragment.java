/*
 * Runs the download manager screen, which has two tabs. The in-progress tab uses
 * DownloadingAdapter over a shared global list, and the finished tab uses DownloadedAdapter over
 * rows read from the database. onCreate picks the host activity and the adapter by entry mode,
 * registers a connectivity receiver and opens the database. Then onCreateView inflates the layout
 * and wires the tab buttons, onStart attaches the downloading adapter, and onResume refreshes
 * whichever tab currentTab names. In game mode, in-progress items are limited to origin 3 and
 * finished items to types "1" and "2".
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalvaza.news.R;
import com.jalvaza.news.apps.App_SpiritMainActivity;
import com.jalvaza.news.game.hall.Game_DownLoadActivity;
import com.jalvaza.news.model.AppResource;
import com.jalvaza.news.receiver.NetWorkChangeReceiver;

import java.util.ArrayList;
import java.util.List;

public class DownloadManageFragment extends Fragment implements DownloadCallback {
   Context context;
   Button downloadedButton;
   Button downloadingButton;
   ListView listView;
   DownloadingAdapter downloadingAdapter;
   /**
    * Only one of mainActivity and gameActivity is set, chosen by the entry mode in onCreate; the
    * other stays null.
    */
   App_SpiritMainActivity mainActivity;
   LinearLayout noTaskLayout;
   LinearLayout noTaskLayout2;
   private Game_DownLoadActivity gameActivity;
   private NetWorkChangeReceiver networkReceiver = null;
   /**
    * 1 is the downloading tab and 2 the downloaded tab. The tab listeners, onStart and onResume all branch
    * on this value.
    */
   int currentTab = 1;
   /**
    * Latest result of queryDownloaded, replaced on each showDownloadedTab call and shared by
    * reference with downloadedAdapter.
    */
   private List resources = null;
   private DownloadedAdapter downloadedAdapter = null;
   private Button recommendButton;
   private SQLiteDatabase database;

   // entry mode 2 means the fragment is hosted by the game hall
   final boolean isGameMode() {
      return 2 == EntryMode.current;
   }

   /**
    * Rebuilds gameDownloads in place as the subset of downloads whose origin is 3, so the
    * game-mode adapter keeps the same list object. Example: origins 3, 1, 3 leave two entries.
    */
   final void refreshDownloadingList() {
      DownloadGlobals.gameDownloads.clear();
      for(AppResource resource : DownloadGlobals.downloads) {
         if(resource.origin == 3) {
            DownloadGlobals.gameDownloads.add(resource);
         }
      }

   }

   final void showDownloadedTab() {
      // Fresh rows are read on every call, so switching to this tab or resuming on it reloads from
      // the database.
      this.resources = DatabaseHelper.getInstance(this.context).queryDownloaded(this.database);
      if(this.isGameMode()) {
         this.filterCompletedResources();
      }

      // The adapter is built once, with the first query result; later calls hand it new rows
      // through setItems in the non-empty branch.
      if(this.downloadedAdapter == null) {
         if(this.isGameMode()) {
            this.downloadedAdapter = new DownloadedAdapter(this.context, this.gameActivity, this, R.layout.downloadedmanageitem, this.resources);
         } else {
            this.downloadedAdapter = new DownloadedAdapter(this.context, this.mainActivity, this, R.layout.downloadedmanageitem, this.resources);
         }
      }

      this.listView.setAdapter(this.downloadedAdapter);
      // A null or empty result hides the list and shows noTaskLayout2.
      if(this.resources != null && this.resources.size() > 0) {
         this.noTaskLayout2.setVisibility(View.GONE);
         this.noTaskLayout.setVisibility(View.GONE);
         this.listView.setVisibility(View.VISIBLE);
         this.downloadedAdapter.setItems(this.resources);
      } else {
         this.noTaskLayout.setVisibility(View.GONE);
         this.noTaskLayout2.setVisibility(View.VISIBLE);
         this.listView.setVisibility(View.GONE);
      }

      // Restyles the tab buttons so the finished tab looks selected; DownloadingTabClickListener
      // applies the mirror styling.
      this.downloadingButton.setBackgroundResource(R.drawable.app_left_normal);
      this.downloadedButton.setBackgroundResource(R.drawable.app_right_focus);
      this.downloadingButton.setTextColor(this.context.getResources().getColor(R.drawable.title_text_normal));
      this.downloadedButton.setTextColor(Color.WHITE);
   }

   // keeps only resources of type "1" or "2"
   private void filterCompletedResources() {
      // Filtering into a copy and then refilling the original keeps the same list object, so an
      // adapter holding that reference sees the result. The list must be non-null and modifiable.
      // Example: types 1, 3, 2 keep the first and last entries.
      List newResources = new ArrayList();

      for(AppResource res : (List<AppResource>)this.resources) {
         if(!res.resourceType.equals("1") && !res.resourceType.equals("2")) {
            continue;
         }
         newResources.add(res);
      }

      this.resources.clear();
      this.resources.addAll(newResources);
   }

   private void bindTabClicks() {
      this.recommendButton.setOnClickListener(new GotoRecommendClickListener(this));
      this.downloadingButton.setOnClickListener(new DownloadingTabClickListener(this));
      this.downloadedButton.setOnClickListener(new DownloadedTabClickListener(this));
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
      // currentTab is reset to 1 because a new view always starts on the downloading tab. onStart()
      // attaches the adapter later.
      View view = inflater.inflate(R.layout.downmanage, container, false);
      this.downloadedButton = (Button)view.findViewById(R.id.btn_downloaded);
      this.downloadingButton = (Button)view.findViewById(R.id.btn_downloading);
      this.listView = (ListView)view.findViewById(R.id.downlistview);
      this.noTaskLayout = (LinearLayout)view.findViewById(R.id.no_task_layout);
      this.noTaskLayout2 = (LinearLayout)view.findViewById(R.id.no_task_layout2);
      this.recommendButton = (Button)view.findViewById(R.id.goto_tuijian);
      // The recommend button is hidden in game mode, and its listener also ignores clicks there.
      if(this.isGameMode()) {
         this.recommendButton.setVisibility(View.GONE);
      }

      this.currentTab = 1;
      this.bindTabClicks();
      return view;
   }

   /**
    * This only toggles noTaskLayout. It counts the list the mode shows (the game list in game
    * mode), and only a main-mode host is told the list is empty.
    */
   public void updateEmptyView() {
      if((this.isGameMode() ? DownloadGlobals.gameDownloads : DownloadGlobals.downloads).size() == 0) {
         this.noTaskLayout.setVisibility(View.VISIBLE);
         if(!this.isGameMode() && this.mainActivity != null) {
            this.mainActivity.onDownloadsEmpty();
         }
      } else {
         this.noTaskLayout.setVisibility(View.GONE);
      }

   }

   /**
    * The receiver is kept so onDestroy() can unregister the same instance.
    */
   public void registerNetworkReceiver(NetWorkChangeReceiver networkReceiver) {
      this.networkReceiver = networkReceiver;
      IntentFilter intentFilter = new IntentFilter();
      // The platform's connectivity-change broadcast action.
      intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
      this.context.registerReceiver(networkReceiver, intentFilter);
   }

   public void unregisterNetworkReceiver(NetWorkChangeReceiver networkReceiver) {
      // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
      // registered, so calls must pair one-to-one with registerNetworkReceiver.
      this.context.unregisterReceiver(networkReceiver);
   }

   @Override
   public Handler getHandler() {
      // No handler is supplied, and messages delivered to handleMessage are ignored.
      return null;
   }

   @Override
   public void handleMessage(Message msg) {
   }

   @Override
   public void onDownloadUpdated() {
      // This needs onCreate() to have run first, since that is where downloadingAdapter is created.
      this.downloadingAdapter.notifyDataSetChanged();
   }

   @Override
   public void onDownloadFinished() {
      // A finished download only redraws the in-progress list; the finished tab picks it up when
      // it is next shown or resumed.
      this.downloadingAdapter.notifyDataSetChanged();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // getActivity() is cast to the host class that matches the entry mode, so a host of the
      // other class fails with ClassCastException.
      this.context = this.getActivity();
      FragmentActivity activity = this.getActivity();
      if(this.isGameMode()) {
         this.gameActivity = (Game_DownLoadActivity)activity;
      } else {
         this.mainActivity = (App_SpiritMainActivity)activity;
      }

      if(this.isGameMode()) {
         // The game list is filled before the adapter is built on it, so the first display already
         // holds only the origin-3 subset.
         this.refreshDownloadingList();
         this.downloadingAdapter = new DownloadingAdapter(this.context, this.gameActivity, this, R.layout.downmanageitem, DownloadGlobals.gameDownloads);
      } else {
         this.downloadingAdapter = new DownloadingAdapter(this.context, this.mainActivity, this, R.layout.downmanageitem, DownloadGlobals.downloads);
      }

      this.registerNetworkReceiver(new NetWorkChangeReceiver(this));
      // The database handle is opened once here and reused by each showDownloadedTab query.
      this.database = DatabaseHelper.getInstance(this.context).getDatabase(0);
   }

   @Override
   public void onStart() {
      super.onStart();
      // The adapter is attached here only when the view starts on the in-progress tab; the
      // finished tab attaches its own adapter in showDownloadedTab.
      if(this.currentTab == 1) {
         this.listView.setAdapter(this.downloadingAdapter);
      }

   }

   @Override
   public void onResume() {
      super.onResume();
      // Resuming refreshes the visible tab: tab 1 gets only the empty-state check, and tab 2 gets
      // a full reload.
      if(this.currentTab == 1) {
         this.updateEmptyView();
      } else if(this.currentTab == 2) {
         this.showDownloadedTab();
      }

   }

   @Override
   public void onPause() {
      super.onPause();
   }

   @Override
   public void onDestroy() {
      // Unregisters before super, pairing with the registration made in onCreate().
      this.unregisterNetworkReceiver(this.networkReceiver);
      super.onDestroy();
   }
}
