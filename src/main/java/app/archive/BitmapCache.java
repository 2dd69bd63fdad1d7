/*
 * Holds bitmaps by key in memory within a byte budget of a quarter of the JVM's maximum heap. put
 * adjusts currentSize by the old and new bitmap sizes and then calls trimToSize. trimToSize evicts
 * entries from the least recently accessed end until the total fits. All size changes happen while
 * holding the map's own lock.
 */
package app.archive;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class BitmapCache {
    /**
     * Access order true makes iteration start at the least recently read or written key, and that
     * is the order trimToSize evicts in.
     */
    public Map<String, Bitmap> cache = Collections.synchronizedMap(new LinkedHashMap(10, 1.5f, true));
    public long currentSize = 0;
    public long maxSize = 1000000L;

    public BitmapCache() {
        // For a 256 MB maximum heap the budget becomes 64 MB, replacing the 1,000,000 default.
        this.maxSize = Runtime.getRuntime().maxMemory() / 4;
    }

    public final long sizeOf(Bitmap value) {
        if (value == null) {
            return 0;
        }
        // Size is bytes per row times row count; a null value counts as 0.
        return (long) (value.getRowBytes() * value.getHeight());
    }

    public final void put(String key, Bitmap value) {
        try {
            synchronized (this.cache) {
                if (this.cache.containsKey(key)) {
                    // Replacing a key first takes away the old bitmap's size, so currentSize is
                    // not counted twice for one key.
                    this.currentSize -= sizeOf(this.cache.get(key));
                }
                this.cache.put(key, value);
                this.currentSize += sizeOf(value);
                trimToSize();
            }
        } catch (Throwable unused) {
        }
    }

    public final void trimToSize() {
        synchronized (this.cache) {
            if (this.currentSize > this.maxSize) {
                Iterator<Map.Entry<String, Bitmap>> iterator = this.cache.entrySet().iterator();
                while (iterator.hasNext()) {
                    this.currentSize -= sizeOf(iterator.next().getValue());
                    iterator.remove();
                    // Eviction stops at the first point the total is within budget, so a single
                    // oversized bitmap can evict every entry, itself included.
                    if (this.currentSize <= this.maxSize) {
                        return;
                    }
                }
            }
        }
    }
}
