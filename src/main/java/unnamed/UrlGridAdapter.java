/*
 * Shows one page of a URL list as a grid of square cells, 12 entries per page, each inflated from
 * the given layout. setPage moves the window by setting pageOffset to page times 12, and getCount,
 * getItem, getItemId and getView all index the list relative to that offset. Each cell shows the
 * entry's name and either a cached icon from IconLoader or a bundled default. Each cell gets a
 * click listener. All cells except the "添加网址" entry also get a long-click listener that opens the
 * edit screen with the whole list.
 */
package unnamed;

import android.app.Activity;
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

/**
 * 管理页面中的Grid控件的Adapter
 */
public class UrlGridAdapter extends BaseAdapter {

    /**
     * 数据列表
     */
    List items = new ArrayList();

    /**
     * 布局
     */
    private int itemLayout;

    /**
     * 上下文环境
     */
    Context context;

    /**
     * 每个item的宽度
     */
    int itemSize;

    /**
     * 计算宽度= （屏幕宽度-间距之和）/列数
     */
    AbsListView.LayoutParams itemParams;

    /**
     * 每页显示的个数
     */
    private int pageSize;

    /**
     * 用于控制页面的位置(表示第n页)
     */
    protected int page;

    /**
     * 用来记录偏移量
     * 
     */

    protected int pageOffset;

    /**
     * 所属的Activity
     */
    private Activity mActivity;

    private LayoutInflater mInflater;

    private int reserved = 0;

    /**
     * The cell side is a quarter of the screen width after taking away 50 dp of spacing
     * (largeSpacing) or 35 dp. For example, with screenWidth 720 and 50 dp converting to 100 px,
     * each cell is (720 - 100) / 4 = 155 px square. The page size is fixed at 12.
     */
    public UrlGridAdapter(Context context, Activity activity, int itemLayout, List items, boolean largeSpacing) {
        this.context = context;
        this.itemLayout = itemLayout;
        this.items = items;
        mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (largeSpacing)
            itemSize = (ScreenConfig.screenWidth - DensityUtils.dip2px(context, 50)) / 4;// 每个icon的宽度
        else
            itemSize = (ScreenConfig.screenWidth - DensityUtils.dip2px(context, 35)) / 4;// 每个icon的宽度
        itemParams = new AbsListView.LayoutParams(itemSize, itemSize);

        mActivity = activity;

        this.pageSize = 12;
    }

    // 分页处理：返回当前页的记录数
    private int pageItemCount() {

        // An offset past the end gives 0, a full page gives 12, and the last page gives the
        // remainder. For example, 30 items on page 2 (offset 24) gives 30 - 24 = 6.
        return items.size() < pageOffset ? 0 : items.size() > pageOffset + pageSize ? pageSize : items.size() - pageOffset;

    }

    /**
     * 设置当前页
     * 
     * @param page 当前页
     */
    public void setPage(int page) {
        this.page = page;
        // setPage does not call notifyDataSetChanged, so the caller must refresh the grid for the
        // new page to appear.
        pageOffset = this.page * pageSize;
    }

    /**
     * 
     * 设置Adapter数据并更新
     * 
     * @param items
     */
    public void setItems(List items) {
        // The given list replaces the current one, and the current page offset is kept.
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = pageItemCount();
        return items == null ? 0 : count;
    }

    @Override
    public Object getItem(int position) {
        return items != null && items.size() >= pageOffset + position ? items.get(pageOffset + position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids count positions in the whole list, not in the page, so they differ from page to
        // page.
        return pageOffset + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new view and holder are built on every call; convertView is not reused.
        UrlItemHolder holder = new UrlItemHolder();

        View v = mInflater.inflate(itemLayout, null);
        holder.iconView = (ImageView) v.findViewById(R.id.logo);
        holder.iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);  
        holder.nameView = (TextView) v.findViewById(R.id.name);
        holder.rootView = (RelativeLayout) v.findViewById(R.id.url_custom_root);

        v.setTag(holder);

        // The position is relative to the page, so pageOffset is added to find the list index.
        final UrlEntry item = (UrlEntry) items.get(pageOffset + position);

        holder.nameView.setText(item.name.trim());
        bindIcon(holder, item);

        // Stores the page-relative index on the entry and replaces any value stored earlier.
        item.position = position;// 记录位置

        holder.rootView.setOnClickListener(new UrlItemClickListener(this, item));
        // The "添加网址" cell gets no long-click listener, so it does not open the edit screen.
        if (!item.name.equals("添加网址")) {
            holder.rootView.setOnLongClickListener(new UrlItemLongClickListener(this));
        }

        return v;

    }

    // 读取图标
    private void bindIcon(UrlItemHolder holder, UrlEntry info) {
        // Both branches fall back to the same name-based default drawables, so a new special entry
        // has to be added in both places.
        if (info.img != null) {
            // 从下载过的缓存中读取图标，如果没有，则下载并更新UI
            Drawable d = IconLoader.loadDrawable(IconCacheManager.getInstance(), info.img, new IconLoadCallback(this, holder), context);
            if (d == null) {
                // 默认不一样
                if (info.name.equals("应用中心"))
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.jalvaza48));
                else if (info.name.equals("乐玩游戏"))
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.lewan48));
                else if (info.name.equals("淘宝购物"))
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.taobao48));
                else if (info.name.equals("添加网址")) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_add));
                } else
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.default_pic));

            } else {
                holder.iconView.setImageDrawable(d);

            }
        } else {
            // 默认不一样
            if (info.name.equals("应用中心"))
                holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.jalvaza48));
            else if (info.name.equals("乐玩游戏"))
                holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.lewan48));
            else if (info.name.equals("淘宝购物"))
                holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.taobao48));
            else if (info.name.equals("添加网址")) {
                holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_add));
            } else
                holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.default_pic));
        }
    }
}
