package unnamed;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Child views of one text tile, kept in that tile's tag.
 */
class TextViewHolder {
    TextView name;
    RelativeLayout customRoot;
}
