package app.cache;

import java.io.IOException;
import java.util.ArrayList;

import io.y_2;

/**
 * The files of one cache key: "key.0" and "key.1" hold the values, the ".tmp" files are their
 * temporary counterparts.
 */
public final class Entry {
    public final String key;

    public final long[] lengths;

    public final ArrayList<y_2> cleanFiles;
    public final ArrayList<y_2> dirtyFiles;

    /**
     * Count of open snapshots of this entry.
     */
    public int lockCount = 0;

    public boolean clean = false;

    public CacheEditor currentEditor = null;

    /**
     * When set, the entry is removed as soon as its last snapshot is closed.
     */
    public boolean zombie = false;
    public final DiskLruCache cache;

    /**
     * Builds "key.0", "key.0.tmp", "key.1" and "key.1.tmp". Index i of cleanFiles, dirtyFiles and
     * lengths refers to the same value.
     */
    public Entry(final DiskLruCache diskLruCache, String key) {
        this.cache = diskLruCache;
        this.key = key;
        this.lengths = new long[2];
        this.cleanFiles = new ArrayList<>(2);
        this.dirtyFiles = new ArrayList<>(2);
        StringBuilder sb = new StringBuilder(key);
        sb.append('.');
        // Length of "key." kept so each pass restarts from that prefix; without the reset the
        // second clean name would be "key.0.tmp1".
        int truncateTo = sb.length();
        for (int i = 0; i < 2; i++) {
            sb.append(i);
            this.cleanFiles.add(diskLruCache.fileSystem.d(sb.toString()));
            sb.append(".tmp");
            this.dirtyFiles.add(diskLruCache.fileSystem.d(sb.toString()));
            sb.setLength(truncateTo);
        }
    }

    /**
     * Returns null if the entry can't be read or one of its files is missing; a missing file
     * removes the entry.
     */
    public final Snapshot newSnapshot() {
        // Only a committed entry with no editor and no pending removal can be read.
        if (!this.clean || this.currentEditor != null || this.zombie) {
            return null;
        }
        ArrayList<y_2> arrayList = this.cleanFiles;
        int size = arrayList.size();
        DiskLruCache diskLruCache = this.cache;
        for (int i = 0; i < size; i++) {
            y_2 file = arrayList.get(i);
            if (!diskLruCache.fileChecker.f(file)) {
                // A failed removal is ignored; the caller still gets null.
                try {
                    diskLruCache.removeEntry(this);
                } catch (IOException unused) {
                }
                return null;
            }
        }
        // Counted only once every file is confirmed, so a null result never holds a lock. Each
        // Snapshot.close gives one back.
        this.lockCount++;
        return new Snapshot(diskLruCache, this);
    }
}
