/*
 * Loads one list-row thumbnail. doInBackground downloads and decodes on a worker thread.
 * onPostExecute then runs on the main thread: it scales the image to cover a 75x56 dp box, crops
 * the top-left box, caches it under key, and shows it. It shows the image in the view tagged key
 * and hides the placeholder tagged key + "2". The decoded image is kept in the bitmap field, and
 * onPostExecute reads that field rather than its argument.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

class BitmapLoadTask extends AsyncTask {
    /**
     * Supplies the download, the context for the dp conversion, and the shared cache.
     */
    final NewsImageLoader loader;
    private final String url;
    /**
     * Cache key and view tag; getView passes the item nid.
     */
    private final String key;
    /**
     * May be null, in which case the image is cached but not shown.
     */
    private final ListView listView;
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask runs the two in that order.
     */
    Bitmap bitmap;
    
    BitmapLoadTask(NewsImageLoader loader, String url, String key, ListView listView)
    {
        this.loader = loader;
        this.url = url;
        this.key = key;
        this.listView = listView;
    }
    
    //开启子线程下载图片, 缓存, 然后在onPostExecute中加载到ImageView中
    @Override
    protected Object doInBackground(Object... params) {
        try {
            // loadBitmap returns null on failure, and a caught exception also leaves the field
            // null.
            bitmap = loader.loadBitmap(url);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    
    //该方法在主UI线程上执行
    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        Bitmap middleImg = null;
        // A null download skips scaling, so middleImg stays null and the row keeps its
        // placeholder.
        if(bitmap != null)
        {
            // When an overlapping task for the same key has already cached it, this task neither
            // caches nor shows anything.
            if(loader.imageCache.getBitmap(key) == null)
            {
                // The box size is converted to pixels for the device density, so the cached
                // thumbnail matches the on-screen box.
                int targetWidth = DensityUtils.dip2px(loader.context, 75f);
                int targetHeight = DensityUtils.dip2px(loader.context, 56f);
                int srcWidth = bitmap.getWidth();
                int srcHeight = bitmap.getHeight();
                
                Bitmap tmp;
                
                //当等比例缩放的高度大于固定高度, 按照固定宽度进行缩放再裁剪
                if((float) targetWidth / srcWidth * srcHeight >= targetHeight)
                {
                    float scaleWidth = ((float) targetWidth) / srcWidth;
                    Matrix matrix = new Matrix();
                    // A uniform scale keeps the aspect ratio, so only the extra bottom rows are
                    // cut.
                    matrix.postScale(scaleWidth, scaleWidth);
                    
                    try 
                    {
                        // 等比例缩放
                        tmp = Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, matrix, true);
                    } catch(OutOfMemoryError e) 
                    {
                        // Out of memory: the source is freed and tmp becomes null, so no crop is
                        // made and middleImg stays null.
                        if(bitmap != null && !bitmap.isRecycled())
                        {
                            bitmap.recycle();
                            bitmap = null;
                        }
                        tmp = null;
                        System.gc();
                    }
                    // At a scale of exactly 1, createBitmap may hand back the source as tmp, so
                    // the source is recycled only for other scales.
                    if(bitmap != null && !bitmap.isRecycled())
                    {
                        if(scaleWidth != 1.0f)
                        {
                            bitmap.recycle();
                            bitmap = null;
                        }
                    }
                    try 
                    {
                        //裁剪
                        if(tmp != null && !tmp.isRecycled()) 
                        {
                            // If rounding leaves tmp a pixel short of targetWidth x targetHeight, this
                            // throws. The handler below catches it and the row keeps its
                            // placeholder.
                            middleImg = Bitmap.createBitmap(tmp, 0, 0, targetWidth, targetHeight, null, false);
                        }
                    } catch(OutOfMemoryError e) 
                    {
                        // A failed crop frees tmp and leaves middleImg null, so nothing is cached
                        // or shown.
                        if(tmp != null && !tmp.isRecycled())
                        {
                            tmp.recycle();
                            tmp = null;
                        }
                        System.gc();
                    } catch(Exception e) 
                    {
                        if(tmp != null && !tmp.isRecycled())
                        {
                            tmp.recycle();
                            tmp = null;
                        }
                        System.gc();
                    }
                    // tmp is released unless createBitmap handed it back as middleImg itself.
                    if(tmp != null && tmp != middleImg && !tmp.isRecycled())
                    {
                        tmp.recycle();
                        tmp = null;
                    }
                } else
                {
                    // Scaled to targetWidth the height is below targetHeight, so this scales to the box height and crops
                    // the extra width.
                    float scaleHeight = ((float) targetHeight) / srcHeight;
                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleHeight, scaleHeight);
                    try 
                    {
                        // Example: for a 400x200 source in a 150x112 box, the scale is 0.56,
                        // giving 224x112. The crop keeps the left 150 columns.
                        tmp = Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, matrix, true);
                    } catch(OutOfMemoryError e) 
                    {
                        if(bitmap != null && !bitmap.isRecycled())
                        {
                            bitmap.recycle();
                            bitmap = null;
                        }
                        tmp = null;
                        System.gc();
                    }
                    if(bitmap != null && !bitmap.isRecycled())
                    {
                        if(scaleHeight != 1.0f)
                        {
                            bitmap.recycle();
                            bitmap = null;
                        }
                    }
                    try 
                    {
                        if(tmp != null && !tmp.isRecycled()) 
                        {
                            middleImg = Bitmap.createBitmap(tmp, 0, 0, targetWidth, targetHeight, null, false);
                        }
                    } catch(OutOfMemoryError e) 
                    {
                        if(tmp != null && !tmp.isRecycled())
                        {
                            tmp.recycle();
                            tmp = null;
                        }
                        System.gc();
                    } catch(Exception e) 
                    {
                        if(tmp != null && !tmp.isRecycled())
                        {
                            tmp.recycle();
                            tmp = null;
                        }
                        System.gc();
                    }
                    if(tmp != null && tmp != middleImg && !tmp.isRecycled())
                    {
                        tmp.recycle();
                        tmp = null;
                    }
                }
                // Only a live crop goes into the cache. The size is logged either way.
                if(middleImg != null && !middleImg.isRecycled())
                {
                    loader.imageCache.put(key, middleImg);
                }
                Logger.debug("NewsImageCache", "缓存池现在的大小：" + key + "-->" + loader.imageCache.size());
            }
        }
        //当bitmap不为空时, 加载到imageview中
        if(listView != null) 
        {
            ImageView placeholder = (ImageView) listView.findViewWithTag(key + "2");
            // A row reused for another item carries a new tag, so this lookup returns null and the
            // image never lands in the wrong row.
            ImageView imageView = (ImageView) listView.findViewWithTag(key);
            // The placeholder is hidden only when the image view is present and there is an image
            // to put in it.
            if(placeholder != null && imageView != null && middleImg != null && !middleImg.isRecycled())
            {
                placeholder.setVisibility(View.GONE);
            }

            if(imageView != null && middleImg != null && !middleImg.isRecycled())
            {
                imageView.setImageBitmap(middleImg);
            }
        }
    }
}
