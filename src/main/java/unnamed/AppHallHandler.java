/*
 * Drives the hall fragment from messages. Message 5000 picks auto-classify or a one-time refresh,
 * 1010 updates the dialog percentage, and 1011 dismisses the dialog, shows a toast and redraws all
 * folders.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jalvaza.news.R;

class AppHallHandler extends Handler {
	final AppHallFragment hall;

    AppHallHandler(AppHallFragment hall) {
    	super();
    	this.hall = hall;
    }

	@Override
	public void handleMessage(Message message) {
		switch(message.what) {
		case 1011:
			if(hall.progressDialog != null && hall.progressDialog.isShowing()) {
				hall.progressDialog.dismiss();
			}
			ToastUtils.showToast(hall.activity, "智能整理完成，欢迎使用~");
			hall.refreshColumnCounts();
			break;
		case 1010:
			if(hall.progressDialog != null && hall.progressDialog.isShowing()) {
				// arg1 carries the percentage shown after the autoCapacity string; for example, 40
				// appends 40%.
				hall.progressDialog.setMessage(hall.getResources().getString(R.string.autoCapacity) + message.arg1 + "%");
			}
			break;
		case 5000:
			// Defaults to true when the preference is unset, so a first view starts
			// classification.
			boolean isAuto = (Boolean) PrefUtils.get(hall.activity, "sys_parameter", "isShowAutoClassified", true);
			if(isAuto) {
				hall.waitAndClassify();
			} else {
				if(!hall.classifyStarted) {
					hall.classifyStarted = true;
					hall.refreshColumnCounts();
				}
			}
			break;
		default:
			break;
		}
	}
	
}
