/*
 * Reads four kinds of inventory document (DocumentType GRN, STOCK_ADJUSTMENT, TRANSFER,
 * PURCHASE_ORDER) from PosApi, turns their DTOs into the shared InventoryDocSummary and
 * InventoryDocDetail models, mirrors them into a local cache through LocalStoreDao, and sends new
 * documents back to the server. Every network read runs as safeCall wrapping parseResponse, so
 * callers get a Success or Failure value instead of an exception, apart from coroutine
 * cancellation. Cache reads rebuild the same models from string-stored decimals and tag them with
 * syncStatus "CACHED", while cache writes go the other way with toPlainString. The write methods
 * all go through sendDocument, which checks the SessionStore permissions before any request is
 * made.
 */
package app.sync

import remote.api.PosApi
import app.db.InventoryDocCacheEntity
import app.db.InventoryDocLineCacheEntity
import app.db.LocalStoreDao
import java.math.BigDecimal
import kotlin.coroutines.cancellation.CancellationException
import app.model.DocumentType
import app.model.InventoryDocDetail
import app.model.InventoryDocLine
import app.model.InventoryDocSummary
import app.network.ApiErrorMapper
import query.DocumentFilter
import retrofit2.Response
import app.shared.ApiError
import app.shared.Result as ApiResult
import app.shared.ErrorKind
import app.shared.Failure
import app.shared.Success
import util.jsonToBigDecimal
import util.toBigDecimalOrZero
import zw.co.intuitone.pos.core.session.SessionStore
import zw.co.intuitone.pos.data.remote.dto.InventoryLineDto
import zw.co.intuitone.pos.data.remote.dto.GrnCreateRequest
import zw.co.intuitone.pos.data.remote.dto.InventoryHistoryRowDto
import zw.co.intuitone.pos.data.remote.dto.InventoryWriteResponse
import zw.co.intuitone.pos.data.remote.dto.PoCreateRequest
import zw.co.intuitone.pos.data.remote.dto.SaCreateRequest
import zw.co.intuitone.pos.data.remote.dto.TogCreateRequest
import zw.co.intuitone.pos.core.session.hasAllCapabilities
import zw.co.intuitone.pos.core.session.permissions

/**
 * The repository keeps no mutable state of its own, so the network client, the session used for
 * permission checks, and the cache DAO are the only things its results depend on.
 */
class DocumentRepository(
    private val api: PosApi,
    private val session: SessionStore,
    private val docDao: LocalStoreDao
) {
    /**
     * Dispatches on the document type to one detail endpoint, then maps the DTO into a detail
     * whose summary has syncStatus null, which sets it apart from the "CACHED" copies built from
     * the local store. Every branch returns a Failure unchanged, so a network, HTTP or parsing
     * error reaches the caller with its ApiError as produced by safeCall or parseResponse.
     */
    suspend fun fetchDocument(
        type: DocumentType,
        id: Long
    ): ApiResult<InventoryDocDetail> {
        return when (type) {
            DocumentType.GRN -> {
                val response = safeCall { parseResponse(api.getGrnDetail(id)) }
                when (response) {
                    is Failure -> response
                    is Success -> {
                        // An HTTP success whose payload has no grn object is still reported as a
                        // SERVER Failure, so a detail is never built from missing data.
                        val grn = response.value.grn ?: return Failure(
                            ApiError(ErrorKind.SERVER, message = "GRN not found")
                        )
                        // When refNo is null the reference is made from the id, so a GRN with
                        // grnId 42 shows as "GRN-42"; the other branches do the same with their
                        // own prefixes.
                        val summary = InventoryDocSummary(
                            id = grn.grnId,
                            kind = type,
                            reference = grn.refNo ?: "GRN-${grn.grnId}",
                            counterparty = grn.supplierName,
                            location = grn.locationName,
                            date = grn.transactionDate,
                            total = BigDecimal(grn.finalTotal.toString()),
                            status = grn.status,
                            syncStatus = null
                        )
                        val lines = mapInventoryLines(grn.lines)
                        Success(
                            InventoryDocDetail(
                                summary = summary,
                                createdBy = null,
                                paymentType = grn.paymentType,
                                paymentStatus = grn.paymentStatus,
                                reason = null,
                                lines = lines
                            )
                        )
                    }
                }
            }
            DocumentType.STOCK_ADJUSTMENT -> {
                val response = safeCall { parseResponse(api.getSaDetail(id)) }
                when (response) {
                    is Failure -> response
                    is Success -> {
                        val sa = response.value.sa ?: return Failure(
                            ApiError(ErrorKind.SERVER, message = "SA not found")
                        )
                        // The counterparty joins adjustment type and reason without the trim used
                        // in the list mapping, so a null type with reason "Damage" gives " ·
                        // Damage". The adjustment type also fills the status field.
                        val summary = InventoryDocSummary(
                            id = sa.saId,
                            kind = type,
                            reference = sa.refNo ?: "SA-${sa.saId}",
                            counterparty = sa.adjustmentType.orEmpty() + " · " + sa.reason.orEmpty(),
                            location = sa.locationName,
                            date = sa.transactionDate,
                            total = BigDecimal(sa.finalTotal.toString()),
                            status = sa.adjustmentType,
                            syncStatus = null
                        )
                        val lines = mapInventoryLines(sa.lines)
                        Success(
                            InventoryDocDetail(
                                summary = summary,
                                createdBy = sa.createdByName,
                                paymentType = null,
                                paymentStatus = null,
                                reason = sa.reason,
                                lines = lines
                            )
                        )
                    }
                }
            }
            DocumentType.TRANSFER -> {
                val response = safeCall { parseResponse(api.getTog(id)) }
                when (response) {
                    is Failure -> response
                    is Success -> {
                        // A transfer with no tog object in its payload becomes a SERVER Failure,
                        // as in the other branches.
                        val tog = response.value.tog ?: return Failure(
                            ApiError(ErrorKind.SERVER, message = "TOG not found")
                        )
                        // Missing shop names become "?", so fromShop "Main" with toShop null reads
                        // "Main → ?". The sending shop also serves as the location.
                        val summary = InventoryDocSummary(
                            id = tog.togId,
                            kind = type,
                            reference = tog.refNo ?: "TOG-${tog.togId}",
                            counterparty = (tog.fromShop ?: "?") + " → " + (tog.toShop ?: "?"),
                            location = tog.fromShop,
                            date = tog.transactionDate,
                            total = BigDecimal(tog.finalTotal.toString()),
                            status = tog.status,
                            syncStatus = null
                        )
                        val lines = mapInventoryLines(tog.lines)
                        Success(
                            InventoryDocDetail(
                                summary = summary,
                                createdBy = tog.createdByName,
                                paymentType = null,
                                paymentStatus = null,
                                reason = null,
                                lines = lines
                            )
                        )
                    }
                }
            }
            // The purchase-order payload is read through its grn field and uses the grnId as the
            // document id. Status comes from paymentStatus, and paymentType is left null.
            DocumentType.PURCHASE_ORDER -> {
                val response = safeCall { parseResponse(api.getPurchaseOrder(id)) }
                when (response) {
                    is Failure -> response
                    is Success -> {
                        val grn = response.value.grn ?: return Failure(
                            ApiError(ErrorKind.SERVER, message = "Purchase order not found")
                        )
                        val summary = InventoryDocSummary(
                            id = grn.grnId,
                            kind = type,
                            reference = grn.refNo ?: "PO-${grn.grnId}",
                            counterparty = grn.supplierName,
                            location = grn.locationName,
                            date = grn.transactionDate,
                            total = BigDecimal(grn.finalTotal.toString()),
                            status = grn.paymentStatus,
                            syncStatus = null
                        )
                        val lines = mapInventoryLines(grn.lines)
                        Success(
                            InventoryDocDetail(
                                summary = summary,
                                createdBy = null,
                                paymentType = null,
                                paymentStatus = grn.paymentStatus,
                                reason = null,
                                lines = lines
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Mirrors fetchDocument with the list endpoints, passing the filter through unchanged and
     * mapping each row of data into a summary. An empty data list gives Success with an empty
     * list, not a Failure.
     */
    suspend fun fetchDocumentList(
        type: DocumentType,
        filter: DocumentFilter
    ): ApiResult<List<InventoryDocSummary>> {
        return when (type) {
            DocumentType.GRN -> {
                val response = safeCall { parseResponse(api.getGrnList(filter)) }
                when (response) {
                    is Failure -> response
                    is Success -> {
                        val data = response.value.data
                        val summaries = data.map { item ->
                            InventoryDocSummary(
                                id = item.grnId,
                                kind = type,
                                reference = item.refNo ?: "GRN-${item.grnId}",
                                counterparty = item.supplierName,
                                location = item.locationName,
                                date = item.transactionDate,
                                total = item.finalTotal.jsonToBigDecimal(),
                                status = item.paymentStatus,
                                syncStatus = null
                            )
                        }
                        Success(summaries)
                    }
                }
            }
            DocumentType.STOCK_ADJUSTMENT -> {
                val response = safeCall { parseResponse(api.getSaList(filter)) }
                when (response) {
                    is Failure -> response
                    is Success -> {
                        val data = response.value.data
                        val summaries = data.map { item ->
                            InventoryDocSummary(
                                id = item.saId,
                                kind = type,
                                reference = item.refNo ?: "SA-${item.saId}",
                                // Trimming drops the separator when either part is empty
                                counterparty = (item.adjustmentType.orEmpty() + " · " + item.reason.orEmpty())
                                    .trim(' ', '·'),
                                location = item.locationName,
                                date = item.transactionDate,
                                total = BigDecimal(item.totalQty.toString()),
                                status = item.adjustmentType,
                                syncStatus = null
                            )
                        }
                        Success(summaries)
                    }
                }
            }
            DocumentType.TRANSFER -> {
                val response = safeCall { parseResponse(api.getTogList(filter)) }
                when (response) {
                    is Failure -> response
                    is Success -> {
                        val data = response.value.data
                        val summaries = data.map { item ->
                            InventoryDocSummary(
                                id = item.togId,
                                kind = type,
                                reference = item.refNo ?: "TOG-${item.togId}",
                                counterparty = (item.fromShop ?: "?") + " → " + (item.toShop ?: "?"),
                                location = item.fromShop,
                                date = item.transactionDate,
                                total = item.finalTotal.jsonToBigDecimal(),
                                status = item.status,
                                syncStatus = null
                            )
                        }
                        Success(summaries)
                    }
                }
            }
            DocumentType.PURCHASE_ORDER -> {
                val response = safeCall { parseResponse(api.getPurchaseOrders(filter)) }
                when (response) {
                    is Failure -> response
                    is Success -> {
                        val data = response.value.data
                        val summaries = data.map { item ->
                            InventoryDocSummary(
                                id = item.grnId,
                                kind = type,
                                reference = item.refNo ?: "PO-${item.grnId}",
                                counterparty = item.supplierName,
                                location = item.locationName,
                                date = item.transactionDate,
                                total = item.finalTotal.jsonToBigDecimal(),
                                status = item.paymentStatus,
                                syncStatus = null
                            )
                        }
                        Success(summaries)
                    }
                }
            }
        }
    }

    /**
     * Returns null when no row exists or the row has no detailCachedAt, so a row with no detail never
     * comes back as a detail.
     */
    suspend fun getCachedDocument(type: DocumentType, id: Long): InventoryDocDetail? {
        // The kind key is the enum name, which matches the kind written by saveDocument and
        // syncDocumentLines, so renaming a DocumentType constant leaves its existing cached rows
        // unreachable.
        val entity = docDao.getDocument(type.name, id) ?: return null
        if (entity.detailCachedAt == null) return null
        // Lines are only loaded once the header has passed the detailCachedAt check, so a row with
        // no cached detail costs a single query.
        val cachedLines = docDao.getLines(type.name, id)

        return InventoryDocDetail(
            summary = InventoryDocSummary(
                id = entity.docId,
                kind = type,
                reference = entity.reference,
                counterparty = entity.counterparty,
                location = entity.location,
                date = entity.date,
                total = entity.total.toBigDecimalOrZero(),
                status = entity.status,
                syncStatus = "CACHED"
            ),
            createdBy = entity.createdBy,
            paymentType = entity.paymentType,
            paymentStatus = entity.paymentStatus,
            reason = entity.reason,
            lines = cachedLines.map { line ->
                InventoryDocLine(
                    name = line.name,
                    sku = line.sku,
                    unit = line.unit,
                    quantity = line.quantity.toBigDecimalOrZero(),
                    cost = line.cost?.toBigDecimalOrZero(),
                    currentStock = line.currentStock?.toBigDecimalOrZero(),
                    newStock = line.newStock?.toBigDecimalOrZero(),
                    amount = line.amount?.toBigDecimalOrZero()
                )
            }
        )
    }

    /**
     * Returns cached summaries only and makes no detailCachedAt check, so rows written by
     * syncDocumentLines without a detail can appear in results. The query is trimmed, so " GRN-42
     * " searches as "GRN-42".
     */
    suspend fun searchDocuments(
        type: DocumentType,
        searchQuery: String
    ): List<InventoryDocSummary> {
        val lines = docDao.searchDocuments(type.name, searchQuery.trim())
        return lines.map { entity ->
            InventoryDocSummary(
                id = entity.docId,
                kind = type,
                reference = entity.reference,
                counterparty = entity.counterparty,
                location = entity.location,
                date = entity.date,
                total = entity.total.toBigDecimalOrZero(),
                status = entity.status,
                syncStatus = "CACHED"
            )
        }
    }

    /**
     * Writes one header and its lines in a single DAO call. The whole body sits in runCatching and
     * the result is discarded, so a failure while mapping or inserting is dropped and the caller
     * gets no signal that the cache was not updated.
     */
    suspend fun saveDocument(
        type: DocumentType,
        detail: InventoryDocDetail
    ) {
        runCatching {
            val entity = InventoryDocCacheEntity(
                kind = type.name,
                docId = detail.summary.id,
                reference = detail.summary.reference,
                counterparty = detail.summary.counterparty,
                location = detail.summary.location,
                date = detail.summary.date,
                total = detail.summary.total.toPlainString(),
                status = detail.summary.status,
                createdBy = detail.createdBy,
                paymentType = detail.paymentType,
                paymentStatus = detail.paymentStatus,
                reason = detail.reason
            )
            // Each line is keyed by the same kind and docId as the header entity, which is how
            // getCachedDocument finds them again through getLines.
            val cacheLines = detail.lines.map { line ->
                InventoryDocLineCacheEntity(
                    id = 0L,
                    kind = type.name,
                    docId = detail.summary.id,
                    name = line.name,
                    sku = line.sku,
                    unit = line.unit,
                    quantity = line.quantity.toPlainString(),
                    cost = line.cost?.toPlainString(),
                    currentStock = line.currentStock?.toPlainString(),
                    newStock = line.newStock?.toPlainString(),
                    amount = line.amount?.toPlainString()
                )
            }
            docDao.insertWithLines(entity, ArrayList<Any>(cacheLines))
            Unit
        }
    }

    /**
     * Caches list summaries as header rows only. An empty list returns before runCatching, so the
     * DAO is not touched at all. As in saveDocument, any exception is caught and discarded.
     */
    suspend fun syncDocumentLines(
        type: DocumentType,
        summaries: List<InventoryDocSummary>
    ) {
        if (summaries.isEmpty()) return
        runCatching {
            // These entities carry only the summary fields, and createdBy, payment and reason are
            // not set here, because a summary does not hold them.
            val entities = summaries.map { summary ->
                InventoryDocCacheEntity(
                    kind = type.name,
                    docId = summary.id,
                    reference = summary.reference,
                    counterparty = summary.counterparty,
                    location = summary.location,
                    date = summary.date,
                    total = summary.total.toPlainString(),
                    status = summary.status
                )
            }
            // updateStatuses takes the batch of entities and then updateStatus runs with just the
            // kind, so the two calls must stay in this order for the per-kind step to see the new
            // rows.
            docDao.updateStatuses(ArrayList<Any>(entities))
            docDao.updateStatus(type.name)
        }
    }

    /**
     * Maps server lines into the shared line model. A line with no name shows "—", quantity is
     * always parsed, and the optional numbers stay null when absent.
     */
    fun mapInventoryLines(lines: List<InventoryLineDto>): List<InventoryDocLine> {
        return lines.map { line ->
            InventoryDocLine(
                name = line.name ?: "—",
                sku = line.sku,
                unit = line.unit,
                quantity = line.quantity.jsonToBigDecimal(),
                cost = line.cost?.jsonToBigDecimal() ?: line.unitPrice?.jsonToBigDecimal(),
                currentStock = line.currentStock?.jsonToBigDecimal(),
                newStock = line.newStock?.jsonToBigDecimal(),
                amount = line.amount?.jsonToBigDecimal()
            )
        }
    }

    // Any exception thrown by the call or while reading the response becomes a Failure
    private inline fun <T> safeCall(block: () -> ApiResult<T>): ApiResult<T> {
        // Because safeCall is inline, the block may call suspend API functions. Coroutine
        // cancellation is rethrown; any other Throwable, errors included, becomes a Failure here.
        return try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Failure(ApiErrorMapper.fromThrowable(e))
        }
    }

    /**
     * Sorts a Retrofit response into three outcomes: a 2xx with a body, a 2xx with no body, and
     * everything else.
     */
    private fun <T> parseResponse(response: Response<T>): ApiResult<T> {
        val http = response.raw()
        val body = response.body()
        return if (http.isSuccessful && body != null) {
            Success(body)
        } else if (http.isSuccessful) {
            Failure(
                ApiError(
                    kind = ErrorKind.UNKNOWN,
                    code = "empty_success_body",
                    message = "Something went wrong. Please try again.",
                    httpStatus = http.code,
                    retryable = true,
                    technicalDetail = "HTTP ${http.code} succeeded but the response body was null or did not match the expected shape."
                )
            )
        } else {
            // Non-2xx responses are turned into an ApiError by ApiErrorMapper.fromResponse, which
            // reads the error response itself.
            Failure(ApiErrorMapper.fromResponse(response))
        }
    }

    /** The latest stock movements (GET inventory/history, the newest 80). */
    suspend fun stockMovements(): ApiResult<List<InventoryHistoryRowDto>> =
        when (val result = safeCall { parseResponse(api.getInventoryHistory(mapOf("limit" to 80.toString()))) }) {
            is Failure -> result
            is Success -> Success(result.value.movements)
        }

    /**
     * Each create method pairs its request with the permission key that sendDocument checks, so
     * adding a document kind means choosing both the API call and the key.
     */
    suspend fun createGrn(request: GrnCreateRequest) = sendDocument("purchase.create") { api.createGrn(request) }

    suspend fun createPurchaseOrder(request: PoCreateRequest) = sendDocument("purchase_order.create") { api.createPurchaseOrder(request) }

    suspend fun createStockAdjustment(request: SaCreateRequest) = sendDocument("stock_adjustment.create") { api.createSa(request) }

    suspend fun createStockTransfer(request: TogCreateRequest) = sendDocument("stock_transfer.create") { api.createTog(request) }

    /**
     * Sends a new document straight to the back end (documents are never queued on the device).
     * Without the permission nothing is sent; a reply that says no and names no document is refused.
     */
    private suspend fun sendDocument(
        permission: String,
        send: suspend () -> Response<InventoryWriteResponse>,
    ): ApiResult<InventoryWriteResponse> {
        // Holding all capabilities is enough on its own, and otherwise the specific permission
        // string must be in the session's list. The FORBIDDEN failure carries httpStatus 403 even
        // though no request was made.
        if (!session.hasAllCapabilities && !session.permissions.contains(permission)) {
            return Failure(ApiError(ErrorKind.FORBIDDEN, message = "You do not have permission to save this inventory document.", httpStatus = 403))
        }
        // The send lambda runs inside safeCall, so an exception it throws, including one from the
        // network, becomes a Failure just as for the read methods.
        return when (val result = safeCall { parseResponse(send()) }) {
            is Failure -> result
            is Success -> if (!result.value.success && result.value.resolvedId == null) {
                Failure(ApiError(ErrorKind.VALIDATION, message = result.value.message ?: result.value.error ?: "The server rejected the document."))
            } else result
        }
    }

    companion object
}
