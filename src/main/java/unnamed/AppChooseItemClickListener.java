/*
 * Toggles a grid item between chosen and not chosen by flipping the app_choose overlay, the
 * entry's checked flag and the frame drawable together.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.jalvaza.news.R;
import com.jalvaza.news.model.AppResource;

class AppChooseItemClickListener implements AdapterView.OnItemClickListener {
    final AppAddDialog dialog;
    
    AppChooseItemClickListener(AppAddDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        View appChooseView = itemView.findViewById(R.id.app_choose);
        ImageView appFrameView = (ImageView) itemView.findViewById(R.id.image_frame);
        AppResource selectedApp = (AppResource) parent.getAdapter().getItem(position);

        // The overlay's visibility decides the branch, so checked follows the view; selectedApps itself
        // is not changed, only the flag on its entry.
        if (appChooseView.getVisibility() == View.VISIBLE) {
            appChooseView.setVisibility(View.GONE);
            selectedApp.checked = false;
            appFrameView.setBackgroundDrawable(dialog.context.getResources().getDrawable(
                    R.drawable.app_frame));
        } else {
            appChooseView.setVisibility(View.VISIBLE);
            selectedApp.checked = true;
            appFrameView.setBackgroundDrawable(dialog.context.getResources().getDrawable(
                    R.drawable.app_frame_focus));
        }
    }
}
