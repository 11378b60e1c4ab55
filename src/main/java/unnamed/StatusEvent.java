/*
 * The new download state of an AppResource.
 */
package unnamed;

import java.util.EventObject;

public class StatusEvent extends EventObject {
    private final int status;

    public StatusEvent(Object source, int status) {
        super(source);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
