/*
 * A least-recently-used memory cache on Object keys whose size is the sum of sizeOf over its
 * entries; entries past maxSize are evicted oldest first and reported to entryRemoved.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps entries in a LinkedHashMap in access order, so each get or put moves a key to the tail and
 * the head is the least recently used. put adds the entry's sizeOf to size and subtracts that of
 * any value it replaced, then trimToSize removes heads until size fits. Calls to entryRemoved run
 * outside the lock. With the default sizeOf of 1, maxSize is a plain entry count.
 */
public class BaseMemoryCache {

    private final LinkedHashMap<Object, Object> map = new LinkedHashMap<Object, Object>(0, 0.75f, true);
    private final int maxSize;
    private int size;

    public BaseMemoryCache(int maxSize) {
        this.maxSize = maxSize;
    }

    protected Object get(Object key) {
        synchronized (this) {
            return map.get(key);
        }
    }

    public Object put(Object key, Object value) {
        Object previous;
        synchronized (this) {
            size += sizeOf(key, value);
            previous = map.put(key, value);
            if (previous != null) {
                size -= sizeOf(key, previous);
            }
        }
        if (previous != null) {
            entryRemoved(false, key, previous, value);
        }
        trimToSize();
        return previous;
    }

    private void trimToSize() {
        while (true) {
            Object key;
            Object value;
            synchronized (this) {
                // The isEmpty check ends the loop even if size never falls to maxSize.
                if (size <= maxSize || map.isEmpty()) {
                    return;
                }
                Iterator<Map.Entry<Object, Object>> it = map.entrySet().iterator();
                Map.Entry<Object, Object> eldest = it.next();
                key = eldest.getKey();
                value = eldest.getValue();
                // Example: maxSize 2 with three entries gives size 3; the head is removed, size
                // drops to 2, and the loop ends.
                it.remove();
                size -= sizeOf(key, value);
            }
            entryRemoved(true, key, value, null);
        }
    }

    public synchronized int size() {
        return size;
    }

    /**
     * Must return the same value for an entry every time, since put and trimToSize subtract what
     * was once added.
     */
    protected int sizeOf(Object key, Object value) {
        return 1;
    }

    protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
    }
}
