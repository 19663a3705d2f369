/*
 * Suspending helpers that feed values into a FlowCollector. One streams sales results and rebuilds
 * them from each configuration the sale observer emits. The other two each emit a single
 * transformed or combined value.
 */
package app.pos.ui

import app.flow.switchMap
import app.settings2.SyncStateCombiner
import app.sync.SalesFlowLambda
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun SalesViewModel.collectSales(
    collector: FlowCollector<Any?>,
    input: Triple<String, Long?, Boolean>,
) {
    // Destructuring is positional, so the triple must be ordered as query, parent id, then the
    // inactive-inclusion flag.
    val (query, parentId, includeInactive) = input
    // Each config value is mapped through switchMap to a fresh SalesFlowLambda flow built from the
    // unpacked triple.
    collector.emitAll(
        catalog.configDao.observeSale(catalog.session.getBusinessId()).switchMap(
            { config -> catalog.SalesFlowLambda(this, config, parentId, query, includeInactive) },
        ),
    )
}

internal suspend fun FlowCollector<Any?>.collectTransformed(
    value: Any?,
    transform: suspend (Any?) -> Any?,
) {
    emit(transform(value))
}

internal suspend fun FlowCollector<Any?>.collectCombined(
    values: Array<Any?>,
    combiner: SyncStateCombiner,
) {
    // Only the first two array entries reach the combiner. Extra entries are ignored, and an array
    // with fewer than two entries throws.
    emit(combiner(values[0], values[1]))
}
