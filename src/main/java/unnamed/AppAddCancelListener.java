/*
 * Clears selectedApps before calling onCancel and dismissing, so the list is empty for anything
 * that still holds it.
 */
package unnamed;

import android.view.View;

class AppAddCancelListener implements View.OnClickListener {
    final AppAddDialog dialog;
    
    AppAddCancelListener(AppAddDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.selectedApps.clear();
        dialog.callback.onCancel();
        dialog.dismiss();
    }
}
