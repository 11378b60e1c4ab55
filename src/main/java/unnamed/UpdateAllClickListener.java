/*
 * Starts a DownloadTask for each update entry, using updateList in wifi mode and
 * AppCache.allResources otherwise, skipping entries whose packageName is in AppCache.ignoredPackages and
 * entries whose updateState is already 5. Each started entry gets updateState set to 3. Then the bar is hidden and
 * allUpdatePending cleared so it stays hidden; in wifi mode a null updateList returns before any
 * of this.
 */
package unnamed;

import android.view.View;

import com.jalvaza.news.model.AppResource;

class UpdateAllClickListener implements View.OnClickListener {
    final AppUpdateFragment fragment;
    
    UpdateAllClickListener(AppUpdateFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) { 
          if (fragment.isWifiMode()) 
          {
              if(fragment.updateList==null)
                  return;
              for(AppResource resource:fragment.updateList)
              {
                 if(AppCache.ignoredPackages.contains(resource.packageName))
                        continue;
                    if(resource.updateState!=5) {
                        new DownloadTask(fragment.appContext).execute(resource); 
                        resource.updateState=3;
                     }
              }
          }
          else 
         {
             for(AppResource resource: AppCache.allResources)
             {
                 if(AppCache.ignoredPackages.contains(resource.packageName))
                        continue;
                     if(resource.updateState!=5) {
                        new DownloadTask(fragment.appContext).execute(resource); 
                        resource.updateState=3;
                     }
              }
          } 
         fragment.allUpdateLayout.setVisibility(View.GONE);
         fragment.allUpdatePending=false;
         fragment.updateAdapter.notifyDataSetChanged();
      }
}
