/*
 * Short messages shown to the user.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Shows a short-duration toast. showError reuses this method.
     */
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a long-duration toast. showAlert reuses this method.
     */
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /**
     * An error looks exactly like the short toast of show, with no separate styling.
     */
    public static void showError(Context context, String text) {
        show(context, text);
    }

    /**
     * An alert is the long toast from showToast.
     */
    public static void showAlert(Context context, String text) {
        showToast(context, text);
    }
}
