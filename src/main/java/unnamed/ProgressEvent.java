/*
 * The downloaded byte count of an AppResource.
 */
package unnamed;

import java.util.EventObject;

public class ProgressEvent extends EventObject {
    private final int progress;

    public ProgressEvent(Object source, int progress) {
        super(source);
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
