/*
 * Loads a site or game image from its url in the background and keeps it in memory: a cached
 * image is returned at once, otherwise null is returned and the listener gets the image on the UI
 * thread once it has been fetched.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ImageLoader {

    private static final Map<String, Drawable> images = new HashMap<String, Drawable>();

    public static Drawable loadDrawable(IconCacheManager cache, final String url,
            final ImageLoadListener listener, final Context context) {
        synchronized (images) {
            if (images.containsKey(url)) {
                return images.get(url);
            }
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    if (bitmap == null) {
                        return;
                    }
                    final Drawable d = new BitmapDrawable(context.getResources(), bitmap);
                    synchronized (images) {
                        images.put(url, d);
                    }
                    handler.post(new Runnable() {
                        public void run() {
                            listener.onImageLoaded(d, url);
                        }
                    });
                } catch (Exception e) {
                    Logger.warn("ImageLoader", url + ": " + e);
                }
            }
        }.start();
        return null;
    }
}
