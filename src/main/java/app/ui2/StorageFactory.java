/*
 * Creates a Cache from an Android context by building one component container and passing its
 * context, pool and client to the cache directly. The cache also gets two lazy parts built from
 * that container, a third lazy part, and settings made of five empty lists.
 */
package app.ui2;

import android.content.Context;

import cache.Cache;
import cache.CacheSettings;
import cache.LazyInitializer;
import client.Client;
import component.ComponentContainer;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import app.savedstate.IndexedLambda;
import pool.Pool;

public abstract class StorageFactory {
    public static final int initialValue = 0;

    public static final Cache createStorage(Context context) {
        ComponentContainer componentContainer = new ComponentContainer(context);
        // LazyKt.lazy defers each initializer until first access, so constructing the cache does
        // not run them.
        return new Cache((Context) componentContainer.context, (Pool) componentContainer.pool, LazyKt.lazy(new LazyInitializer(componentContainer, 0)), LazyKt.lazy(new LazyInitializer(componentContainer, 1)), LazyKt.lazy(new IndexedLambda(24)), new CacheSettings(CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList()), (Client) componentContainer.client);
    }
}
