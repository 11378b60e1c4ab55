/*
 * Receives the dialog's outcome: onConfirm with its selectedApps, or onCancel.
 */
package unnamed;

import com.jalvaza.news.model.AppResource;

import java.util.ArrayList;

public interface AppAddCallback {
    public void onCancel();

    public void onConfirm(ArrayList<AppResource> selectedApps);
}
