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

/**
 * Pager of image grids for the "page" category, eight sites per page. loadSites fills one shared
 * list with saved sites, then defaults, then an add entry, and reports the total; unlike the text
 * pager it adds no placeholders. Each page's GameWebsiteImageAdapter reads that list at its own
 * offset. Pages are built on demand in index order and cached in gridViews. notifyDataSetChanged
 * and refresh both redraw every built grid before telling the pager.
 */
public class ThirdGridPagerAdapter extends PagerAdapter {

    private List sites;
    private List gridViews;
    private Context context;
    private LayoutInflater inflater;
    private int layoutRes;
    /**
     * Holds the adapter of the page built most recently.
     */
    private GameWebsiteImageAdapter imageAdapter;
    private SQLiteDatabase database;
    private PageCountListener listener;
    /**
     * Set true once a page is built and reset to false at the end of every instantiateItem call.
     */
    private boolean pending = false;

    public ThirdGridPagerAdapter(Context context, PageCountListener listener, int layoutRes) {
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
     * Pages of 8, the last one partly filled: 8 sites give 1 page, 9 give 2, and 16 give 2.
     */
    private int pageCountFor(int webSiteCount) {
        int pageCount;
        if (webSiteCount % 8 == 0) {
            pageCount = webSiteCount / 8;
        } else {
            pageCount = (webSiteCount / 8) + 1;
        }
        return pageCount;
    }

    private void loadSites() {
        List savedSites = DatabaseHelper.getInstance(context).getSavedWebsites(database, "page");
        if (savedSites != null && savedSites.size() > 0) {
            sites.addAll(savedSites);
        }
        List defaultSites = DatabaseHelper.getInstance(context).getDefaultWebsites(database, "page");
        if (defaultSites != null && defaultSites.size() > 0) {
            sites.addAll(defaultSites);
        }
        WebsiteItem addItem = new WebsiteItem();
        addItem.type = "add1";
        addItem.name = context.getString(R.string.str_game_add_web_address);
        addItem.logo = "";
        sites.add(addItem);
        // The reported count includes the add entry.
        listener.onThirdCount(sites.size());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Pages are built in index order: a later page asked for first (as when the pager
        // restores its page) builds the pages before it.
        if (position > gridViews.size()) {
            instantiateItem(container, position - 1);
        }
        if (position >= gridViews.size() && !pending) {
            // Builds the page's grid, sets its adapter to this page, and appends the grid's parent
            // view to the end of the container.
            View contentView = inflater.inflate(layoutRes, null);

            Game_WebsiteGridView grid = (Game_WebsiteGridView) contentView
                    .findViewById(R.id.game_website_gridview);
            grid.setParentView(contentView);
            imageAdapter = new GameWebsiteImageAdapter(context,
                    R.layout.game_website_thirdgridview_item, sites, true);
            imageAdapter.setPage(position);
            grid.setAdapter(imageAdapter);
            grid.bindAdapter(imageAdapter);
            gridViews.add(grid);
            container.addView(grid.getParentView());
            pending = true;
        } else {
            ((Game_WebsiteGridView) gridViews.get(position))
                    .getImageAdapter().notifyDataSetChanged();
        }
        pending = false;
        // Returns the page's parent view, which isViewFromObject compares against.
        return ((Game_WebsiteGridView) gridViews.get(position))
                .getParentView();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The grid stays in gridViews, so asking for the page again only redraws it.
        container.removeViewInLayout((View) gridViews.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // 9 sites, such as 8 stored ones plus the add entry, give 2 pages.
        return pageCountFor(sites.size());
    }

    @Override
    public void notifyDataSetChanged() {
        for (int i = 0; i < gridViews.size(); i++) {
            ((Game_WebsiteGridView) gridViews.get(i)).getImageAdapter()
                    .notifyDataSetChanged();
        }
        super.notifyDataSetChanged();
    }

    /**
     * Clears and refills the same list and hands it to each grid with setItems. It then calls the
     * parent class's notify directly, which skips a second redraw by the override.
     */
    public void refresh() {
        sites.clear();
        this.loadSites();
        for (int i = 0; i < gridViews.size(); i++) {
            ((Game_WebsiteGridView) gridViews.get(i)).getImageAdapter()
                    .setItems(sites);
        }
        super.notifyDataSetChanged();
    }

}
