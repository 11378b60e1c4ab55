package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Root of the floating menu. It takes no touch itself, so a touch outside the buttons reaches the
 * menu activity, which closes with its animation.
 */
public class FloatingRootLayout extends FrameLayout {

    public FloatingRootLayout(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
