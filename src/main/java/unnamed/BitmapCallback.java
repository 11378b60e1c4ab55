/*
 * Receives a loaded bitmap, or null on failure, with its request string.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapCallback {
	void onBitmapLoaded(Bitmap bitmap, String url);
}
