/*
 * Grid adapter that shows one page of eight website tiles, each a logo and a name, taken from a
 * list shared by every page. setPage fixes the page and derives pageOffset, which
 * getPageItemCount, getItem, getItemId and getView add to the grid position to index the list.
 * Logos come from ImageLoader through the icon cache, and a logo that is not ready yet is set
 * later by ImageLoadCallback. The add entry, recognised by its name, gets an add icon, a highlight
 * colour and no long press. Other tiles open their site through ImageWebsiteClickListener and the
 * edit screen through ImageWebsiteLongClickListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaza.news.R;

import java.util.ArrayList;
import java.util.List;

public class GameWebsiteImageAdapter extends BaseAdapter {
    private int layoutRes;
    private LayoutInflater inflater;
    private List items = new ArrayList();
    Context context;
    AbsListView.LayoutParams itemLayoutParams;
    /**
     * Side of each square tile in pixels.
     */
    int itemWidth;
    protected int page;// 保存当前页码
    protected int pageOffset;// 记录该页第一个元素的位置;
    private int pageSize;// 页面大小

    public GameWebsiteImageAdapter(Context context, int layoutRes,
                                   List items, boolean master) {
        super();
        this.context = context;
        this.layoutRes = layoutRes;
        this.items = items;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Four tiles per row. For example, if dip2px gives 150 px for 50 dp, a 1080 px screen
        // gives (1080 - 150) / 4 = 232 px per tile.
        if (master) {
            itemWidth = (ScreenConfig.screenWidth
                    - DensityUtils.dip2px(context, 50f)) / 4;
        } else {
            itemWidth = (ScreenConfig.screenWidth
                    - DensityUtils.dip2px(context, 35f)) / 4;
        }

        itemLayoutParams = new AbsListView.LayoutParams(itemWidth, itemWidth);
        pageSize = 8;
    }

    /**
     * Full pageSize while more items follow, the remainder on the last page, and 0 at or past the
     * end. With 11 items, page 0 gives 8, page 1 gives 11 - 8 = 3, and page 2 (offset 16) gives 0.
     */
    private int getPageItemCount() {
        if (items.size() < pageOffset) {
            return 0;
        } else if (items.size() > pageOffset + pageSize) {
            return pageSize;
        }
        return items.size() - pageOffset;
    }

    /**
     * When the item has a logo, loadImage shows the cached or freshly loaded drawable. When the
     * item has no logo, or loadDrawable returns null, the add entry gets the add icon and
     * highlight colour and any other site gets the default picture. In the null case the callback
     * bound to this holder puts the real logo in once it arrives.
     */
    private void loadImage(ImageViewHolder holder, WebsiteItem siteItem) {
        if (siteItem.logo != null && !siteItem.logo.equals("")) {
            Drawable d = ImageLoader.loadDrawable(
                    IconCacheManager.getInstance(), siteItem.logo,
                    new ImageLoadCallback(this, holder), context);
            if (d != null) {
                holder.logo.setImageDrawable(d);
            } else {
                if (siteItem.name.equals(context.getString(R.string.str_game_add_web_address))) {
                    holder.logo.setImageDrawable(context.getResources()
                            .getDrawable(R.drawable.ic_add));
                    holder.name.setTextColor(context.getResources().getColor(R.color.game_website_addbtn_color));
                } else {
                    holder.logo.setImageDrawable(context.getResources().getDrawable(R.drawable.default_pic));
                }
            }
        } else {
            if (siteItem.name.equals(context.getString(R.string.str_game_add_web_address))) {//默认的
                holder.logo.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.ic_add));
                holder.name.setTextColor(context.getResources().getColor(R.color.game_website_addbtn_color));
            } else {
                holder.logo.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.default_pic));
            }
        }

    }

    public void setPage(int page) {
        // Page 2 with pageSize 8 gives pageOffset 16; every lookup adds this offset to the grid
        // position.
        this.page = page;
        this.pageOffset = this.page * pageSize;
    }

    /**
     * Replaces the list and redraws the grid from it.
     */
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
        // Maps the grid position to a list index by adding pageOffset, and gives null when there
        // is no list.
        if (items != null && items.size() >= pageOffset + position) {
            return items.get(pageOffset + position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the index in the whole list, so ids stay distinct across pages.
        return pageOffset + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder;

        // On first use the child views are looked up once and kept in the view's tag; recycled
        // views take the holder back from the tag.
        if (null == convertView) {
            holder = new ImageViewHolder();
            convertView = inflater.inflate(layoutRes, null);
            holder.logo = (ImageView) convertView.findViewById(R.id.logo);
            holder.logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.customRoot = (RelativeLayout) convertView
                    .findViewById(R.id.url_custom_root);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }
        // Position 3 on page 1 reads list item 8 + 3 = 11.
        WebsiteItem site = (WebsiteItem) items.get(pageOffset + position);
        loadImage(holder, site);
        // Records the position within this page, not the list index.
        site.position = position;
        // A new listener on each bind ties the tile to the item shown now, so a recycled view
        // never opens the previous site.
        ImageWebsiteClickListener listener = new ImageWebsiteClickListener(
                this, site);
        holder.customRoot.setOnClickListener(listener);
        // The add entry gets its own label and no long-press listener; a site gets the normal
        // label colour back, since a recycled cell may have shown the add entry.
        if (site.name.equals(context.getString(R.string.str_game_add_web_address))) {
            holder.name.setText(context.getString(R.string.str_game_add_web_game));
            holder.customRoot.setOnLongClickListener(null);
        } else {
            ImageWebsiteLongClickListener longClickListener = new ImageWebsiteLongClickListener(
                    this);
            holder.customRoot.setOnLongClickListener(longClickListener);
            holder.name.setText(site.name.trim());
            holder.name.setTextColor(context.getResources().getColor(R.color.websit_bar_text));
        }

        return convertView;
    }

}
