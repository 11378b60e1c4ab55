/*
 * Touch listener for the engine popup. An ACTION_OUTSIDE event dismisses the popup through the
 * activity's accessor and consumes the event, and every other touch passes through unhandled.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.jalvaza.news.mutisearch.MutiSearch_MainActivity;

/**
 * A touch outside the engine popup closes it.
 */
public class PopupTouchInterceptor implements View.OnTouchListener {

    final MutiSearch_MainActivity activity;

    public PopupTouchInterceptor(MutiSearch_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            MutiSearch_MainActivity.getPopupWindow(activity).dismiss();
            return true;
        }
        return false;
    }
}
