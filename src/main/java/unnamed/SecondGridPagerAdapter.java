/*
 * Pager of text grids for the "common" category, twelve sites per page. loadSites builds one
 * shared list of saved sites, then defaults, then an add entry, reports that count, and then pads
 * the list with "null" placeholders to a multiple of four. Every page's GameWebsiteTextAdapter
 * views this same list at its own offset. Pages are built on demand in index order and kept in
 * gridViews for reuse. refresh reloads the list in place and hands it to every built grid before
 * notifying the pager.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvaza.news.R;
import com.jalvaza.news.game.website.Game_WebsiteGridView;

import java.util.ArrayList;
import java.util.List;

public class SecondGridPagerAdapter extends PagerAdapter {

    private List sites;
    /**
     * The grid of each page built so far; its index equals the page number because pages are
     * appended in order.
     */
    private List gridViews;
    private Context context;
    private LayoutInflater inflater;
    private int layoutRes;
    private SQLiteDatabase database;
    private PageCountListener listener;

    public SecondGridPagerAdapter(Context context, PageCountListener listener, int layoutRes) {
        super();
        this.context = context;
        this.gridViews = new ArrayList();
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutRes = layoutRes;
        this.database = DatabaseHelper.getInstance(context).getDatabase(0);
        this.listener = listener;
        this.sites = new ArrayList();
        this.loadSites();
    }

    /**
     * Rounds count / 12 up: 12 sites give 1 page, 13 give 2, and 24 give 2.
     */
    private int pageCountFor(int webSiteCount) {
        int pageCount;
        if (webSiteCount % 12 == 0) {
            pageCount = webSiteCount / 12;
        } else {
            pageCount = (webSiteCount / 12) + 1;
        }
        return pageCount;
    }

    private void loadSites() {
        List savedSites = DatabaseHelper.getInstance(context).getSavedWebsites(database, "common");
        if (savedSites != null && savedSites.size() > 0) {
            sites.addAll(savedSites);
        }
        List defaultSites = DatabaseHelper.getInstance(context).getDefaultWebsites(database, "common");
        if (defaultSites != null && defaultSites.size() > 0) {
            sites.addAll(defaultSites);
        }
        WebsiteItem addItem = new WebsiteItem();
        addItem.type = "add1";
        addItem.name = context.getString(R.string.str_game_add_web_address);
        addItem.logo = "";
        sites.add(addItem);
        // The count is reported before padding, so it includes the add entry but no placeholders.
        listener.onSecondCount(sites.size());

        // fill the last row of four with empty placeholders
        int padding = 4 - sites.size() % 4;
        // 10 items need 4 - 10 % 4 = 2 placeholders to reach 12. With 8 items the padding is 4,
        // which means the row is already full, so none are added.
        if (padding != 4) {
            for (int i = 0; i < padding; i++) {
                WebsiteItem site = new WebsiteItem();
                site.name = "null";
                sites.add(site);
            }
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View contentView;
        // A new page is appended to gridViews, so a later page asked for first (as when the pager
        // restores its page) builds the pages before it. get(position) then reads back the grid
        // just added.
        if (position > gridViews.size()) {
            instantiateItem(container, position - 1);
        }
        if (position >= gridViews.size()) {
            // Builds the page's grid, sets its adapter to this page, and inserts the grid's parent
            // view into the container at the page index.
            contentView = inflater.inflate(layoutRes, null);
            Game_WebsiteGridView grid = (Game_WebsiteGridView) contentView
                    .findViewById(R.id.game_website_gridview);
            grid.setParentView(contentView);
            GameWebsiteTextAdapter textAdapter = new GameWebsiteTextAdapter(
                    context,
                    R.layout.game_website_secondgridview_item,
                    sites, true);

            textAdapter.setPage(position);
            grid.setAdapter(textAdapter);
            grid.bindAdapter(textAdapter);
            gridViews.add(grid);
            container.addView(
                    ((Game_WebsiteGridView) gridViews.get(position))
                            .getParentView(), position);
            contentView = ((Game_WebsiteGridView) gridViews.get(position))
                    .getParentView();
        } else {
            ((Game_WebsiteGridView) gridViews.get(position))
                    .getTextAdapter().notifyDataSetChanged();
            // For a page already built, the adapter is only redrawn and the stored parent view is
            // returned again.
            contentView = ((Game_WebsiteGridView) gridViews.get(position))
                    .getParentView();
        }
        return contentView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The grid stays in gridViews, so when the page is asked for again instantiateItem takes
        // the else branch.
        container.removeViewInLayout((View) gridViews.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by the parent view that instantiateItem returns.
        return view == object;
    }

    @Override
    public int getCount() {
        // The count includes placeholders. Padding to a multiple of four never adds a page,
        // because 12 is itself a multiple of four.
        return pageCountFor(sites.size());
    }

    /**
     * The list is cleared and refilled rather than replaced, so every adapter keeps the same list,
     * and setItems makes each grid redraw.
     */
    public void refresh() {
        sites.clear();
        this.loadSites();
        for (int i = 0; i < gridViews.size(); i++) {
            ((Game_WebsiteGridView) gridViews.get(i)).getTextAdapter()
                    .setItems(sites);
        }
        super.notifyDataSetChanged();
    }
}
