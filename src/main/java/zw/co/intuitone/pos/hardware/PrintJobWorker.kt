/*
 * Drains one terminal's queue of receipt print jobs as a WorkManager task. Each run takes due jobs
 * from the repository one at a time. For each job it checks the printer profile, fills in issued
 * fiscal data from the server when the sale needs it, renders bytes (falling back to embedded
 * ESC/POS), and sends them. Every outcome is written back as a state string with a message and a
 * next-try time. The companion enqueues the single unique run, and the worker asks to run again
 * while the repository still counts pending jobs.
 */
package zw.co.intuitone.pos.hardware

import android.content.Context
import android.os.SystemClock
import android.util.Base64
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import app.db.PrintJobEntity
import app.db.TransitionRepository
import remote.api.PosApi
import app.ui2.printStatusFor
import app.ui2.retryDelayMillis
import printer.ConfigStore
import printer.ConnectionType
import printer.NotConfigured
import printer.PermissionDenied
import printer.PrintFailure
import printer.PrintSuccess
import printer.PrinterConnection
import pos.render.ReceiptRenderer
import zw.co.intuitone.pos.core.session.SessionStore
import zw.co.intuitone.pos.core.session.*
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import zw.co.intuitone.pos.data.local.PosDatabase

class PrintJobWorker(
    context: Context,
    params: WorkerParameters,
    private val jobs: TransitionRepository,
    private val session: SessionStore,
    private val config: ConfigStore,
    private val renderer: ReceiptRenderer,
    private val printer: PrinterConnection,
    private val database: PosDatabase,
    private val api: PosApi,
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val businessId = session.businessId; val terminal = session.terminalUuid()
        // With no business or terminal there is nothing to scope the queue to, so success ends the
        // run without WorkManager backoff.
        if (businessId <= 0L || terminal == null) return Result.success()
        val now = System.currentTimeMillis()
        jobs.updateOrderState(businessId, terminal, now); jobs.updateOrderStateAt(businessId, terminal, now)
        // The counter is compared before it is incremented, so a run handles at most 50 jobs (0
        // through 49) and stops sooner when advance returns null. processJob catches its own
        // non-cancellation errors, so one bad job does not end the loop.
        var processed = 0; while (processed++ < 50) { val job = jobs.advance(businessId, terminal, System.currentTimeMillis()) ?: break; processJob(job, businessId) }
        // A nonzero count from markPending returns retry, so WorkManager runs the queue again
        // after its backoff.
        return if (jobs.markPending(businessId, terminal) > 0) Result.retry() else Result.success()
    }

    private suspend fun processJob(job: PrintJobEntity, businessId: Long) {
        val started = SystemClock.elapsedRealtime()
        // Once the bytes are handed to the printer, a failure may already have printed, so it needs review instead of a retry.
        var dispatchStarted = false
        try {
            val currentConfig = config.currentConfig
            // A missing config or a transport name or address that differs from the job's stored
            // values puts the job back to RETRYING 30 s later, before anything is rendered.
            if (currentConfig == null || currentConfig.transportType.name != job.printerTransport || currentConfig.address != job.printerAddress) { scheduleRetry(job, "RETRYING", "The printer configured for this receipt is unavailable. Restore its printer profile.", System.currentTimeMillis() + 30_000); return }
            var payloadJson = job.payload
            // A payload without a "sale" object fails the !! here, which the outer catch records
            // as a preparation failure.
            val payload = Json.parseToJsonElement(payloadJson).jsonObject; val sale = payload["sale"]!!.jsonObject; val fiscalRequested = sale["fiscal_requested"]?.jsonPrimitive?.booleanOrNull == true
            // Only a sale that requested fiscalisation and is not yet marked "success" needs the
            // server round trip below.
            if (fiscalRequested && sale["fiscal_status"]?.jsonPrimitive?.content != "success") {
                val order = database.grnDao().findOrder(job.saleUuid)
                // A null order also fails this check, because null never equals the business id.
                if (order?.businessId != businessId) throw IllegalStateException("Fiscal source is unavailable")
                // A null server id means the sale has not synced yet. The fetch is capped at 15 s,
                // and a timeout or empty reply throws, which leads to RETRYING with backoff.
                val serverUuid = order.serverTransactionId ?: throw IllegalStateException("Awaiting sale synchronization and fiscal receipt"); val detail = withTimeoutOrNull(15_000) { api.getSaleDetail(serverUuid) }?.payload ?: throw IllegalStateException("Fiscal receipt unavailable")
                // require throws IllegalArgumentException, so an unissued or incomplete receipt is
                // retried like the other preparation errors.
                require(detail.uuid() == serverUuid && detail.isIssued() && !detail.receiptNumber.isNullOrBlank() && !detail.qrPayload().isNullOrBlank() && !detail.verificationCode().isNullOrBlank()) { "Awaiting issued fiscal receipt" }
                // Map addition lets these keys override any same-named keys already in the sale.
                val fiscalSale = JsonObject(
                    sale + mapOf(
                        "fiscal_status" to JsonPrimitive("success"),
                        "server_receipt_no" to JsonPrimitive(detail.serverReceiptNo()),
                        "fiscal" to buildJsonObject {
                            put("receipt_number", JsonPrimitive(detail.receiptNumber))
                            put("qr_payload", JsonPrimitive(detail.qrPayload()))
                            put("verification_code", JsonPrimitive(detail.verificationCode()))
                            put("device_id", JsonPrimitive(detail.deviceId()))
                        },
                    ),
                )
                payloadJson = JsonObject(payload + ("sale" to fiscalSale)).toString()
                // The enriched payload is saved under the job's key as well as used for rendering
                // in this pass.
                jobs.updatePayload(job.idempotencyKey, payloadJson)
            }
            // Rendering is limited to 8 s. A timeout, a renderer error or empty output all fall
            // back to native bytes. TimeoutCancellationException extends CancellationException, so
            // it must be caught first, or a timeout would be rethrown.
            val bytes = try {
                withTimeout(8_000) { renderer.render(payloadJson) }?.takeIf { it.isNotEmpty() }
            } catch (error: TimeoutCancellationException) {
                null
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                Log.w("IntuitonePrint", "renderer failed, using native receipt: ${error.javaClass.simpleName}")
                null
            } ?: nativeReceiptBytes(payload) ?: throw IllegalStateException("Receipt renderer returned no print bytes")
            // The job enters SENDING with a 120 s lease before any byte reaches the printer.
            jobs.transition(job.idempotencyKey, "SENDING", null, leaseUntil = System.currentTimeMillis() + 120_000)
            dispatchStarted = true
            // valueOf matches here, because the stored transport was just compared with the config
            // enum's name.
            val result = printer.printAsync(bytes, ConnectionType.valueOf(job.printerTransport), job.printerAddress)
            val status = printStatusFor(result)
            val message = when (result) {
                is PrintFailure -> result.message
                PermissionDenied -> "Printer permission is required. Grant it in Printer settings."
                NotConfigured -> "The configured printer is unavailable."
                PrintSuccess -> null
            }
            // Only RETRYING gets a future retry time, from retryDelayMillis of the attempt count.
            // Only DISPATCHED records a print time.
            jobs.transition(
                job.idempotencyKey,
                status,
                message,
                if (status == "RETRYING") System.currentTimeMillis() + retryDelayMillis(job.attempts) else 0L,
                printedAt = if (status == "DISPATCHED") System.currentTimeMillis() else null,
            )
            Log.i("IntuitonePrint", "job=${job.idempotencyKey} status=$status attempt=${job.attempts} durationMs=${SystemClock.elapsedRealtime() - started}")
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            scheduleRetry(
                job,
                if (dispatchStarted) "REVIEW_REQUIRED" else "RETRYING",
                if (dispatchStarted) "Print dispatch was interrupted. Check the receipt before requesting a duplicate." else "Receipt preparation failed: ${error.javaClass.simpleName}",
                if (dispatchStarted) 0L else System.currentTimeMillis() + minOf(300_000L, (1L shl job.attempts.coerceIn(0, 5)) * 10_000L),
            )
        }
    }

    private suspend fun scheduleRetry(job: PrintJobEntity, state: String, message: String, retryAt: Long) {
        jobs.transition(job.idempotencyKey, state, message, retryAt)
    }

    companion object {
        /**
         * Runs the queue soon, offline too. A run already going keeps its jobs; this one follows it
         * (APPEND_OR_REPLACE), so a job queued during a pass is not left for the periodic recovery.
         * A pass waiting out its backoff is replaced, so a new job is tried at once; a job still
         * waiting for its next try is not due until then.
         */
        @JvmStatic
        fun schedule(context: Context) {
            // get() blocks the calling thread until WorkManager returns the unique work's infos.
            val running = WorkManager.getInstance(context).getWorkInfosForUniqueWork("intuitone_print_jobs").get().any { it.state == WorkInfo.State.RUNNING }
            WorkManager.getInstance(context).enqueueUniqueWork("intuitone_print_jobs", if (running) ExistingWorkPolicy.APPEND_OR_REPLACE else ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequestBuilder<PrintJobWorker>().build())
        }

        @JvmStatic
        fun nativeReceiptBytes(payload: JsonObject): ByteArray? {
            // A missing key or a non-string value yields null, so the caller throws "no print
            // bytes".
            val encoded = payload["native_escpos"]?.jsonPrimitive?.contentOrNull ?: return null
            // Invalid Base64 or an empty decode also returns null rather than throwing.
            return runCatching { Base64.decode(encoded, Base64.NO_WRAP) }.getOrNull()?.takeIf { it.isNotEmpty() }
        }
    }
}
