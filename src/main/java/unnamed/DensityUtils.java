/*
 * Converts density-independent pixels to pixels for the current screen.
 */
package unnamed;

import android.content.Context;

public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
