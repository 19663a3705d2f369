/*
 * Wraps an upstream Flow so that collecting it sends the upstream values through a
 * PendingSyncCollector. That collector is built from the downstream collector, a
 * CatalogueRepository, the long timeoutMillis and a ConfigCacheEntity.
 */
package app.sync;

import app.db.ConfigCacheEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class WindowedFlow implements Flow<java.util.List<app.db.ProductCacheEntity>> {
    public final Flow upstream;
    public final CatalogueRepository transformer;
    public final long timeoutMillis;
    public final ConfigCacheEntity onError;

    public WindowedFlow(Flow upstream, CatalogueRepository transformer, long timeoutMillis, ConfigCacheEntity onError) {
        this.upstream = upstream;
        this.transformer = transformer;
        this.timeoutMillis = timeoutMillis;
        this.onError = onError;
    }

    /**
     * If the upstream collect suspends, it returns COROUTINE_SUSPENDED, which must be passed back
     * unchanged so the caller suspends; any other result is replaced by Unit.
     */
    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        CatalogueRepository repository = this.transformer;
        long timeout = this.timeoutMillis;
        ConfigCacheEntity configEntity = this.onError;
        Object collectorResult = this.upstream.collect(new PendingSyncCollector(collector, repository, timeout, configEntity), continuation);
        return collectorResult == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collectorResult : Unit.INSTANCE;
    }
}
