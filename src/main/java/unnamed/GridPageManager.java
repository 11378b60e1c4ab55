/*
 * Splits a category's apps into pages of grids inside a paged container. Subclasses build each
 * page's grid; the manager also carries the arranging and editing flags of the screen.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalvaza.news.ui.BaseActivity;
import com.jalvaza.news.view.AppGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * mapGridViewList belongs to the caller and is cleared and refilled by each updateApps, keyed by
 * page index from 0.
 */
public abstract class GridPageManager {

    public static final int PAGE_SIZE = 16;

    protected final Context context;
    protected final BaseActivity baseActivity;
    protected final HashMap mapGridViewList;
    protected final int columns;
    protected final boolean focusable;
    private ViewGroup container;
    private boolean arranging;
    private boolean editing;

    public GridPageManager(Context context, BaseActivity baseActivity, HashMap mapGridViewList, int columns, boolean focusable) {
        this.context = context;
        this.baseActivity = baseActivity;
        this.mapGridViewList = mapGridViewList;
        this.columns = columns;
        this.focusable = focusable;
    }

    public abstract AppGridView createGridView(List list, int tag);

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * Returns the manager itself, so callers use it as its own adapter.
     */
    public GridPageManager getLocalAdapter() {
        return this;
    }

    /** Rebuilds the pages from the apps, PAGE_SIZE a page; no apps still give one empty page. */
    public void updateApps(Map apps) {
        // Pages follow the iteration order of apps.values(), so the map type passed in decides the
        // order.
        List list = new ArrayList(apps.values());
        mapGridViewList.clear();
        if (container != null) {
            container.removeAllViews();
        }
        // Page count is the app count divided by PAGE_SIZE, rounded up, and at least 1: 33 apps
        // give (33 + 15) / 16 = 3 pages holding 16, 16 and 1, while 0 apps give one empty page.
        int pages = Math.max(1, (list.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        for (int i = 0; i < pages; i++) {
            // The sublist is copied, so each page holds its own list independent of the full list.
            List page = new ArrayList(list.subList(i * PAGE_SIZE, Math.min(list.size(), (i + 1) * PAGE_SIZE)));
            AppGridView grid = createGridView(page, i);
            mapGridViewList.put(i, grid);
            if (container != null) {
                // A grid that sits inside a parent view is added through that parent, else the
                // grid itself; with no container set, only the map is filled.
                View pageView = grid.getParentView() != null ? grid.getParentView() : grid;
                container.addView(pageView);
            }
        }
    }

    public int getPageCount() {
        return mapGridViewList.size();
    }

    public void setArranging(boolean arranging) {
        this.arranging = arranging;
    }

    public boolean isArranging() {
        return arranging;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    public boolean isEditing() {
        return editing;
    }
}
