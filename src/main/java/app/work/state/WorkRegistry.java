/*
 * Keeps a StateStore, an insertion-ordered map, an insertion-ordered key set, and a volatile
 * running flag whose writes other threads see.
 */
package app.work.state;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import app.db.Utils;

public final class WorkRegistry {
    public final StateStore store = new StateStore();
    public final LinkedHashMap entries = new LinkedHashMap();
    public final LinkedHashSet pendingKeys = new LinkedHashSet();
    public volatile boolean running;

    /**
     * A null closeable is skipped; any Exception from Utils.closeResource is rethrown wrapped in a
     * RuntimeException.
     */
    public static void closeQuietly(AutoCloseable closeable) {
        if (closeable != null) {
            try {
                Utils.closeResource(closeable);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
