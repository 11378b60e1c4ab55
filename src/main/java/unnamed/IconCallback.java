/*
 * Told when a site icon requested through IconLoader.loadDrawable has been fetched.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface IconCallback {
    void onImageLoaded(Drawable drawable, String imgurl);
}
