/*
 * Runs loader.decodeScaledBitmap off the main thread to download and subsample one image. It then
 * posts the bitmap, or null on failure, to the handler as a message with what 0.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ScaledDecodeThread extends Thread {
    final NewsImageLoader loader;
    private final String url;
    private final Handler handler;

    ScaledDecodeThread(NewsImageLoader loader, String url, Handler handler)
    {
        this.loader = loader;
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();
        Bitmap bitmap = null;
        try {
            bitmap = loader.decodeScaledBitmap(url);
        } catch(Exception e) {
            e.printStackTrace();
        }
        // Sent even after a failure, so the callback still runs with null.
        Message msg = handler.obtainMessage(0, bitmap);
        handler.sendMessage(msg);
    }
}
