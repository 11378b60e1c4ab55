/*
 * Told when an icon requested through IconLoader.load has been fetched.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface IconLoadListener {
    void onIconLoaded(Drawable d, String url);
}
