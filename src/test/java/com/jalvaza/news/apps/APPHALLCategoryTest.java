package com.jalvaza.news.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.widget.GridView;

import com.jalvaza.news.R;
import com.jalvaza.news.ui.App_CategoryNavigateActivity;
import com.jalvaza.news.view.AppScrollLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppAddDialog;
import unnamed.DatabaseHelper;
import unnamed.PrefUtils;

/** A category screen: adding installed apps to it from the menu. */
@RunWith(RobolectricTestRunner.class)
public class APPHALLCategoryTest extends APPHALLTestBase {

    @Test
    public void addAppsSavesTickedInstalledAppsIntoTheCategory() throws Exception {
        install("com.chat.one", "Chat", ApplicationInfo.CATEGORY_SOCIAL);
        install("com.chat.two", "Chat Two", ApplicationInfo.CATEGORY_SOCIAL);
        store("com.chat.two", 3, 10, 10);
        Intent intent = new Intent(context(), App_CategoryNavigateActivity.class).putExtra("classId", 3);
        App_CategoryNavigateActivity activity = Robolectric.buildActivity(App_CategoryNavigateActivity.class, intent).setup().get();
        idleUntil(() -> !(Boolean) PrefUtils.get(context(), "sys_parameter", "isInitAppData", true));
        assertEquals(1, App_CategoryNavigateActivity.getGridAdapter(activity).getCount());

        activity.findViewById(R.id.category_menu).performClick();
        App_CategoryNavigateActivity.getMenuPopup(activity).getContentView().findViewById(R.id.menu_add_app).performClick();
        AppAddDialog dialog = App_CategoryNavigateActivity.getAddAppDialog(activity);
        assertTrue(dialog.isShowing());
        // only the installed app not yet in the category is offered
        GridView page = (GridView) ((AppScrollLayout) dialog.findViewById(R.id.scrolllayout)).getChildAt(0);
        assertEquals(1, page.getAdapter().getCount());
        page.performItemClick(page.getAdapter().getView(0, null, page), 0, 0);
        dialog.findViewById(R.id.confirm).performClick();

        assertEquals(3, DatabaseHelper.getInstance(context()).getClassOf(db(), "com.chat.one"));
        assertEquals(2, App_CategoryNavigateActivity.getGridAdapter(activity).getCount());
        assertEquals(null, App_CategoryNavigateActivity.getAddAppDialog(activity));
    }

    @Test
    public void cancelledChooserSavesNothing() throws Exception {
        install("com.chat.one", "Chat", ApplicationInfo.CATEGORY_SOCIAL);
        Intent intent = new Intent(context(), App_CategoryNavigateActivity.class).putExtra("classId", 3);
        App_CategoryNavigateActivity activity = Robolectric.buildActivity(App_CategoryNavigateActivity.class, intent).setup().get();
        idleUntil(() -> !(Boolean) PrefUtils.get(context(), "sys_parameter", "isInitAppData", true));

        activity.findViewById(R.id.category_menu).performClick();
        App_CategoryNavigateActivity.getMenuPopup(activity).getContentView().findViewById(R.id.menu_add_app).performClick();
        AppAddDialog dialog = App_CategoryNavigateActivity.getAddAppDialog(activity);
        GridView page = (GridView) ((AppScrollLayout) dialog.findViewById(R.id.scrolllayout)).getChildAt(0);
        page.performItemClick(page.getAdapter().getView(0, null, page), 0, 0);
        dialog.findViewById(R.id.cancel).performClick();

        assertEquals(0, DatabaseHelper.getInstance(context()).getClassOf(db(), "com.chat.one"));
        assertEquals(0, App_CategoryNavigateActivity.getGridAdapter(activity).getCount());
    }
}
