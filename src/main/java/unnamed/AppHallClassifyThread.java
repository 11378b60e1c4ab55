/*
 * Runs AppSyncTask.classify on a new thread, passing the hall fragment's activity (twice), handler
 * and database.
 */
package unnamed;

class AppHallClassifyThread extends Thread {
	final AppHallFragment hall;

    AppHallClassifyThread(AppHallFragment hall) {
    	super();
    	this.hall = hall;
    }

	@Override
	public void run() {
		super.run();
		AppSyncTask.classify(hall.activity, hall.handler, hall.activity, hall.database);
	}
	
}
