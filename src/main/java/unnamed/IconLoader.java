/*
 * Icons by url: a cached one is returned at once; else null is returned, the icon is fetched off
 * the UI thread, cached, and handed to the callback on the UI thread.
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
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The cache is keyed by the url itself. On a hit the icon comes back at once and no callback runs,
 * so callers must use the return value.
 */
public class IconLoader {

    /**
     * loadDrawable and load differ only in which callback type receives the icon. Both go through
     * fetch and share its cache.
     */
    public static Drawable loadDrawable(IconCacheManager cache, String url, final IconCallback callback, Context context) {
        return fetch(cache, url, context, new Deliver() {
            public void deliver(Drawable d, String u) {
                callback.onImageLoaded(d, u);
            }
        });
    }

    public static Drawable load(IconCacheManager cache, String url, final IconLoadListener listener, Object data, Context context) {
        return fetch(cache, url, context, new Deliver() {
            public void deliver(Drawable d, String u) {
                listener.onIconLoaded(d, u);
            }
        });
    }

    /**
     * Adapts the two public callback types to the single fetch routine.
     */
    private interface Deliver {
        void deliver(Drawable d, String url);
    }

    private static Drawable fetch(final IconCacheManager cache, final String url, final Context context, final Deliver deliver) {
        // A null or empty url returns null and starts no download, so no callback ever follows.
        if (url == null || url.length() == 0) {
            return null;
        }
        Drawable cached = cache.get(url);
        if (cached != null) {
            return cached;
        }
        // Bound to the main looper, so delivery runs on the UI thread whatever thread called
        // fetch.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = conn.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    // A stream that does not decode to a bitmap is neither cached nor delivered.
                    if (bitmap == null) {
                        return;
                    }
                    final Drawable d = new BitmapDrawable(context.getResources(), bitmap);
                    // Cached before delivery, so a request made after the callback gets the icon
                    // synchronously.
                    cache.put(url, d);
                    handler.post(new Runnable() {
                        public void run() {
                            deliver.deliver(d, url);
                        }
                    });
                } catch (Exception e) {
                    // Network and decode failures are only printed, and the callback is never
                    // called.
                    e.printStackTrace();
                }
            }
        }.start();
        // Null here means the icon may still arrive later through the callback.
        return null;
    }
}
