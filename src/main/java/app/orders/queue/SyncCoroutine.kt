/*
 * Opens or resumes a table's order, searches products, scrolls a month list, collects indexed
 * flows and totals session counts. Opening a table with no session sends a session.open command
 * with fresh UUIDs and seeds an empty order in state. Opening a table that has a session finds
 * that session's order among the fetched orders and loads it. Product search maps the HTTP
 * response to ApiSuccess or ApiFailure and turns the page into Product values plus a has-more
 * flag. On network errors, product search falls back to a local search.
 */
package app.orders.queue

import androidx.lifecycle.viewModelScope
import app.shared.ApiError
import app.shared.ApiErrorKind
import app.shared.ApiFailure
import app.shared.ApiSuccess
import app.lambdas.MonthListState
import app.network.ApiErrorMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import app.sync.CommandFailure
import app.sync.ProductRepository
import app.sync.SyncClient
import sb.UpdateChannel
import app.model.Product
import u1.MonthEntry
import coroutines.flow.IndexedCollector
import app.ui3.MoneyParser
import zw.co.intuitone.pos.core.session.SessionMonitor
import zw.co.intuitone.pos.data.remote.dto.PosProductPageDto
import java.util.concurrent.atomic.AtomicInteger

suspend fun OrderViewModel.openTableOrder(table: TableItem, covers: Int) {
    val c = repo
    // A null sessionUuid means the table has no session yet, so one is opened; otherwise the
    // existing order is looked up.
    if (table.sessionUuid == null) {
        // Kept in a local because the same UUID seeds currentOrder below, while the session and
        // sale UUIDs are not used again.
        val orderUuid = SyncClient.newUuid()
        val resp = c.sendCommand(
            "session.open",
            null,
            buildJsonObject {
                put("table_id", table.id)
                put("covers", covers)
                put("session_uuid", SyncClient.newUuid())
                put("order_uuid", orderUuid)
                put("sale_client_uuid", SyncClient.newUuid())
            }
        )
        if (resp is CommandFailure) {
            showMessage(resp.error.message)
            return
        }
        // State gets an empty order with zero totals only after the command succeeds, then both
        // refreshes reload it from the server.
        _state.update {
            it.copy(currentOrder = OpenOrder(orderUuid, table.name, null, 0, emptyList(), 0.0, 0.0, 0.0, null))
        }
        refreshOpenOrder()
        refreshTables()
        return
    }
    val orders = c.fetchList("orders")
    // A failed fetch leaves payload null and rows empty, so no UUID is found and the message below
    // is shown.
    val payload = (orders as? ApiSuccess<*>)?.data as JsonObject?
    val rows = SyncClient.objectList(payload?.get("orders"))
    val uuid = SyncClient.stringOrNull(
        rows.filter { SyncClient.stringOrNull(it["session_uuid"]) == table.sessionUuid }
            .firstOrNull()
            ?.get("order_uuid")
    )
    // The load runs in a new coroutine on viewModelScope, so this function returns before the
    // order has loaded.
    uuid?.let { orderUuid -> viewModelScope.launch { loadOrder(orderUuid) } }
        ?: showMessage("This table has no open check.")
}

/**
 * Returns ApiSuccess of a pair of products and a has-more flag, or an ApiFailure; pages hold 40
 * items.
 */
suspend fun ProductRepository.onSearchProducts(query: String, categoryId: Long?, page: Int): Any {
    val params = buildMap<String, String> {
        // A blank query sends no q parameter, and a non-blank one is trimmed.
        if (!query.isBlank()) put("q", query.trim())
        if (categoryId != null) put("category_id", categoryId.toString())
        put("page", page.toString())
        put("per_page", 40.toString())
    }
    val result = try {
        val response = api.getProducts(params)
        val body = response.body
        val code = response.raw.code
        if (response.raw.isSuccessful && body != null) {
            ApiSuccess(body)
        } else if (response.raw.isSuccessful) {
            ApiFailure(
                ApiError(
                    ApiErrorKind.UNKNOWN,
                    "empty_success_body",
                    "Something went wrong. Please try again.",
                    code,
                    true,
                    detail = "HTTP " + code + " succeeded but the response body was null or did not match the expected shape."
                )
            )
        } else {
            ApiFailure(ApiErrorMapper.fromResponse(response))
        }
    } catch (e: Throwable) {
        // Any thrown exception is mapped to an ApiError, whose kind decides the local fallback
        // below.
        ApiFailure(ApiErrorMapper.fromThrowable(e))
    }
    return when (result) {
        is ApiSuccess -> {
            val dto = result.data as PosProductPageDto
            val items = dto.items.map { d ->
                val cost = d.costPrice?.toBigDecimalOrNull()
                val compareAt = d.compareAtPrice?.toBigDecimalOrNull()
                Product(
                    d.id,
                    d.categoryId,
                    d.name,
                    d.sku,
                    d.barcode,
                    d.unit,
                    d.imageUrl,
                    d.active,
                    MoneyParser.parse(d.price),
                    cost,
                    MoneyParser.parse(d.taxRate),
                    d.taxInclusive,
                    compareAt,
                    d.stockQuantity,
                    d.lowStockThreshold,
                    d.updatedAt,
                    d.trackStock
                )
            }
            // More pages exist while page times 40 is below total; with total 95, page 2 gives 80
            // < 95, so true, and page 3 gives 120, so false.
            ApiSuccess(Pair(items, (page * 40) < dto.total))
        }
        is ApiFailure -> {
            // Only network failures fall back to the local catalogue
            if (result.error.kind != ApiErrorKind.NETWORK) {
                result
            } else {
                ApiSuccess(searchLocal(query, categoryId, page, 40))
            }
        }
    }
}

suspend fun MonthListState.scrollToMonth(year: Int, years: IntRange, month: MonthEntry) {
    // Items are laid out month by month starting at January of the first year
    val index = (year - years.first) * 12 + month.month - 1
    scrollToItem(index)
}

/**
 * Each collector tags its values with its index; remaining counts the collectors still running.
 */
suspend fun collectFlowAt(flows: Array<out Flow<*>>, index: Int, remaining: AtomicInteger, channel: UpdateChannel) {
    try {
        flows[index].collect(IndexedCollector(channel, index))
    } finally {
        // The finally block runs on completion, error or cancellation, so the channel closes only
        // when the last collector ends.
        if (remaining.decrementAndGet() == 0) {
            channel.close(null)
        }
    }
}

/**
 * Returns the current record, the pending orders plus pending ops, and the failed orders plus
 * failed ops.
 */
suspend fun SessionMonitor.loadSessionTotals() =
    Triple(
        dao.loadCurrent(),
        dao.countPendingOrders() + dao.countPendingOps(),
        dao.countFailedOrders() + dao.countFailedOps()
    )
