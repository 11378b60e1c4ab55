/*
 * The icons of one grid page: either the local apps of a category (tap opens the app) or one page
 * of the add-apps chooser (ticked items show the app_choose mark and the focus frame).
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.news.R;
import com.jalvaza.news.model.AppResource;
import com.jalvaza.news.ui.BaseActivity;

import java.util.List;

public class AppGridAdapter extends BaseAdapter {

    private final Context context;
    private final List apps;
    private final int layout;
    private final boolean local;
    private int start;
    private int count;
    private int pageIndex;
    private GridPageManager gridManager;

    /** A chooser page: items page * perPage up to perPage of them. */
    public AppGridAdapter(Context context, List apps, int page, String category, int perPage) {
        this.context = context;
        this.apps = apps;
        this.layout = R.layout.gridapplist;
        this.local = false;
        this.pageIndex = page;
        this.start = page * perPage;
        // The count is clamped to 0..perPage; with 10 apps and 8 per page, page 1 starts at 8 and
        // holds 2, while page 2 starts at 16 and holds 0.
        this.count = Math.max(0, Math.min(perPage, apps.size() - start));
    }

    /** A local page: all the given apps. */
    public AppGridAdapter(Context context, BaseActivity activity, UiCallback callback, int layout, List apps, boolean local) {
        this.context = context;
        this.apps = apps;
        this.layout = layout;
        this.local = local;
        this.start = 0;
        // A local page shows the whole list from index 0.
        this.count = apps.size();
    }

    public void setGridManager(GridPageManager gridManager) {
        this.gridManager = gridManager;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Positions are relative to the page, so the page's start offset is added to reach the
        // shared list.
        return apps.get(start + position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's index in the whole list, not on the page.
        return start + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, so every field below is set again on each call.
        View v = convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
        final AppResource app = (AppResource) getItem(position);
        ImageView icon = (ImageView) v.findViewById(R.id.res_icon);
        ((TextView) v.findViewById(R.id.res_name)).setText(app.name);
        icon.setImageDrawable(iconOf(context, app));
        View choose = v.findViewById(R.id.app_choose);
        View frame = v.findViewById(R.id.image_frame);
        // Local rows hide the mark and launch the app; a package with no launch intent does
        // nothing on a tap.
        if (local) {
            choose.setVisibility(View.GONE);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage(app.packageName);
                    if (intent != null) {
                        context.startActivity(intent);
                    }
                }
            });
        } else {
            // The mark and the frame are both set for each item, because a recycled row still
            // shows the last item's state; chooser rows get no click listener here.
            choose.setVisibility(app.checked ? View.VISIBLE : View.GONE);
            frame.setBackgroundResource(app.checked ? R.drawable.app_frame_focus : R.drawable.app_frame);
        }
        return v;
    }

    /** The installed app's icon, else a cached icon of its url, else the default icon. */
    static Drawable iconOf(Context context, AppResource app) {
        try {
            // The installed app's own icon comes first; any exception, such as a package that is
            // not installed, falls back to the cache.
            return context.getPackageManager().getApplicationIcon(app.packageName);
        } catch (Exception e) {
            // A null iconUrl skips the cache lookup and goes straight to the default icon.
            Drawable d = app.iconUrl == null ? null : IconCacheManager.getInstance().get(app.iconUrl);
            return d != null ? d : context.getResources().getDrawable(R.drawable.app_icon);
        }
    }
}
