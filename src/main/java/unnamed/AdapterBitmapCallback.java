/*
 * Takes a bitmap delivered for the header row and prepares it for display. It finds that row's
 * image view and placeholder in the adapter's ListView by tag. It scales the bitmap with its
 * aspect ratio kept until it covers the view's current size, crops the top-left region to exactly
 * that size, and rounds the corners by 6 pixels through the adapter. It then caches the result
 * under the same string and shows it. An OutOfMemoryError at either step leaves a null result, and
 * the placeholder stays visible.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

class AdapterBitmapCallback implements BitmapCallback {
	final NewsListAdapter adapter;

	AdapterBitmapCallback(NewsListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String url) {
		// The url argument is matched against view tags. loadCachedBitmap registers the callback
		// with the item nid, which is the tag bindFirstItem sets, not the network address.
		final ImageView imageView = (ImageView) adapter.listView.findViewWithTag(url);
		final ImageView placeholder = (ImageView) adapter.listView.findViewWithTag(url + "c");// 图片加载完成前显示的占位图
		// A failed download, or a view no longer carrying this tag, leaves the row untouched.
		if (imageView != null && bitmap != null) {
			Bitmap tmp;
			int curWidth = imageView.getWidth();
			int curHeight = imageView.getHeight();
			int realWidth = bitmap.getWidth();
			int realHeight = bitmap.getHeight();
			// Example: for a 300x200 view and a 600x600 bitmap, 300/600*600 = 300 >= 200, so this
			// branch scales by 0.5 to 300x300 and crops the top 300x200.
			if ((float) curWidth / realWidth * realHeight >= curHeight)// 当等比例缩放的高度大于固定高度
			{// 按宽度缩放, 后裁剪
				float scaleWidth = ((float) curWidth) / realWidth;
				Bitmap cutImg;

				Matrix matrix = new Matrix();
				// A uniform scale keeps the aspect ratio, so only the overflowing bottom rows are
				// lost in the crop.
				matrix.postScale(scaleWidth, scaleWidth);
				try {
					tmp = Bitmap.createBitmap(bitmap, 0, 0, realWidth,
							realHeight, matrix, true);
				} catch (OutOfMemoryError e) {
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
						bitmap = null;
					}
					tmp = null;
					System.gc();
				}
				// At a scale of exactly 1, createBitmap may return the source itself as tmp, so
				// the source is recycled only for other scales.
				if (bitmap != null && !bitmap.isRecycled()) {
					if (scaleWidth != 1.0f) {
						bitmap.recycle();
					}
				}

				try {
					if (tmp != null && !tmp.isRecycled()) {
						// The crop keeps the top-left curWidth x curHeight pixels. A failure here,
						// including an OutOfMemoryError, leaves cutImg null.
						cutImg = Bitmap.createBitmap(tmp, 0, 0, curWidth,
								curHeight, null, false);
					} else
						cutImg = null;
				} catch (OutOfMemoryError e) {
					if (tmp != null && !tmp.isRecycled()) {
						tmp.recycle();
						tmp = null;
					}
					cutImg = null;
					System.gc();
				} catch (Exception e) {
					if (tmp != null && !tmp.isRecycled()) {
						tmp.recycle();
						tmp = null;
					}
					cutImg = null;
					System.gc();
				}

				if (tmp != null && !tmp.isRecycled()) {
					tmp.recycle();
				}
				// roundCorners recycles cutImg and returns a new copy, or null when cutImg is
				// null. Only a live copy is cached.
				bitmap = adapter.roundCorners(cutImg, 6);
				if(bitmap != null && !bitmap.isRecycled())
					adapter.imageLoader.imageCache.put(url, bitmap);
				Logger.debug("NewsImageCache", "缓存池现在的大小：" + url + "-->" + adapter.imageLoader.imageCache.size());
			} else// 当等比例缩放的高度小于固定高度, 按高度缩放后裁剪
			{
				// Example: for a 300x200 view and a 600x300 bitmap, the scale is 200/300, about
				// 0.667. That gives 400x200, and the crop keeps the left 300x200.
				float scaleHeight = ((float) curHeight / (float) realHeight);
				Bitmap cutImg;
				Matrix matrix = new Matrix();
				matrix.postScale(scaleHeight, scaleHeight);
				try {
					tmp = Bitmap.createBitmap(bitmap, 0, 0, realWidth,
							realHeight, matrix, true);
				} catch (OutOfMemoryError e) {
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
						bitmap = null;
					}
					tmp = null;
					System.gc();
				}

				if (bitmap != null && !bitmap.isRecycled()) {
					if (scaleHeight != 1.0f) {
						bitmap.recycle();
					}
				}
					try {
						if (tmp != null && !tmp.isRecycled()) {
							cutImg = Bitmap.createBitmap(tmp, 0, 0, curWidth,
									curHeight, null, false);
						} else
							cutImg = null;
					} catch (OutOfMemoryError e) {
						if (tmp != null && !tmp.isRecycled()) {
							tmp.recycle();
							tmp = null;
						}
						cutImg = null;
						System.gc();
					} catch (Exception e) {
						if (tmp != null && !tmp.isRecycled()) {
							tmp.recycle();
							tmp = null;
						}
						cutImg = null;
						System.gc();
					}
					if (tmp != null && !tmp.isRecycled()) {
						tmp.recycle();
					}
					bitmap = adapter.roundCorners(cutImg, 6);
					if(bitmap != null && !bitmap.isRecycled())
						adapter.imageLoader.imageCache.put(url, bitmap);
					Logger.debug("NewsImageCache", "缓存池现在的大小：" + url + "-->" + adapter.imageLoader.imageCache.size());
			}

			// bitmap is the rounded copy at this point, or null when scaling or cropping failed.
			if (bitmap != null && !bitmap.isRecycled()) {
				// The placeholder is hidden only once a real image is about to be set.
				if (placeholder != null) {
					placeholder.setVisibility(View.GONE);
				}
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
