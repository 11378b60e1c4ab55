/*
 * Downloads and decodes one image off the main thread through loader.loadBitmap, then posts the
 * bitmap, or null on failure, to the handler as a message with what 0.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class BitmapDownloadThread extends Thread {
    final NewsImageLoader loader;
    private final String url;
    private final Handler handler;

    BitmapDownloadThread(NewsImageLoader loader, String url, Handler handler)
    {
        this.loader = loader;
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();
        Bitmap bitmap = null;
        //从网络下载图片
        try {
            bitmap = loader.loadBitmap(url);
        } catch(Exception e) {
            e.printStackTrace();
        }
        //将图片传回到handler中
        Message msg = handler.obtainMessage(0, bitmap);
        handler.sendMessage(msg);
    }
}
