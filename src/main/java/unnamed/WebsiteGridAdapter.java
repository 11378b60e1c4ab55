/*
 * Fills a grid from a list of NavigateItem entries, inflating the given layout for each cell and
 * showing the entry's name in it. A tap fires an ACTION_VIEW intent on the entry's url, unless the
 * adapter was built in edit mode. Every cell shares the one long-press listener set through
 * setListener. setData replaces the whole list and redraws the grid.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvaza.news.R;
import com.jalvaza.news.mutisearch.MutiSearch_MainActivity;

import java.util.List;

/**
 * Site grid of the search home: a tap opens the site, a long press goes to the given listener.
 */
public class WebsiteGridAdapter extends BaseAdapter {

    private final Context context;
    private final MutiSearch_MainActivity activity;
    private final int layout;
    private List<NavigateItem> data;
    private final boolean editMode;
    /**
     * This field is null until setListener is called. Cells bound before then get no long-press
     * handler, and a later listener only reaches cells when they are bound again.
     */
    private View.OnLongClickListener listener;

    public WebsiteGridAdapter(Context context, MutiSearch_MainActivity activity, int layout,
            List<NavigateItem> data, boolean editMode) {
        this.context = context;
        this.activity = activity;
        this.layout = layout;
        this.data = data;
        this.editMode = editMode;
    }

    public void setListener(View.OnLongClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<NavigateItem> data) {
        this.data = data;
        // Without this call the grid would keep its cell count from the old list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps its inflated layout; only its name and its listeners are rebound
        // below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        final NavigateItem item = data.get(position);
        ((TextView) convertView.findViewById(R.id.website_item_name)).setText(item.name);
        // A new click listener is made on every bind and captures the current item, so a recycled
        // cell never opens the url of the entry it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // editMode is fixed at construction, so switching modes needs a new adapter.
                if (!editMode) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.url)));
                }
            }
        });
        convertView.setOnLongClickListener(listener);
        return convertView;
    }
}
