/*
 * The recommended apps, category after category in the order of the names map: each item shows
 * the app's icon, name and size, with its category's name on the category's first app.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.news.R;
import com.jalvaza.news.model.AppResource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NecessaryAppAdapter extends BaseAdapter {

    private final Context context;
    private final int layout;
    /**
     * items and headers are parallel lists: headers.get(i) is the label shown with items.get(i),
     * and it is empty except on each category's first app.
     */
    private final List<AppResource> items = new ArrayList<AppResource>();
    private final List<String> headers = new ArrayList<String>();

    public NecessaryAppAdapter(Context context, Activity activity, int layout, Map apps, Map names) {
        this.context = context;
        this.layout = layout;
        // The constructor receives apps before names, while fill takes names first, so the
        // arguments are swapped here.
        fill(names, apps);
    }

    /**
     * Unlike the constructor, setData takes names first.
     */
    public void setData(Map names, Map apps) {
        fill(names, apps);
        notifyDataSetChanged();
    }

    private void fill(Map names, Map apps) {
        // Both lists are cleared before the null check, so a null map leaves the adapter empty
        // rather than showing stale rows.
        items.clear();
        headers.clear();
        if (names == null || apps == null) {
            return;
        }
        // Category order follows the iteration order of the keys in names. A key that is missing
        // from apps, or maps to null, adds no rows. Example: names {a:"Tools", b:"Games"} with
        // apps {a:[x,y], b:[z]} gives items [x,y,z] and headers ["Tools","","Games"].
        for (Iterator i = names.keySet().iterator(); i.hasNext(); ) {
            Object key = i.next();
            List list = (List) apps.get(key);
            for (int j = 0; list != null && j < list.size(); j++) {
                items.add((AppResource) list.get(j));
                headers.add(j == 0 ? String.valueOf(names.get(key)) : "");
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view has every field rewritten, header included, so a row that once started a
        // category does not keep its old label.
        View v = convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
        AppResource app = items.get(position);
        ((ImageView) v.findViewById(R.id.res_icon)).setImageDrawable(AppGridAdapter.iconOf(context, app));
        ((TextView) v.findViewById(R.id.res_name)).setText(app.name);
        ((TextView) v.findViewById(R.id.text_appsize)).setText(app.size == null ? "" : app.size);
        ((TextView) v.findViewById(R.id.necessary_category)).setText(headers.get(position));
        return v;
    }
}
