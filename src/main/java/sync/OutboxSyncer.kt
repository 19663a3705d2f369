/*
 * Pushes queued outbox rows for the current terminal and device to the server and writes each
 * result back into the outbox, sales, catalogue, stock and fiscal tables. collectCounts runs the
 * rounds under a mutex. Each round first reconciles sales and refunds left in PROCESSING, then
 * fetches up to 50 due rows and sends them in one call. It sorts each per-row result into success,
 * a stock problem needing attention, or a retry through scheduleRetry. When the whole call fails,
 * handleFailure sends sales and refunds to reconcileEntry, which asks the server for their state
 * and maps it onto outbox and sale statuses; other entry types are rescheduled.
 */
package sync

import accessblock.DeviceSetupController
import app.db.FiscalRetryQueueEntity
import app.db.OrderDao
import app.db.OutboxEntity
import app.db.ProductDao
import app.db.SyncLogDao
import app.db.SyncLogEntity
import app.network.ApiErrorMapper
import app.settings.SettingsStore
import app.shared.ApiError
import app.shared.ErrorKind
import app.shared.Failure
import app.shared.Result2
import app.shared.Success
import app.sync.CatalogueRepository
import app.sync.InventoryJournalSync
import app.sync.SyncRepository
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import remote.api.PosApi
import zw.co.intuitone.pos.core.session.SessionStore
import zw.co.intuitone.pos.core.session.*
import zw.co.intuitone.pos.data.remote.dto.SaleStatusResponse
import zw.co.intuitone.pos.data.remote.dto.SyncQueueItem
import zw.co.intuitone.pos.data.remote.dto.SyncResultDto
import java.util.Locale
import kotlin.math.min
import kotlin.math.pow

/**
 * Pushes outbox entries to the server and reconciles entries whose server-side outcome is unknown.
 */
class OutboxSyncer(
    private val api: PosApi,
    private val outboxDao: ProductDao,
    private val saleDao: OrderDao,
    private val syncLogDao: SyncLogDao,
    private val json: Json,
    private val appGate: DeviceSetupController,
    private val fiscalRetryManager: FiscalRetryService,
    private val catalog: CatalogueRepository,
    private val catalogWrites: SyncRepository,
    private val stockProjector: InventoryJournalSync,
    private val session: SessionStore,
    private val shiftPrefs: SettingsStore,
) {
    /** Serialises sync rounds; a second caller waits until the running one has finished. */
    private val mutex = Mutex()

    /** Runs up to [maxBatches] sync rounds, stopping once a round sends nothing, then prunes old rows. */
    suspend fun collectCounts(maxBatches: Int): SyncResult = mutex.withLock {
        // Running total across rounds; `+=` adds each round's counts into it.
        var total = SyncResult(0, 0, 0, 0)
        // A maxBatches of zero or less still runs one round.
        val cycles = maxBatches.coerceAtLeast(1)
        for (cycle in 0 until cycles) {
            // Read once per round, so the getDue cutoff and every retry time set in this round use
            // the same clock reading.
            val now = System.currentTimeMillis()
            val batch = withContext(Dispatchers.IO) {
                // Runs at the start of every round, so rows left in PROCESSING are resolved
                // against the server before new rows are fetched.
                reconcileStuckEntries()
                // With no terminal or device id the round reports nothing sent, which also ends
                // the loop below.
                val (terminalUuid, deviceUuid) = currentScope() ?: return@withContext SyncResult(0, 0, 0, 0)
                val due = outboxDao.getDue(session.businessId, terminalUuid, deviceUuid, now, BATCH_SIZE)
                // Nothing due gives a zero result, and the loop stops after this round.
                if (due.isEmpty()) {
                    return@withContext SyncResult(0, 0, 0, 0)
                }
                // The whole batch goes in one request, together with the open shift's start time
                // from settings.
                val outcome = api.syncOutbox(due.map { toSyncQueueItem(it) }, shiftPrefs.settings.openShiftOpenedAt)
                // When the request as a whole fails, every row counts as both sent and failed, and
                // handleFailure decides what happens to each row.
                if (outcome is Failure) {
                    handleFailure(due, outcome.error)
                    return@withContext SyncResult(due.size, 0, due.size, 0)
                }
                var succ = 0
                var fail = 0
                var attn = 0
                // Results are matched to sent rows by clientUuid. A result with no matching row is
                // skipped. A sent row with no result is not updated here and is not counted in
                // succ, fail or attn.
                for (dto in (outcome as Success).value) {
                    val src = due.firstOrNull { it.clientUuid == dto.clientUuid } ?: continue
                    val error = dto.error
                    when {
                        // Only results without an error count as success, even when the fiscal
                        // status reports a failure.
                        error == null -> {
                            succ++
                            applyCatalogChange(src, dto)
                            // Fiscal outcomes are recorded only for sales, not refunds.
                            if (src.entryType == "sale") recordFiscalStatus(src.clientUuid, dto)
                            // As an accepted reconcile does, the sale (or refund) takes the server's id and
                            // number (a refund's is its return reference), before its row shows synced (the
                            // receipt screen reads both).
                            if (src.entryType == "sale" || src.entryType == "refund") saleDao.updateStatus(src.clientUuid, "SYNCED", dto.effectiveId, dto.returnReference ?: dto.invoiceNo ?: dto.receiptNo)
                            // The outbox row is marked SUCCEEDED only after the catalogue, fiscal
                            // and sale updates above, together with the server id.
                            outboxDao.updateStatus(src.clientUuid, "SUCCEEDED", null, 0L, dto.effectiveId)
                        }

                        // Stock errors are flagged for attention instead of being retried. For
                        // example, "Out Of Stock: item 12" matches the marker "out of stock".
                        isStockError(error) -> {
                            attn++
                            outboxDao.updateStatus(src.clientUuid, "REQUIRES_ATTENTION", error, 0L, null)
                        }

                        else -> {
                            // On this path the retry time goes through the backoff in
                            // scheduleRetry.
                            fail++
                            scheduleRetry(src, error, now)
                        }
                    }
                }
                // sentCount is the number of rows fetched, so it can exceed succ + fail + attn
                // when some rows got no result.
                SyncResult(due.size, succ, fail, attn)
            }
            // The per-round result leaves withContext and is added to the total on the caller's
            // context.
            total += batch
            // An empty round ends the loop early; otherwise rounds continue until maxBatches is
            // reached.
            if (batch.sentCount == 0) break
        }
        // Pruning runs once after all rounds, while the mutex is still held.
        purgeExpired(System.currentTimeMillis())
        total
    }

    /** Terminal and device the current session syncs for, or null when either is missing. */
    fun currentScope(): Pair<String, String>? {
        // A blank terminal id is treated the same as a missing one.
        val terminalUuid = session.getTerminalUuid()?.takeUnless { it.isBlank() } ?: return null
        // The device id is created if needed, but a blank result still cancels the scope.
        val deviceUuid = session.getOrCreateDeviceUuid().takeUnless { it.isBlank() } ?: return null
        return terminalUuid to deviceUuid
    }

    /** Prunes outbox rows older than 7 days and sync log rows older than 30 days. */
    private suspend fun purgeExpired(now: Long) {
        outboxDao.purgeBefore(now - 604_800_000L)
        syncLogDao.deleteBefore(now - 2_592_000_000L)
    }

    /** Reconciles sales and refunds left in PROCESSING by an interrupted sync round. */
    private suspend fun reconcileStuckEntries() {
        val (terminalUuid, deviceUuid) = currentScope() ?: return
        // Sales and refunds are looked up separately for this terminal and device, and only those
        // in PROCESSING are reconciled.
        val sales = outboxDao.getByClientUuid("sale", terminalUuid, deviceUuid)
        val refunds = outboxDao.getByClientUuid("refund", terminalUuid, deviceUuid)
        for (pending in (sales + refunds).filter { it.status == "PROCESSING" }) {
            // Each entry gets its own timestamp, so retry times follow the moment each reconcile
            // finishes.
            reconcileEntry(pending, System.currentTimeMillis())
        }
    }

    /**
     * The client uuid fills two positions of the item. An unparsable or non-object dataJson throws
     * from kotlinx.serialization, and the exception leaves collectCounts.
     */
    private fun toSyncQueueItem(entry: OutboxEntity): SyncQueueItem =
        SyncQueueItem(
            entry.entryType,
            entry.clientUuid,
            entry.clientUuid,
            entry.terminalUuid,
            entry.deviceUuid,
            entry.originalTimestamp,
            payloadHash = entry.payloadHash,
            deviceSignature = entry.signature,
            data = json.parseToJsonElement(entry.dataJson).jsonObject,
        )

    /**
     * A null message is never a stock error. Lowercasing uses Locale.ROOT so the match does not
     * depend on the device's language settings.
     */
    private fun isStockError(message: String?): Boolean {
        val lower = message?.lowercase(Locale.ROOT) ?: return false
        return STOCK_ERROR_MARKERS.any { lower.contains(it) }
    }

    /** Reschedules with exponential backoff, or flags the entry once it has run out of attempts. */
    private suspend fun scheduleRetry(entry: OutboxEntity, error: String, now: Long) {
        // Example: an entry with 7 attempts gets nextAttempt 8 and is flagged; one with 6 is
        // rescheduled.
        val nextAttempt = entry.attempts + 1
        if (nextAttempt >= 8) {
            outboxDao.updateStatus(
                clientUuid = entry.clientUuid,
                status = "REQUIRES_ATTENTION",
                lastError = "max attempts: $error",
                nextRetryAt = 0L,
                serverId = null,
            )
        } else {
            // Delay is 5 s × 2^attempts, capped at 15 minutes. For example, 0 attempts gives 5,000
            // ms, 3 gives 40,000 ms and 6 gives 320,000 ms.
            val backoffMs = min(
                900_000L,
                (2.0.pow(entry.attempts) * 5_000L).toLong(),
            )
            // The row becomes due again at now plus the delay; any earlier server id is cleared.
            outboxDao.updateStatus(
                clientUuid = entry.clientUuid,
                status = "RETRYABLE_FAILURE",
                lastError = error,
                nextRetryAt = now + backoffMs,
                serverId = null,
            )
        }
    }

    private suspend fun applyCatalogChange(
        entry: OutboxEntity,
        dto: SyncResultDto,
    ) {
        // Without a server id, no catalogue change is applied.
        val serverId = dto.effectiveId ?: return
        when (entry.entryType) {
            "product", "product_update" -> {
                // Products and product updates link the local item to its server id and variation.
                catalogWrites.applyItemChange(entry.clientUuid, serverId, dto.variationId)
            }

            "category", "category_update", "category_delete" -> {
                // Category changes, including deletes, use the server id and the local client
                // uuid.
                catalogWrites.applyCategoryChange(serverId, entry.clientUuid)
            }

            else -> {}
        }
    }

    private suspend fun recordFiscalStatus(clientUuid: String, dto: SyncResultDto) {
        val status = dto.fiscalStatus ?: return
        // Any fiscal error makes the level "failed" whatever the status. For example, "submitted"
        // with no error gives "partial", and "ACCEPTED" with no error gives "ok".
        val level = when {
            status.equals("FAILED", ignoreCase = true) || status.equals("REVIEW", ignoreCase = true) || dto.fiscalError != null -> "failed"
            status.equals("SUBMITTED", ignoreCase = true) || status.equals("PENDING", ignoreCase = true) -> "partial"
            else -> "ok"
        }
        // For example, status FAILED with error "timeout" gives "fiscal_status=FAILED
        // error=timeout".
        val msg = "fiscal_status=$status" + (dto.fiscalError?.let { " error=$it" } ?: "")
        syncLogDao.insert(SyncLogEntity(entityType = "fiscal", clientUuid = clientUuid, outcome = level, message = msg))
        // Only FAILED or REVIEW statuses queue a fiscal retry, and only when the server returned
        // an id; an error alone does not queue one.
        if (status.equals("FAILED", ignoreCase = true) || status.equals("REVIEW", ignoreCase = true)) {
            dto.effectiveId?.let {
                fiscalRetryManager.dao.insert(
                    FiscalRetryQueueEntity(
                        transactionId = it,
                        clientUuid = clientUuid,
                        lastError = dto.fiscalError ?: status,
                    ),
                )
            }
        }
    }

    /**
     * Asks the server for the state of an entry whose outcome is unknown and maps the answer onto the
     * outbox and sales tables. Entries the server has no record of are re-sent.
     */
    private suspend fun reconcileEntry(entry: OutboxEntity, now: Long) {
        // Turns the HTTP response, or any thrown error, into a Result2 so both reach the same
        // failure handling.
        val apiResult: Result2<SaleStatusResponse> =
            try {
                val response = api.getSaleStatus(entry.clientUuid)
                val body = response.body()
                val code = response.code()
                if (response.isSuccessful && body != null) {
                    Success(body)
                } else if (response.isSuccessful) {
                    // A 2xx reply without a body is treated as a failure, not as an empty state.
                    Failure(
                        ApiError(
                            ErrorKind.UNKNOWN,
                            "empty_success_body",
                            "Something went wrong. Please try again.",
                            code,
                            true,
                            technicalDetail = "HTTP $code succeeded but the response body was null or did not match the expected shape.",
                        ),
                    )
                } else {
                    Failure(ApiErrorMapper.fromResponse(response))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // Every other throwable, including network errors, becomes a mapped ApiError.
                Failure(ApiErrorMapper.fromThrowable(e))
            }
        if (apiResult is Failure) {
            // Reconciliation call failed — an entry already in REQUIRES_ATTENTION is re-checked
            // after a short delay instead of being resent.
            if (entry.status == "REQUIRES_ATTENTION") {
                // Keeps the row flagged and its existing error and server id, and re-checks it a
                // minute later.
                outboxDao.updateStatus(
                    clientUuid = entry.clientUuid,
                    status = "REQUIRES_ATTENTION",
                    lastError = entry.lastError ?: apiResult.error.message,
                    nextRetryAt = now + 60_000L,
                    serverId = entry.serverId,
                )
            } else {
                // Other rows go through the backoff, so failed reconcile calls count toward the
                // 8-attempt limit.
                scheduleRetry(entry, "reconcile: ${apiResult.error.message}", now)
            }
            return
        }

        val data = (apiResult as Success).value
        // finalException takes precedence over serverState; the sale is marked FAILED and the row
        // is never retried.
        if (data.finalException) {
            saleDao.updateStatus(
                entry.clientUuid,
                "FAILED",
                data.serverId,
                data.invoiceNo ?: data.receiptNo,
            )
            outboxDao.updateStatus(
                clientUuid = entry.clientUuid,
                status = "PERMANENT_FAILURE",
                lastError = data.message ?: data.serverState ?: "FINAL_EXCEPTION",
                nextRetryAt = 0L,
                serverId = data.serverId,
            )
            syncLogDao.insert(SyncLogEntity(entityType = "reconcile", clientUuid = entry.clientUuid, outcome = "failed", message = data.serverState))
            return
        }
        // Each server state maps to a fixed outbox status; states not listed fall to the last
        // branch.
        val state = data.serverState
        when (state) {
            null, "NOT_FOUND" -> {
                // An entry flagged REQUIRES_ATTENTION is never resent automatically.
                if (entry.status == "REQUIRES_ATTENTION") {
                    // Flagged rows stay flagged even when the server has no record, and are
                    // re-checked after a minute.
                    outboxDao.updateStatus(
                        clientUuid = entry.clientUuid,
                        status = "REQUIRES_ATTENTION",
                        lastError = entry.lastError ?: "Original sale retained for investigation",
                        nextRetryAt = now + 60_000L,
                        serverId = null,
                    )
                } else {
                    // Server has no record — the original payload is re-sent.
                    scheduleRetry(entry, "reconcile: not found on server, will resend", now)
                }
            }

            "AMBIGUOUS_HISTORY" -> {
                // A server match count other than one needs a person to decide, so the row is
                // flagged and the match count is logged.
                outboxDao.updateStatus(
                    clientUuid = entry.clientUuid,
                    status = "REQUIRES_ATTENTION",
                    lastError = data.code ?: "AMBIGUOUS_HISTORY",
                    nextRetryAt = now + 60_000L,
                    serverId = null,
                )
                syncLogDao.insert(
                    SyncLogEntity(
                        entityType = "reconcile",
                        clientUuid = entry.clientUuid,
                        outcome = "failed",
                        message = "AMBIGUOUS_HISTORY match=${data.matchCount}",
                    ),
                )
            }

            "ACCEPTED", "FINAL" -> {
                // The server id falls back to the transaction id for both the sale and the outbox
                // row.
                val acceptedId = data.serverId ?: data.transactionId
                saleDao.updateStatus(
                    entry.clientUuid,
                    "SYNCED",
                    acceptedId,
                    data.invoiceNo ?: data.receiptNo,
                )
                // The stock is committed only once the server confirms the sale; a CANCELLED state
                // reverts it instead.
                stockProjector.commitSale(entry.clientUuid)
                if (entry.entryType == "sale") {
                    // Builds a minimal result from the status reply so fiscal logging and the
                    // retry queue work as they do for a normal push.
                    recordFiscalStatus(
                        clientUuid = entry.clientUuid,
                        dto = SyncResultDto(
                            clientUuid = entry.clientUuid,
                            serverId = acceptedId,
                            fiscalStatus = data.fiscalStatus,
                            fiscalError = data.fiscalError,
                        ),
                    )
                }
                outboxDao.updateStatus(
                    clientUuid = entry.clientUuid,
                    status = "SUCCEEDED",
                    lastError = null,
                    nextRetryAt = 0L,
                    serverId = acceptedId,
                )
                // Logs data.serverId, which can be null even when acceptedId came from the
                // transaction id.
                syncLogDao.insert(SyncLogEntity(entityType = "reconcile", clientUuid = entry.clientUuid, outcome = "ok", message = "server_id=${data.serverId}"))
            }

            "CANCELLED" -> {
                // A cancelled sale is flagged, its stock is reverted and the local sale is marked
                // FAILED, in that order.
                outboxDao.updateStatus(
                    clientUuid = entry.clientUuid,
                    status = "REQUIRES_ATTENTION",
                    lastError = "server_state=CANCELLED",
                    nextRetryAt = now + 60_000L,
                    serverId = data.serverId
                )
                stockProjector.revertSale(entry.clientUuid)
                saleDao.updateStatus(entry.clientUuid, "FAILED", data.serverId, data.invoiceNo)
            }

            "PRICE_REVIEW_REQUIRED", "REVIEW_REJECTED" -> {
                // Review states keep the server message, or the state name, as the error and are
                // re-checked after a minute.
                outboxDao.updateStatus(entry.clientUuid, "REQUIRES_ATTENTION", data.message ?: state, now + 60_000L, null)
            }

            "REVIEW_APPROVED" -> {
                // An approved review clears the error and sets the row back to PENDING with a
                // retry time of now.
                outboxDao.updateStatus(entry.clientUuid, "PENDING", null, now, null)
            }

            else -> {
                // Unknown server state: an entry already flagged REQUIRES_ATTENTION keeps that status.
                if (entry.status == "REQUIRES_ATTENTION") {
                    // The state name is kept in lastError so the unknown value stays visible.
                    outboxDao.updateStatus(
                        clientUuid = entry.clientUuid,
                        status = "REQUIRES_ATTENTION",
                        lastError = "reconcile: $state",
                        nextRetryAt = now + 60_000L,
                        serverId = null,
                    )
                } else {
                    // Rows not yet flagged retry with backoff until the attempt limit flags them.
                    scheduleRetry(entry, "reconcile: unrecognised state $state", now)
                }
            }
        }
    }

    /**
     * One timestamp is shared by every entry of the failed batch.
     */
    private suspend fun handleFailure(entries: List<OutboxEntity>, error: ApiError) {
        val now = System.currentTimeMillis()
        for (entry in entries) {
            // Sales and refunds are reconciled with the server rather than rescheduled.
            if (entry.entryType == "sale" || entry.entryType == "refund") {
                reconcileEntry(entry, now)
            } else {
                scheduleRetry(entry, error.message, now)
            }
        }
    }

    /** Rows still queued (pending, being sent or waiting for a retry), as they change. */
    val pendingCount: Flow<Int> get() = outboxDao.observeAllProducts()

    private companion object {
        /** The most rows one push round sends. */
        const val BATCH_SIZE = 50

        // Lowercase substrings checked against the server's error text by isStockError.
        val STOCK_ERROR_MARKERS = listOf(
            "insufficient stock",
            "out of stock",
            "not enough stock",
            "stock not available",
            "quantity variance",
            "negative stock",
        )
    }
}
