package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Child views of one image tile, kept in that tile's tag.
 */
class ImageViewHolder {
    ImageView logo;
    TextView name;
    RelativeLayout customRoot;
}
