/*
 * Finishes a slide started by GameHallFragment.slideInView. When the animation ends, it clears the
 * animation and lays the target out at the stored edges, which moves the view for real, because a
 * translate animation only shifts where it is drawn.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * 
 * 滑动事件listener
 * 
 */
class SlideEndListener implements Animation.AnimationListener {
    private final int right;
    private final View target;
    private final int top;
    final GameHallFragment fragment;
    private final int bottom;
    private final int left;

    SlideEndListener(GameHallFragment fragment, View target, int left, int top,
            int right, int bottom) {
        this.fragment = fragment;
        this.target = target;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        target.clearAnimation();
        // The values named right and bottom are the toX and toY that slideInView received.
        target.layout(left, top, right, bottom);
    }
}
