/*
 * The download of a new version of the game navigation: a DownloadTask of the same kind as the
 * app's own update download.
 */
package unnamed;

import android.content.Context;

public class DownloadTask3 extends DownloadTask {
    public DownloadTask3(int requestType, int mode, String url, String title, Context context) {
        super(requestType, mode, url, title, context);
    }
}
