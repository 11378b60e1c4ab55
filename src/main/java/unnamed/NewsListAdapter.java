/*
 * Backs the news ListView with a LinkedList of items, optionally preceded by one prebuilt header
 * row at position 0. When hasFirstItem is set, row positions are offset by one. Ordinary rows are
 * reused through NewsItemViewHolder tags, while the header carries the string tag "firstView" so a
 * recycled header is not bound as a row. Rows load images through loadIntoListView and the header
 * through loadCachedBitmap with AdapterBitmapCallback. Both later find their views by tag in
 * listView, so setListView must be called for loaded images to appear.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaza.news.R;

import java.util.LinkedList;

public class NewsListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Replaced wholesale by replaceItems and changed in place by clear, appendItems and
	 * prependItems.
	 */
	private LinkedList items;
	/**
	 * Always overwritten by the constructor argument.
	 */
	private boolean hasFirstItem = true;
	/**
	 * Inflated only when hasFirstItem is true; this single instance is returned for position 0
	 * every time.
	 */
	private View firstItemView;
	/**
	 * Package-private, together with listView, because AdapterBitmapCallback reads both.
	 */
	NewsImageLoader imageLoader;
	ListView listView;

	public NewsListAdapter(Context context, LinkedList items,
			boolean hasFirstItem) {
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.hasFirstItem = hasFirstItem;
		imageLoader = new NewsImageLoader(context);
		if(hasFirstItem)
			firstItemView = inflater.inflate(
					R.layout.todaynews_listview_first_item, null);
	}

	private View createItemView(NewsItemViewHolder holder) {
		View view = inflater.inflate(R.layout.todaynews_listview_item, null);
		holder.titleView = (TextView) view.findViewById(R.id.news_listitem_title);
		holder.siteView = (TextView) view.findViewById(R.id.news_listitem_site);
		holder.timeView = (TextView) view.findViewById(R.id.news_listitem_ts);
		
		holder.imageRoot = (RelativeLayout) view
				.findViewById(R.id.news_listitem_image_root);
		holder.imageView = (ImageView) view.findViewById(R.id.news_listitem_image);
		holder.imageView2 = (ImageView) view
				.findViewById(R.id.news_listitem_image2);
		// The image area starts hidden, so rows without an image show none.
		holder.imageRoot.setVisibility(View.GONE);
		view.setTag(holder);

		return view;
	}

	/**
	 * 给bitmap的4个角加圆角; a null bitmap, as left when cropping ran out of memory, gives null.
	 */
	public Bitmap roundCorners(Bitmap bitmap, int roundPixels) {
		if (bitmap == null)
			return null;
		Bitmap roundCornerBitmap = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(roundCornerBitmap);
		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = roundPixels;
		paint.setAntiAlias(true);
		// Clears the canvas to fully transparent, so the corners stay at alpha 0.
		canvas.drawARGB(0, 0, 0, 0);
		// 设置颜色
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		// SRC_IN keeps bitmap pixels only where the rounded rectangle was already drawn.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// 画bitmap
		canvas.drawBitmap(bitmap, rect, rect, paint);
		if(bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		return roundCornerBitmap;
	}

	public void clear() {
		if (!items.isEmpty()) {
			items.clear();
		}
	}

	public void bindFirstItem(NewsItem item) {
		// An item without an image leaves the header untouched, including its text.
		if (item.image != null) {
			TextView textView = (TextView) firstItemView
					.findViewById(R.id.news_listitem_first_text);
			textView.setText(item.title);
			textView.setTag(item);
			String imageUrl = item.image.url;

			final ImageView imageView = (ImageView) firstItemView
					.findViewById(R.id.news_listitem_first_image);
			// These tags, the nid and nid + "c", are what AdapterBitmapCallback looks up once the
			// download finishes.
			imageView.setTag(item.nid);

			final ImageView imageView2 = (ImageView) firstItemView
					.findViewById(R.id.news_listitem_first_image_c);
			// imageView2 为图片加载完成前显示的占位图
			imageView2.setTag(item.nid + "c");
			Bitmap bitmap = imageLoader.loadCachedBitmap(item.nid,
					imageUrl, new AdapterBitmapCallback(this));
			if (bitmap != null && !bitmap.isRecycled()) {
				imageView2.setVisibility(View.GONE);
				imageView.setImageBitmap(bitmap);
			} else {
				imageView2.setVisibility(View.VISIBLE);
				// Shows the placeholder drawable until the callback replaces it.
				imageView.setImageResource(R.drawable.wane_shape);

			}
		}
	}

	public void replaceItems(NewsListData newsListData) {
		if (!items.isEmpty()) {
			items.clear();
		}
		// The old list object is emptied before the reference is swapped, which also empties it
		// for any other holder of that object.
		this.items = (LinkedList) newsListData.list;
		notifyDataSetChanged();
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public void appendItems(LinkedList model) {
		if (model.size() > 0) {
			for (int i = 0; i < model.size(); i++)
				items.addLast((NewsItem) model.get(i));
		}
		notifyDataSetChanged();
	}

	public LinkedList prependItems(NewsListData model) {
		if (model.list.size() > 0) {
			// Walking backwards with addFirst keeps the new items in their own order at the head.
			// Example: items [c] and model [a, b] give [b, c], then [a, b, c].
			for (int i = model.list.size() - 1; i >= 0; i--)
				items.addFirst((NewsItem) model.list.get(i));
		}
		notifyDataSetChanged();
		return items;
	}

	@Override
	public int getCount() {
		// The extra count is the header row.
		return hasFirstItem ? items.size() + 1 : items.size();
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
		View view = convertView;
		// 第一个item单独处理
		if (hasFirstItem && position == 0) {
			firstItemView.setTag("firstView");
			view = firstItemView;
		} else {
			// A fresh holder is used unless a reusable row supplies its own.
			NewsItemViewHolder holder = new NewsItemViewHolder();
			if (convertView == null) {
				view = createItemView(holder);
			} else {
				Object tag = convertView.getTag();
				// A recycled header cannot serve as an ordinary row, so a new row view is
				// inflated.
				if (hasFirstItem && tag instanceof String) {
					view = createItemView(holder);
				} else if (tag instanceof NewsItemViewHolder) {
					holder = (NewsItemViewHolder) convertView.getTag();
					// Hidden again until this item's image state is known, so a reused row does
					// not show the previous item's image area.
					holder.imageRoot.setVisibility(View.GONE);
				}
			}

			if (position < getCount()) {
				NewsItem item = null;
				if (hasFirstItem) {
					// Shifted by one because position 0 is the header.
					item = (NewsItem) items.get(position - 1);
				} else {
					item = (NewsItem) items.get(position);
				}
				holder.titleView.setText(item.title);
				holder.titleView.setTag(item);
				holder.siteView.setText(item.site);
				holder.timeView.setText(TimeUtils.formatTime(item.timestamp));

				if (item.image != null && item.image.url != null) {

					String imageUrl = item.image.url;
					holder.imageRoot.setVisibility(View.VISIBLE);
					
					// Retagging a reused row means a task still running for its previous item no
					// longer finds it.
					holder.imageView.setTag(item.nid);
					holder.imageView2.setTag(item.nid + "2");
					Bitmap bitmap = imageLoader.loadIntoListView(item.nid, imageUrl, listView);
					if (bitmap != null && !bitmap.isRecycled()) {
						holder.imageView2.setVisibility(View.GONE);
						holder.imageView.setImageBitmap(bitmap);
					} else {
						holder.imageView2.setVisibility(View.VISIBLE);
						// Clears any image left from the row's previous item and shows a plain
						// grey background behind the placeholder.
						holder.imageView.setImageBitmap(null);
						holder.imageView.setBackgroundColor(Color.parseColor("#ececee"));
					}
				}
			}
		}
		return view;
	}
}
