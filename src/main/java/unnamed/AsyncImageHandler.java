/*
 * Carries a bitmap from ScaledDecodeThread to a BitmapCallback on the looper of the thread that
 * built it. Here the stored string is the image URL itself.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class AsyncImageHandler extends Handler {
    final NewsImageLoader loader;
    private final BitmapCallback callback;
    private final String url;

    AsyncImageHandler(NewsImageLoader loader, BitmapCallback callback, String url)
    {
        this.loader = loader;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // msg.obj is null on failure, and it is passed on as is.
        callback.onBitmapLoaded((Bitmap) msg.obj, url);
    }
}
