/*
 * Holds one URL grid cell's icon, name and root views.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class UrlItemHolder {
    ImageView iconView;
    TextView nameView;
    RelativeLayout rootView;
}
