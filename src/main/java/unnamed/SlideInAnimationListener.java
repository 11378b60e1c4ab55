/*
 * After an animation ends, slides the container's first child back in from the left.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.jalvaza.news.news.SpiritTodayNewsActivity2;

public class SlideInAnimationListener implements Animation.AnimationListener {
    final SpiritTodayNewsActivity2 activity;

    public SlideInAnimationListener(SpiritTodayNewsActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // Moves from -slideDistance to 0 on x over 500 ms, decelerating; fillAfter keeps the child
        // at its end position. Example: a slideDistance of 200 starts the child at -200.
        final TranslateAnimation dest = new TranslateAnimation(activity.slideDistance * -1, 0, 0, 0);
        dest.setInterpolator(new DecelerateInterpolator());
        dest.setDuration(500);
        dest.setFillAfter(true);
        SpiritTodayNewsActivity2.getContainerView(activity).getChildAt(0).startAnimation(dest);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }
}
