/*
 * Switches the shared list to the ignored apps: it reloads ignoredList from the database, narrows
 * it to installed apps in wifi mode, installs the ignore adapter, sets the empty message, restyles
 * both tabs and hides the update-all bar, which belongs only to the update tab.
 */
package unnamed;

import android.view.View;

import com.jalvaza.news.R;

class IgnoreTabClickListener implements View.OnClickListener {
   final AppUpdateFragment fragment;
    
    IgnoreTabClickListener(AppUpdateFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) { 
                    fragment.currentTab = fragment.ignoreTab;
                    fragment.ignoredList =   DatabaseHelper.getInstance(fragment.activity).queryIgnored(fragment.database);
                   if (fragment.isWifiMode())
                    fragment.filterIgnoredApps(); 
                    fragment.ignoreAdapter.setItems(fragment.ignoredList);
                    fragment.listView.setAdapter(fragment.ignoreAdapter);
                     // Only a non-null empty list shows the empty message; a null list takes the
                     // else branch and hides the no-task layout.
                     if(fragment.ignoredList!=null&&fragment.ignoredList.size()==0)
                     {
                       fragment.emptyText.setText("没有已忽略应用！");
                         fragment.noTaskLayout.setVisibility(View.VISIBLE);
                      }
                    else
                    {
                   fragment.noTaskLayout.setVisibility(View.GONE);
                    }
                      fragment.updateTab.setBackgroundResource(R.drawable.app_left_normal);
                      fragment.ignoreTab.setBackgroundResource(R.drawable.app_right_focus);
                      fragment.updateTab.setTextColor(fragment.appContext.getResources().getColor(R.drawable.title_text_normal));
                      fragment.ignoreTab.setTextColor(0xffffffff);
                    fragment.allUpdateLayout.setVisibility(View.GONE);
                }
}
