/*
 * Builds a paged chooser dialog from a list of AppResources. The constructor puts installed
 * entries whose packageName is not a key of AppCache.packageMap into selectedApps with checked false, marks
 * installed entries found in the map with checked true, picks the items per page from the screen area,
 * and builds one four-column GridView page per slice. Item clicks toggle each entry's checked; confirm
 * hands selectedApps to the callback, and cancel clears it first.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.jalvaza.news.R;
import com.jalvaza.news.model.AppResource;
import com.jalvaza.news.view.AppScrollLayout;
import com.jalvaza.news.view.PageControlView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class AppAddDialog extends Dialog {
    Context context;

     AppAddCallback callback;

    public AppAddDialog(Context context, String title, ArrayList<AppResource> resources, int limit,  AppAddCallback callback, int theme, String category) {
        super(context, theme);
        this.context = context;
        this.title = title;
        this.callback = callback;
        this.resources = resources;
        this.category = category;
        // When packageMap is null the loop is skipped, selectedApps stays empty and no grid pages
        // are built.
        HashMap<String, AppResource> indexMap = AppCache.packageMap;

        if (indexMap != null) {
            for (AppResource resource : this.resources) {
                // Entries for which ApkUtils.isInstalled is false are left untouched and never
                // listed.
                if (ApkUtils.isInstalled(context, resource.packageName)) {
                    if (indexMap.containsKey(resource.packageName)) {
                        resource.checked = true;
                    } else {
                        resource.checked = false; 
                        selectedApps.add(resource);
                    }
                }
            }

            // Only selectedApps is kept after this; the passed list is dropped.
            this.resources = null;
            Collections.sort(selectedApps, new SelectedFirstComparator());
        }

        // The display is read only when ScreenConfig has no positive width or height, and the size
        // is stored there for later callers.
        if (ScreenConfig.width <= 0 || ScreenConfig.height <= 0) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            ScreenConfig.width = display.getWidth();
            ScreenConfig.height = display.getHeight();
        }

                // Items per page depend on width times height: the four listed products give 12,
                // the next two give 8, and any other area gives 16.
                switch (ScreenConfig.width * ScreenConfig.height) {
                    case 384000:
                    case 409920:
                    case 479520:
                    case 852480:
                        perPage = 12;
                        break;

                    case 614400:
                    case 153600:
                        perPage = 8;
                        break;

                    default:
                       perPage = 16;
                        break;
                }

        buildLayout();
    }

    /**
     * These field initializers run before the constructor body although they appear below it, so
     * selectedApps and itemClickListener exist when the loop and buildLayout use them.
     */
    private ArrayList<AppResource> resources = new ArrayList<AppResource>();
    ArrayList<AppResource> selectedApps = new ArrayList<AppResource>();
    private String title;
    private String category;

    private int perPage;

    private void buildLayout() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.dlg_app_add2, null);
        TextView titleView = (TextView) contentView.findViewById(R.id.app_add_title);
        TextView confirm = (TextView) contentView.findViewById(R.id.confirm);
        TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        AppScrollLayout scrollLayout = (AppScrollLayout) contentView.findViewById(R.id.scrolllayout);
        PageControlView pageControl = (PageControlView) contentView.findViewById(R.id.pageControl);
       
        // One page per perPage items, rounded up: 20 items at 16 per page give 2 pages, and an
        // empty list gives none.
        int pages = (int) Math.ceil(((float) selectedApps.size()) / perPage);

        for (int i = 0; i < pages; i++) {
                GridView grid = new GridView(getContext());
                grid.setSelector(android.R.color.transparent);
                // Each page gets the full list with its page index i and the per-page count.
                grid.setAdapter(new AppGridAdapter(getContext(), selectedApps, i, category, perPage));
                grid.setVerticalSpacing(5);
                grid.setVerticalFadingEdgeEnabled(false);
                grid.setHorizontalSpacing(15);
                grid.setHorizontalFadingEdgeEnabled(false);
                grid.setNumColumns(4);
                grid.setOnItemClickListener(itemClickListener);
                scrollLayout.addView(grid);
        }

        pageControl.setPages(scrollLayout, category);
        confirm.setOnClickListener(new AppAddConfirmListener(this));
        cancel.setOnClickListener(new AppAddCancelListener(this));
        setContentView(contentView);
    }
    
    
    private AdapterView.OnItemClickListener itemClickListener = new AppChooseItemClickListener(this);
}
