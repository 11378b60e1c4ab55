package unnamed;

import com.jalvaza.news.ui.FloatingSpiritMenuActivity;

/**
 * Clears the floating menu's open state when the menu closes.
 */
public class FloatingSpiritHelper {

    public static void onClose(FloatingSpiritMenuActivity activity) {
        GlobalAppState.menuOpen = false;
        NavigateConfig.menuActive = false;
    }
}
