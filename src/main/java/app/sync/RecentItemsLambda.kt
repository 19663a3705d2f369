package app.sync

import kotlinx.coroutines.flow.first

internal class RecentItemsLambda(
    private val owner: CatalogueRepository,
    private val query: String,
    private val cursor: Long?,
    private val includeArchived: Boolean,
) {
    suspend fun invokeSuspend(): List<Any?> {
        val businessId = owner.session.getBusinessId()
        val locationId = owner.session.getLocationId()
        val dao = owner.database.outboxDao()
        // Without a location or matching rows, fall back to the first 25 items of the product flow
        return if (locationId <= 0L || dao.getByLocation(businessId, locationId).isEmpty()) {
            // first() reads a single emission, so this returns a snapshot of the flow, not a live
            // list.
            owner.productDao.searchProducts(cursor, query).first().take(25)
        } else {
            // The query is trimmed only on this path.
            dao.search(businessId, locationId, query.trim(), cursor, includeArchived)
        }
    }
}
