/*
 * Checks the app hall screen, opened the way the floating menu opens it, against apps placed in
 * the store and installed through the base class. startHall writes the isShowAutoClassified
 * preference, opens the floating menu at a fixed point, clicks its view with id 0x04 and builds
 * the activity that click started. The tests then read each folder view's tag as the list of apps
 * it shows, along with the badges' visibility, the categories the store holds after auto-classify,
 * and the intent that a folder click starts.
 */
package com.jalvaza.news.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.ImageView;

import com.jalvaza.news.R;
import com.jalvaza.news.model.AppResource;
import com.jalvaza.news.ui.App_CategoryNavigateActivity;
import com.jalvaza.news.ui.FloatingSpiritMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import unnamed.DatabaseHelper;
import unnamed.PrefUtils;

/** The app hall: folders from the store, update badges, auto-classify, opening a folder. */
@RunWith(RobolectricTestRunner.class)
public class APPHALLHallTest extends APPHALLTestBase {

    private App_SpiritMainActivity startHall(boolean autoClassify) {
        // Set before the hall is built, so the value is in place whenever the hall reads it.
        PrefUtils.put(context(), "sys_parameter", "isShowAutoClassified", autoClassify);
        // opened as the floating menu's app button opens it
        Intent open = new Intent(context(), FloatingSpiritMenuActivity.class).putExtra("x", 100).putExtra("y", 300);
        FloatingSpiritMenuActivity menu = Robolectric.buildActivity(FloatingSpiritMenuActivity.class, open).setup().get();
        menu.findViewById(0x04).performClick();
        // The intent comes from the menu's shadow, so the hall receives exactly the extras the
        // menu put in.
        return Robolectric.buildActivity(App_SpiritMainActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    @Test
    public void foldersShowStoredAppsMinusExcludedWithUpdateBadge() throws Exception {
        store("com.a.net", 1, 10, 12);
        store("com.b.net", 1, 10, 10);
        store("com.c.solo", 2, 10, 10);
        DatabaseHelper.getInstance(context()).excludeApp(db(), "com.b.net", "1");

        App_SpiritMainActivity hall = startHall(false);
        // The wait ends once the wy folder exists and carries its app list in its tag.
        idleUntil(() -> hall.findViewById(R.id.app_column_wy) != null
                && hall.findViewById(R.id.app_column_wy).getTag() != null);

        List shown = (List) hall.findViewById(R.id.app_column_wy).getTag();
        // With com.b.net excluded, the wy folder holds only com.a.net.
        assertEquals(1, shown.size());
        assertEquals("com.a.net", ((AppResource) shown.get(0)).packageName);
        // Only the wy folder, which holds com.a.net, shows its badge.
        assertEquals(View.VISIBLE, hall.findViewById(R.id.floder_tishi_wy).getVisibility());
        assertEquals(View.GONE, hall.findViewById(R.id.floder_tishi_dj).getVisibility());
        assertEquals(1, ((List) hall.findViewById(R.id.app_column_dj).getTag()).size());
    }

    @Test
    public void autoClassifyFilesInstalledAppsByWhatTheyDeclare() throws Exception {
        // com.game.one declares the game category and is not stored. com.tool.two declares nothing
        // and is already stored under category 11.
        install("com.game.one", "Game One", ApplicationInfo.CATEGORY_GAME);
        install("com.tool.two", "Tool Two", ApplicationInfo.CATEGORY_UNDEFINED);
        store("com.tool.two", 11, 10, 10);

        App_SpiritMainActivity hall = startHall(true);
        // The completion toast marks the end of auto-classify.
        idleUntil(() -> "智能整理完成，欢迎使用~".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("智能整理完成，欢迎使用~", ShadowToast.getTextOfLatestToast());
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The progress message ends at the autoCapacity text followed by 100%, and the dialog is
        // already closed.
        assertEquals(context().getString(R.string.autoCapacity) + "100%", shadowOf(progress).getMessage().toString());
        assertTrue(!progress.isShowing());
        // The declared game category files com.game.one under category 2, the same category whose
        // apps the dj folder shows.
        assertEquals(2, DatabaseHelper.getInstance(context()).getClassOf(db(), "com.game.one"));
        // an app already filed keeps its category
        assertEquals(11, DatabaseHelper.getInstance(context()).getClassOf(db(), "com.tool.two"));
        List singles = (List) hall.findViewById(R.id.app_column_dj).getTag();
        assertEquals("com.game.one", ((AppResource) singles.get(0)).packageName);
    }

    @Test
    public void folderOpensItsCategoryGrid() throws Exception {
        store("com.a.net", 1, 10, 10);
        store("com.b.net", 1, 10, 10);
        App_SpiritMainActivity hall = startHall(false);
        idleUntil(() -> hall.findViewById(R.id.app_column_wy) != null);

        // Clicking the wy folder starts the category screen with classId 1.
        hall.findViewById(R.id.app_column_wy).performClick();
        Intent intent = shadowOf(hall).getNextStartedActivity();
        assertEquals(App_CategoryNavigateActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("classId", 0));

        App_CategoryNavigateActivity category = Robolectric.buildActivity(App_CategoryNavigateActivity.class, intent).setup().get();
        idleUntil(() -> true);
        // For class 1 the category screen shows the title 网游, lists both stored apps and has a
        // single page.
        assertEquals("网游", App_CategoryNavigateActivity.getTitleView(category).getText().toString());
        assertEquals(2, App_CategoryNavigateActivity.getGridAdapter(category).getCount());
        assertEquals(1, App_CategoryNavigateActivity.getCategoryContainer(category).getChildCount());
    }
}
