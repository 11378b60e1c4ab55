/*
 * Grid adapter that shows one page of twelve text tiles from a shared site list, paged like the
 * image adapter but with pageSize 12. Each item is drawn by its name as one of three kinds. The
 * add entry is a styled button that only clicks, a "null" placeholder is blank and inert, and a
 * site shows its name, opens on click and leads to the edit screen on long press. The list it
 * reads is the one SecondGridPagerAdapter builds and pads with those placeholders.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaza.news.R;

import java.util.ArrayList;
import java.util.List;

public class GameWebsiteTextAdapter extends BaseAdapter {

    private int layoutRes;
    private LayoutInflater inflater;
    private List items = new ArrayList();
    Context context;
    AbsListView.LayoutParams itemLayoutParams;
    /**
     * Side of each square tile: a quarter of the screen width after a 50 dp margin when master is
     * set, or 35 dp otherwise.
     */
    int itemWidth;
    protected int page;
    protected int pageOffset;
    private int pageSize;

    public GameWebsiteTextAdapter(Context context, int layoutRes, List items,
                                  boolean master) {
        super();
        this.context = context;
        this.layoutRes = layoutRes;
        this.items = items;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (master) {
            itemWidth = (ScreenConfig.screenWidth - DensityUtils.dip2px(context, 50f)) / 4;
        } else {
            itemWidth = (ScreenConfig.screenWidth - DensityUtils.dip2px(context, 35f)) / 4;
        }
        itemLayoutParams = new AbsListView.LayoutParams(itemWidth, itemWidth);
        // Twelve tiles a page, three rows of four.
        pageSize = 12;
    }

    /**
     * With 20 items, page 0 gives 12, page 1 gives 20 - 12 = 8, and page 2 (offset 24) gives 0.
     */
    private int getPageItemCount() {
        if (items.size() < pageOffset) {
            return 0;
        } else if (items.size() > pageOffset + pageSize) {
            return pageSize;
        }
        return items.size() - pageOffset;
    }

    public void setPage(int page) {
        this.page = page;
        // Page 1 gives pageOffset 12, the index of its first tile in the whole list.
        this.pageOffset = this.page * pageSize;
    }

    public void setItems(List items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = getPageItemCount();
        return items == null ? 0 : count;
    }

    @Override
    public Object getItem(int position) {
        // Adds pageOffset to the grid position, and gives null when there is no list.
        if (items != null && items.size() >= pageOffset + position) {
            return items.get(pageOffset + position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the index in the whole list.
        return pageOffset + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextViewHolder holder;

        // The child views are looked up once and kept in the tag, and recycled views reuse them.
        if (null == convertView) {
            holder = new TextViewHolder();
            convertView = inflater.inflate(layoutRes, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.customRoot = (RelativeLayout) convertView
                    .findViewById(R.id.url_custom_root);
            convertView.setTag(holder);
        } else {
            holder = (TextViewHolder) convertView.getTag();
        }
        // Position 5 on page 1 reads list item 12 + 5 = 17.
        WebsiteItem site = (WebsiteItem) items.get(pageOffset + position);
        // Every branch sets the text, both backgrounds and both listeners, so a recycled cell
        // carries none of these over from its previous item.
        if (site.name.equals(context.getString(R.string.str_game_add_web_address))) {
            holder.name.setText(context.getString(R.string.str_game_add_website));
            holder.name.setTextColor(context.getResources().getColor(R.color.game_website_addbtn_color));
            holder.name.setTextSize(14);
            holder.name.setBackgroundResource(R.drawable.game_website_addweb_bg);

            holder.customRoot.setBackgroundResource(R.drawable.transparent_background);
            TextWebsiteClickListener listener = new TextWebsiteClickListener(this, site);
            holder.customRoot.setOnClickListener(listener);
            holder.customRoot.setOnLongClickListener(null);
        } else if (site.name.equals("null")) {
            holder.customRoot
                    .setBackgroundResource(R.drawable.zixun_list_selector);
            holder.name.setBackgroundResource(R.drawable.transparent_background);
            holder.name.setText("");
            // A recycled cell may carry a site's listeners; the placeholder opens nothing.
            holder.customRoot.setOnClickListener(null);
            holder.customRoot.setOnLongClickListener(null);
        } else {
            // Colour and size are set again because a recycled cell may have shown the add entry
            // in its own colour at size 14.
            holder.name.setTextColor(context.getResources().getColor(R.color.websit_bar_text));
            holder.name.setText(site.name.trim());
            holder.name.setTextSize(17);
            holder.name.setBackgroundResource(R.drawable.transparent_background);

            holder.customRoot
                    .setBackgroundResource(R.drawable.zixun_list_selector);
            WebsiteLongClickListener longClickListener = new WebsiteLongClickListener(
                    this);
            holder.customRoot.setOnLongClickListener(longClickListener);
            TextWebsiteClickListener clickListener = new TextWebsiteClickListener(this,
                    site);
            holder.customRoot.setOnClickListener(clickListener);
        }
        // Records the position within this page, not the list index.
        site.position = position;
        return convertView;
    }
}
