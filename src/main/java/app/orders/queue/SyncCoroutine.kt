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
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import app.sync.CommandFailure
import app.sync.ProductRepository
import app.sync.SyncClient
import sb.UpdateChannel
import app.model.Product
import u1.MonthEntry
import coroutines.flow.IndexedCollector
import app.ui3.MoneyParser
import app.restaurant.ReplayDecision
import zw.co.intuitone.pos.core.session.SessionMonitor
import zw.co.intuitone.pos.data.remote.dto.PosProductPageDto
import java.util.concurrent.atomic.AtomicInteger

suspend fun OrderViewModel.openTableOrder(table: TableItem, covers: Int) {
    val c = repo
    if (table.sessionUuid == null) {
        // The order uuid is kept locally so currentOrder can point at it before the refresh
        // returns.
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
        // On failure, state is left unchanged and no refresh happens.
        if (resp is CommandFailure) {
            showMessage(resp.error.message)
            return
        }
        _state.update {
            it.copy(currentOrder = OpenOrder(orderUuid, table.name, null, 0, emptyList(), 0.0, 0.0, 0.0, null))
        }
        refreshOpenOrder()
        refreshTables()
        return
    }
    val orders = c.fetchList("orders")
    val payload = (orders as? ApiSuccess<*>)?.data as JsonObject?
    val rows = SyncClient.objectList(payload?.get("orders"))
    // If the orders fetch fails, rows is empty and the table falls through to the no-open-check
    // message. Only the first order for the session is used.
    val uuid = SyncClient.stringOrNull(
        rows.filter { SyncClient.stringOrNull(it["session_uuid"]) == table.sessionUuid }
            .firstOrNull()
            ?.get("order_uuid")
    )
    uuid?.let { orderUuid -> viewModelScope.launch { loadOrder(orderUuid) } }
        ?: showMessage("This table has no open check.")
}

suspend fun ProductRepository.onSearchProducts(query: String, categoryId: Long?, page: Int): Any {
    val params = buildMap<String, String> {
        // A blank query is left out entirely rather than sent as an empty filter.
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
            // More pages exist while the items shown so far are fewer than the total. For example,
            // page 2 with total 95 gives 80 < 95, so the result is true.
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

internal suspend fun SyncClient.replayPendingOps(): Int {
    val queue = outbox
    val lock = replayLock
    // Only one replay runs at a time. A concurrent call returns 0 straight away instead of
    // waiting, so an op is never sent twice by overlapping replays.
    if (!lock.tryLock()) return 0
    try {
        // At most 100 ops go in one batch. Any further ops wait for a later call.
        val ops = queue.pending(pendingSince(), 100)
        // Skip the batch while any op was attempted within the last minute
        if (ops.isEmpty() || ops.any { it.lastAttemptAt > 0L && System.currentTimeMillis() - it.lastAttemptAt < 60_000L }) return 0
        val body = buildJsonObject {
            put("operator_id", currentOperatorId())
            putJsonArray("ops") {
                for (op in ops) {
                    addJsonObject {
                        put("type", op.type)
                        op.uuid?.let { put("uuid", it) }
                        put("op_uuid", op.opUuid)
                        op.operatorId?.let { put("operator_id", it.toLong()) }
                        // A payload that fails to parse is sent as an empty object rather than
                        // dropping the op, so the server still returns a status for it.
                        put("data", runCatching { json.parseToJsonElement(op.payload) }.getOrElse { JsonObject(emptyMap()) })
                    }
                }
            }
        }
        val result = try {
            val response = api.postRestaurantPath("sync/replay", body)
            val data = response.body
            if (response.raw.isSuccessful && data != null) {
                ApiSuccess(data)
            } else if (response.raw.isSuccessful) {
                ApiFailure(
                    ApiError(
                        ApiErrorKind.UNKNOWN,
                        "empty_success_body",
                        "Something went wrong. Please try again.",
                        response.raw.code,
                        true,
                        detail = "HTTP " + response.raw.code + " succeeded but the response body was null or did not match the expected shape."
                    )
                )
            } else {
                ApiFailure(ApiErrorMapper.fromResponse(response))
            }
        } catch (e: Throwable) {
            ApiFailure(ApiErrorMapper.fromThrowable(e))
        }
        // Any failure, including a null or non-object body, leaves every op queued and reports 0
        // accepted.
        val payload = (result as? ApiSuccess<*>)?.data as JsonObject? ?: return 0
        val results = payload["results"] as? JsonArray ?: emptyList()
        val byOpUuid = results.map { it.jsonObject }.associateBy { stringField(it, "op_uuid") }
        var accepted = 0
        for (op in ops) {
            // Ops the server did not mention in the results stay queued untouched.
            val row = byOpUuid[op.opUuid] ?: continue
            val status = stringField(row, "status")
            val code = stringField(row, "code") ?: stringField(row, "error")
            // Branch order matters. An IN_PROGRESS conflict is kept even if its code also contains
            // EXISTS or ALREADY.
            val decision = when {
                status == null -> ReplayDecision.KEEP
                status == "conflict" && code != null && code.contains("IN_PROGRESS", ignoreCase = true) -> ReplayDecision.KEEP
                status == "accepted" -> ReplayDecision.ACCEPTED
                // A conflict saying the op already exists means the server applied it earlier, so
                // it is removed like an accepted op.
                status == "conflict" && code != null &&
                    (code.contains("EXISTS", ignoreCase = true) || code.contains("ALREADY", ignoreCase = true)) -> ReplayDecision.ACCEPTED
                else -> ReplayDecision.REFUSED
            }
            when (decision) {
                ReplayDecision.ACCEPTED -> {
                    queue.remove(op.opUuid)
                    accepted++
                }
                ReplayDecision.KEEP -> {}
                // Refused ops are only marked failed, not removed, and the server message is
                // preferred over the code.
                ReplayDecision.REFUSED -> queue.markFailed(op.opUuid, stringField(row, "message") ?: stringField(row, "code"))
            }
        }
        return accepted
    } finally {
        // The lock is released on every path, including early returns and exceptions.
        lock.unlock(null)
    }
}

suspend fun MonthListState.scrollToMonth(year: Int, years: IntRange, month: MonthEntry) {
    // Items are laid out month by month starting at January of the first year
    val index = (year - years.first) * 12 + month.month - 1
    // For example, the second year of the range with month 3 gives 12 + 3 - 1 = 14.
    scrollToItem(index)
}

suspend fun collectFlowAt(flows: Array<out Flow<*>>, index: Int, remaining: AtomicInteger, channel: UpdateChannel) {
    try {
        flows[index].collect(IndexedCollector(channel, index))
    } finally {
        // This runs even when collection fails or is cancelled, so the last collector to finish
        // closes the channel exactly once.
        if (remaining.decrementAndGet() == 0) {
            channel.close(null)
        }
    }
}

/**
 * The second value counts everything still pending and the third counts failures, each summing
 * orders and queued ops.
 */
suspend fun SessionMonitor.loadSessionTotals() =
    Triple(
        dao.loadCurrent(),
        dao.countPendingOrders() + dao.countPendingOps(),
        dao.countFailedOrders() + dao.countFailedOps()
    )
