/*
 * Closeable that only forwards close to its Snapshot, which itself ignores repeated closes.
 */
package app.cache;

import java.io.Closeable;
import java.io.IOException;

public final class SnapshotHandle implements Closeable {
    public final Snapshot snapshot;

    public SnapshotHandle(Snapshot snapshot) {
        this.snapshot = snapshot;
    }

    @Override
    public final void close() throws IOException {
        this.snapshot.close();
    }
}
