/*
 * Passes the dialog's selectedApps, with checked flags as toggled, to the callback's onConfirm and then
 * dismisses the dialog.
 */
package unnamed;

import android.view.View;

class AppAddConfirmListener implements View.OnClickListener {
    final AppAddDialog dialog;
    
    AppAddConfirmListener(AppAddDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.callback.onConfirm(dialog.selectedApps);
        dialog.dismiss();
    }
}
