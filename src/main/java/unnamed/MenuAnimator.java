package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * The floating menu's open and close animations, scaling from and to the point (x, y). The close
 * sends 10000 to the handler when it is over.
 */
public class MenuAnimator {

    public static void animateOpen(View view, int duration, int x, int y) {
        view.startAnimation(scale(0f, 1f, duration, x, y));
    }

    public static void animateClose(View view, int duration, int x, int y, Handler handler) {
        Animation animation = scale(1f, 0f, duration, x, y);
        animation.setFillAfter(true);
        view.startAnimation(animation);
        handler.sendEmptyMessageDelayed(10000, duration);
    }

    private static Animation scale(float from, float to, int duration, int x, int y) {
        Animation animation = new ScaleAnimation(from, to, from, to, Animation.ABSOLUTE, x, Animation.ABSOLUTE, y);
        animation.setDuration(duration);
        return animation;
    }
}
