/*
 * Views of one row of the game hall list, kept as the row's tag.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class GameItemHolder {
    public ImageView icon;
    public TextView name;
    public TextView size;
    public TextView guideText;
    public TextView strategyText;
    public TextView discussText;
    public ImageView guideIcon;
    public ImageView strategyIcon;
    public ImageView discussIcon;
    public View countLayout;
    public TextView countText;
    public View detailLayout;
    public View guideLayout;
    public View commentLayout;
}
