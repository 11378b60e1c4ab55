/*
 * A listener on one AppResource, told of its progress or status changes.
 */
package unnamed;

import java.util.EventListener;
import java.util.EventObject;

public interface ResourceListener extends EventListener {
    void onEvent(EventObject event);
}
