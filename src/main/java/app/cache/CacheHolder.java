/*
 * Keeps a file system together with the DiskLruCache built over it, so callers reach both through
 * one object made from a size limit, dispatcher and cache file.
 */
package app.cache;

import kotlinx.coroutines.CoroutineDispatcher;

import io.m_2;
import io.y_2;

public final class CacheHolder {
    public final m_2 fileSystem;
    public final DiskLruCache cache;

    public CacheHolder(long maxSize, CoroutineDispatcher coroutineDispatcher, m_2 fileSystem, y_2 cacheFile) {
        this.fileSystem = fileSystem;
        this.cache = new DiskLruCache(maxSize, coroutineDispatcher, fileSystem, cacheFile);
    }
}
