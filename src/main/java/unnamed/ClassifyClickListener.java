/*
 * Starts an auto-classify pass from the title sync button by opening the fragment's classify
 * dialog.
 */
package unnamed;

import android.view.View;

/**
 * 刷新MyGame按钮
 * 
 */
class ClassifyClickListener implements View.OnClickListener {
    final GameHallFragment fragment;

    ClassifyClickListener(GameHallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showClassifyDialog();
    }
}
