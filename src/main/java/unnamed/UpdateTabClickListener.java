/*
 * Switches the shared list to the update tab: it reloads AppCache.allResources from the database,
 * filters it in wifi mode, installs the update adapter, shows the empty message or refreshes the
 * update-all bar, and restyles both tabs.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import com.jalvaza.news.R;

class UpdateTabClickListener implements View.OnClickListener {
    final AppUpdateFragment fragment;
    
    UpdateTabClickListener(AppUpdateFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
              fragment.currentTab = fragment.updateTab;
              // Reset here as well as inside filterUpdatableApps, so a click outside wifi mode
              // also clears the filtered total.
              UpdateSize.filteredSize=0;
              AppCache.allResources =DatabaseHelper.getInstance(fragment.activity).queryUpdatable(fragment.database);
              if (fragment.isWifiMode()) {
                 fragment.filterUpdatableApps();
                  fragment.updateAdapter.setItems(fragment.updateList);
                }
              else 
            {
                 fragment.updateAdapter.setItems( AppCache.allResources);
            }
            fragment.listView.setAdapter(fragment.updateAdapter);
            if (AppCache.allResources.size() == 0||((fragment.isWifiMode())&&fragment.updateList.size()==0)) {
                fragment.emptyText.setText("还没有可更新的,再等等吧!");
                  fragment.noTaskLayout.setVisibility(View.VISIBLE);
              } else {
                fragment.noTaskLayout.setVisibility(View.GONE);
                fragment.refreshAllUpdateBar();
              }
              fragment.updateTab.setBackgroundResource(R.drawable.app_left_focus);
              fragment.ignoreTab.setBackgroundResource(R.drawable.app_right_normal);
              // Opaque white text marks the selected tab; the other tab takes the normal title
              // color.
              fragment.updateTab.setTextColor(Color.WHITE);
              fragment.ignoreTab.setTextColor(fragment.appContext.getResources().getColor(R.drawable.title_text_normal));
          }
}
