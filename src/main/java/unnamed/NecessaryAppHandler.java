/*
 * Forwards each message to NecessaryAppFragment.onMessage after base Handler handling, on the
 * looper it was built on.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class NecessaryAppHandler extends Handler {
	final NecessaryAppFragment fragment;

    NecessaryAppHandler(NecessaryAppFragment fragment) {
    	super();
    	this.fragment = fragment;
    }

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		fragment.onMessage(msg);
	}
	
}
