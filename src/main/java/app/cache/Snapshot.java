/*
 * Releases one read reference on an Entry. The first close lowers the entry's lockCount inside the
 * cache's monitor. If that count reaches zero on a zombie entry, the entry is removed from the
 * cache.
 */
package app.cache;

import java.io.Closeable;
import java.io.IOException;

import kotlin.Unit;
import kotlin.text.Regex;

/**
 * A snapshot of the values for an entry.
 */
public final class Snapshot implements Closeable {
    public final DiskLruCache cache;
    public final Entry entry;
    public boolean closed;

    public Snapshot(DiskLruCache diskLruCache, Entry entry) {
        this.cache = diskLruCache;
        this.entry = entry;
    }

    @Override
    public final void close() throws IOException {
        // Later calls return here, so each snapshot lowers lockCount at most once.
        if (this.closed) {
            return;
        }
        this.closed = true;
        DiskLruCache diskLruCache = this.cache;
        synchronized (diskLruCache) {
            Entry entry = this.entry;
            int i = entry.lockCount - 1;
            entry.lockCount = i;
            if (i == 0 && entry.zombie) {
                Regex regex = DiskLruCache.KEY_REGEX;
                diskLruCache.removeEntry(entry);
            }
            Unit unit = Unit.INSTANCE;
        }
    }
}
