/*
 * Plain holder for one menu item's frame, icon, badge image and title views.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

class FloatingMenuItemHolder {
    FrameLayout container;
    ImageView icon;
    ImageView badge;
    TextView title;
}
