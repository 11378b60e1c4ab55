/*
 * Receives an image that ImageLoader fetched in the background.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface ImageLoadListener {
    void onImageLoaded(Drawable imageDrawable, String url);
}
