/*
 * Shows one list that switches between apps with updates and ignored apps, with an update-all bar
 * above it. onCreate creates the adapters, opens the database and registers a connectivity receiver,
 * and must run before onCreateView, which loads AppCache.allResources and fills the update
 * adapter; onDestroy unregisters that receiver. When isWifiMode is true, lists are narrowed to apps
 * whose packageName matches an entry in installedApps, and updateList with UpdateSize.filteredSize replace
 * AppCache.allResources with UpdateSize.totalSize. The tab and update-all listeners read and
 * change this fragment's package-private fields directly.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaza.news.R;
import com.jalvaza.news.model.AppResource;
import com.jalvaza.news.receiver.NetWorkChangeReceiver;

import java.util.ArrayList;
import java.util.List;

public class AppUpdateFragment extends Fragment implements UiCallback {
     Context activity;
      Context appContext;
      private ArrayList<AppResource> installedApps;
     private NetWorkChangeReceiver networkReceiver = null;
     LinearLayout noTaskLayout;
     Button updateTab;
    Button ignoreTab;
     Button currentTab;
    TextView emptyText;
    ListView listView;
    /**
     * Starts true and is set false only by UpdateAllClickListener, after which refreshAllUpdateBar
     * keeps the bar hidden.
     */
    boolean allUpdatePending=true;
   private  Handler handler = new FragmentHandler(this);
   ArrayList<AppResource> updateList = new ArrayList<AppResource>();
    AppListAdapter updateAdapter;
    List<AppResource> ignoredList;
    IgnoreListAdapter ignoreAdapter;
    SQLiteDatabase database;
   RelativeLayout allUpdateLayout;
    private TextView allUpdateText;
    private  Button allUpdateButton;

  @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) { 
       View view = inflater.inflate(R.layout.appupdatemanage, container, false);
       listView=(ListView)view.findViewById(R.id.downlistview); 
       updateTab = (Button) view.findViewById(R.id.btn_update); 
       ignoreTab = (Button) view.findViewById(R.id.btn_ignore);  
       noTaskLayout = (LinearLayout) view.findViewById(R.id.no_task_layout); 
       emptyText = (TextView) view.findViewById(R.id.today_listview_nonet);
       allUpdateLayout = (RelativeLayout) view.findViewById(R.id.all_update_layout); 
       allUpdateButton = (Button) view.findViewById(R.id.btn_allupdate);
       currentTab=updateTab;
       allUpdateText = (TextView)view.findViewById(R.id.all_update);
       // Reassigns the shared AppCache.allResources with a fresh query; the adapter gets it, or
       // its filtered copy, through setItems below.
       AppCache.allResources =DatabaseHelper.getInstance(activity).queryUpdatable(database); 
       listView.setAdapter(updateAdapter);
      if (isWifiMode()) {
           filterUpdatableApps();
          updateAdapter.setItems(updateList);
       }
       else 
      {
          updateAdapter.setItems( AppCache.allResources);
      }
      refreshAllUpdateBar();
      bindTabListeners();
      return view; 
  }

  /**
   * The bar shows only when there are updatable resources and no update-all has run; in wifi mode
   * an empty filtered list also hides it. The size shown is the matching total divided by 1024, so
   * a total of 5120 gives 5.
   */
  final void refreshAllUpdateBar()
  {
      //更新全部
        if((AppCache.allResources.size()>0)&&allUpdatePending)
        {
              if (isWifiMode()) 
              {
                  if(updateList.size()>0)
                  {  
                      allUpdateText.setText("全部更新需"+(UpdateSize.filteredSize/1024)+"M");
                      allUpdateLayout.setVisibility(View.VISIBLE);
                  }
                  else
                  allUpdateLayout.setVisibility(View.GONE);
              } 
              else 
              {
            allUpdateText.setText("全部更新需"+(UpdateSize.totalSize/1024)+"M");
              allUpdateLayout.setVisibility(View.VISIBLE);
              } 
        }
        else
          allUpdateLayout.setVisibility(View.GONE);
  }

  @Override
  public void onShow() {
      
  }

  @Override
  public void onHide() {
      
  }
  
  @Override
  public void dispatchMessage(Message msg) {
       switch (msg.what) {
                case 301:
                    refreshAllUpdateBar();
                      break;
                }; 
    }

    /**
     * Kept in networkReceiver so onDestroy can unregister the same instance; registration uses the
     * activity context, which must already be set.
     */
    public void registerNetworkReceiver(NetWorkChangeReceiver aNetReceiver) {
        networkReceiver = aNetReceiver;
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        activity.registerReceiver(aNetReceiver, filter);
    }
    
    final boolean isWifiMode()
    {
      return 2==NavigateConfig.networkType;
     }
    public void unregisterNetworkReceiver(NetWorkChangeReceiver aNetReceiver) {
        activity.unregisterReceiver(aNetReceiver);
    }


    @Override
    public Handler getHandler() {
           return handler;
     }

//筛选在已安装应用中的应用
final void  filterUpdatableApps()
{
   // Rebuilds updateList in place, so the adapter holding that list sees the change, and sums sizeKb of
   // each match into filteredSize; with allResources [A, B] and only A installed, the list becomes
   // [A] and filteredSize is A.sizeKb. Skipped when updateList is null.
   if(updateList!=null)
   {
      updateList.clear();
       UpdateSize.filteredSize=0;
      for(AppResource app:AppCache.allResources)
      {
          for(AppResource inst:installedApps)
          {
              if(app.packageName.equals(inst.packageName)) {
                  updateList.add(app);
                  UpdateSize.filteredSize+=app.sizeKb;
              }
          }
      }
   }
}
  
final void   filterIgnoredApps()
  {
      // Collects matches into a new list first, then clears and refills ignoredList so the same
      // list object is kept; ignoredList and installedApps must both be non-null.
      ArrayList<AppResource> filteredIgoredAppList =new ArrayList<AppResource>();
      for(AppResource app:ignoredList)
      {
          for(AppResource inst:installedApps)
          {
              if(app.packageName.equals(inst.packageName))
              filteredIgoredAppList.add((app));
          }
      }
      ignoredList.clear();
      ignoredList.addAll(filteredIgoredAppList);
  }
   
            
    @Override
     public void onResume() {
        refreshLists();
        super.onResume();
     }
    
    public void refreshLists()
    {
       // updateList is read only after isWifiMode is true; in the empty case the no-task layout
       // appears only while the update tab is current, and the adapters are not notified.
       if (AppCache.allResources.size() == 0||((isWifiMode())&&updateList.size()==0)) {
                if (currentTab == updateTab) {
                    noTaskLayout.setVisibility(View.VISIBLE);
                }
            } else {
                noTaskLayout.setVisibility(View.GONE);
                updateAdapter.notifyDataSetChanged();
               ignoreAdapter.notifyDataSetChanged();
            }
    }


      @Override
        public void onDestroy() {
            unregisterNetworkReceiver(networkReceiver);
          super.onDestroy();
      }


        @Override
       public void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
           activity=getActivity();
          appContext=getActivity().getApplicationContext();
           registerNetworkReceiver(new NetWorkChangeReceiver(this));
          if (isWifiMode()) {
              updateList = new ArrayList<AppResource>();
              updateAdapter = new AppListAdapter(appContext,this ,R.layout.app_updatemanage_list_item, updateList);
            }
            else
            {
               updateAdapter = new AppListAdapter(appContext,this ,R.layout.app_updatemanage_list_item, AppCache.allResources);
            }
         ignoreAdapter=new IgnoreListAdapter(appContext,this , R.layout.app_updateignore_list_item, ignoredList);    
          database=DatabaseHelper.getInstance(activity).getDatabase(0);
          // installedApps is loaded here in every mode, since the network may turn to wifi, the
          // mode in which the filters read it, while this fragment lives.
          installedApps = DatabaseHelper.getInstance(appContext).queryInstalled(database);
      }
       
       @Override
       public void onPause() {
           super.onPause();
       }
       
         @Override
       public void onStart() {
           super.onStart();
       }
     private void bindTabListeners() {
            
          updateTab.setOnClickListener(new UpdateTabClickListener(this));
          ignoreTab.setOnClickListener(new IgnoreTabClickListener(this));
          allUpdateButton.setOnClickListener(new UpdateAllClickListener(this));
        }
    }
