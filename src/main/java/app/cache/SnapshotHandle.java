package app.cache;

import java.io.Closeable;

/**
 * Closing the handle closes the wrapped snapshot; repeated closes are harmless.
 */
public final class SnapshotHandle implements Closeable {
    public final Snapshot snapshot;

    public SnapshotHandle(Snapshot snapshot) {
        this.snapshot = snapshot;
    }

    @Override
    public final void close() {
        this.snapshot.close();
    }
}
