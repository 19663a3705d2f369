/*
 * Feeds a collector either a stream of rows for the session's location or a single empty list,
 * with the choice made once per call. The query, trimmed, is run only for a positive session
 * location that matches the given config's location. Those rows are then wrapped in WindowedFlow
 * together with this repository, the location and the config.
 */
package app.sync

import app.db.ConfigCacheEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import zw.co.intuitone.pos.core.session.*

/** Emits the rows for the session's location while [config] belongs to it, otherwise an empty list. */
suspend fun CatalogueRepository.SalesFlowLambda(
    collector: FlowCollector<List<Any?>>,
    config: ConfigCacheEntity?,
    parentId: Long?,
    query: String,
    includeInactive: Boolean
) {
    val locationId = session.locationId

    // Example: a location of 0 takes the empty branch, and so does a config for location 3 while
    // the session is at location 5, even though the config is non-null.
    val flow: Flow<List<Any?>> =
        if (locationId > 0 && config != null && config.locationId == locationId) {
            val rows = database.outboxDao().buildUpdateStatus(
                businessId = session.businessId,
                locationId = locationId,
                parentId = parentId,
                includeInactive = includeInactive,
                query = query.trim()
            )
            WindowedFlow(rows, this, locationId, config)
        } else {
            flowOf(emptyList())
        }

    // Suspends for as long as the chosen flow keeps emitting; the empty branch finishes after one
    // emission.
    collector.emitAll(flow)
}
