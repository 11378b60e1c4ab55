/*
 * Stand-in for the analytics service's session calls (pause/resume of a screen); it records
 * nothing.
 */
package unnamed;

import android.content.Context;

public class SessionTracker {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
