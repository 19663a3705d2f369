/*
 * Bundles five unrelated suspend bodies into one function object; invoke picks one by arity, with
 * ar2, ar3 and zConst carrying that body's inputs and ar1 holding a receiver set only by the first
 * two secondary constructors. The bodies are a labelled database write followed by checkpoint and
 * VACUUM, one-shot event delivery, sale-history loading that merges server rows into local rows,
 * shift closing with state updates, and a float animation followed by a callback. The sale-history
 * body returns an ApiResult; the others return Unit.
 */
package androidx.room

import app.state.FloatAnimationTarget
import app.state.FloatAnimator
import androidx.room.ConnectionUser
import app.network.ApiErrorMapper
import event.ActiveStateEvent
import event.Event
import event.InactiveStateEvent
import event.StateEventHandler
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.SaleHistoryRow
import app.sync.SaleRepository
import app.shared.ApiError
import shared.ApiResult
import app.shared.ErrorKind
import app.shared.Failure
import app.shared.Success
import app.shift.ShiftCloseViewModel
import sorting.RowComparator
import tasks.CloseShiftTask
import util.Decimals
import w1.z0_2
import zw.co.intuitone.pos.data.remote.dto.ReceiptsSearchDto
import zw.co.intuitone.pos.data.remote.dto.ShiftCloseResponseDto
import zw.co.intuitone.pos.data.sync.SyncWorker

/**
 * The secondary constructors fix arity at 3, 4 and 2, so codes 0 and 1 are reached only through
 * this primary constructor.
 */
class j0_2(
    private val ar2: Any?,
    private val zConst: Boolean,
    private val ar3: Any?,
    private val arity: Int,
) : suspend (Any?) -> Any? {
    /**
     * Set only for code 3 (ShiftCloseViewModel) and code 4 (FloatAnimator); for other codes it
     * stays null and is never read.
     */
    private var ar1: Any? = null

    constructor(
        viewModel: ShiftCloseViewModel,
        amount: BigDecimal,
        reason: String,
        zConst: Boolean,
    ) : this(amount, zConst, reason, 3) {
        ar1 = viewModel
    }

    constructor(
        animator: FloatAnimator,
        zConst: Boolean,
        spec: FloatAnimationTarget,
        onFinished: () -> Unit,
    ) : this(spec, zConst, onFinished, 4) {
        ar1 = animator
    }

    constructor(
        zConst: Boolean,
        repository: SaleRepository,
        query: Map<String, String>,
    ) : this(repository, zConst, query, 2)

    override suspend fun invoke(scope: Any?): Any? {
when (arity) {
            0 -> {
                val `$this$perform` = ar2 as RoomDatabase
        val `$labels` = ar3 as Array<String>
        val connection = scope as b1_2
        // The invalidation tracker calls before and after the transaction run only when
        // connection.b() is false; the same check after the transaction returns Unit early and
        // skips the maintenance steps.
        if (!connection.b()) {
          `$this$perform`.invalidationTracker.c()
        }
        connection.a(Transactor.SQLiteTransactionType.IMMEDIATE, i0_2(zConst, `$labels`))
        if (connection.b()) return Unit
        // SQLite refuses VACUUM inside an open transaction, so the FULL WAL checkpoint and VACUUM
        // are issued only after the IMMEDIATE transaction has finished.
        ConnectionUser.runSuspend(connection, "PRAGMA wal_checkpoint(FULL)")
        ConnectionUser.runSuspend(connection, "VACUUM")
        `$this$perform`.invalidationTracker.b()
            }
            1 -> {
                val receiver = ar2 as z0_2
            // A null value means nothing is pending and the handler is skipped; otherwise the
            // value is cleared even when the handler is null, so each value is delivered at most
            // once.
            val value = receiver.value as Event?
            if (value != null) {
                val handler = ar3 as StateEventHandler?
                val ev = if (zConst) ActiveStateEvent(value) else InactiveStateEvent(value)
                handler?.handle(ev)
                receiver.value = null
            }
            }
            2 -> {
                val `this$0` = ar2 as SaleRepository
        val q = ar3 as Map<String, String>
        // With zConst false the server is never called.
        if (!zConst) {
          return Success(`this$0`.querySales(q))
        }
        val result: ApiResult = try {
          val response = `this$0`.api.getSalesSummary(q)
          val body = response.body
          val raw = response.rawResponse
          val code = raw.statusCode
          // A success with a body becomes Success; a success with a null body becomes an UNKNOWN
          // failure carrying the status code; any other status, or any thrown exception, is mapped
          // by ApiErrorMapper.
          if (raw.succeeded() && body != null) {
            Success(body)
          } else if (raw.succeeded()) {
            Failure(
              ApiError(
                ErrorKind.UNKNOWN,
                "empty_success_body",
                "Something went wrong. Please try again.",
                code,
                true,
                debugMessage = "HTTP " + code +
                  " succeeded but the response body was null or did not match the expected shape.",
              ),
            )
          } else {
            Failure(ApiErrorMapper.fromResponse(response))
          }
        } catch (e: Throwable) {
          Failure(ApiErrorMapper.fromThrowable(e))
        }
        when (result) {
          is Failure -> {
            // Only network failures fall back to the local rows.
            if (result.error.kind != ErrorKind.NETWORK) return result
            return Success(`this$0`.querySales(q))
          }
          is Success -> {
            val remote = (result.value as ReceiptsSearchDto).rows.map { dto ->
              SaleHistoryRow(
                dto.id,
                dto.displayNumber ?: dto.receiptNumber,
                dto.createdAt,
                dto.cashierName,
                dto.customerName,
                dto.paymentMethod,
                dto.currency,
                Decimals.parse(dto.total),
                dto.status,
                dto.fiscalStatus,
                null,
                dto.reference,
              )
            }
            val local = `this$0`.querySales(q)
            // A remote row replaces the local row with the same id or the same non-blank reference;
            // local rows without a remote match are kept.
            val remaining = local.toMutableList()
            // Each matched local row is removed from remaining, so one local row is consumed by at
            // most one remote row. Example: local ids 1 and 2, with 2 carrying reference R; remote
            // id 3 with reference R and remote id 4. Remote 3 takes local 2 by reference, remote 4
            // matches nothing, and the result is remotes 3 and 4 plus local 1.
            val merged = remote.map { row ->
              val match = remaining.firstOrNull { candidate ->
                candidate.id == row.id ||
                  (!row.reference.isNullOrBlank() && candidate.reference == row.reference)
              }
              if (match != null) {
                remaining.remove(match)
              }
              row.copy(localState = null)
            }
            // The final order comes only from RowComparator(0), not from server or local order.
            return Success((merged + remaining).sortedWith(RowComparator(0)))
          }
        }
            }
            3 -> {
                val `$this$triggerSyncAfterShiftClose` = ar1 as ShiftCloseViewModel
        val amount = ar2 as BigDecimal
        val reason = ar3 as String
        val current = `$this$triggerSyncAfterShiftClose`.stateHolder
        val result = withContext(
      Dispatchers.IO,
      CloseShiftTask(`$this$triggerSyncAfterShiftClose`.shiftRepository, amount, reason),
    ) as ApiResult
        when (result) {
      is Failure -> {
        // On failure closeSummary keeps its previous value.
        current.value = current.value.copy(
          isBusy = false,
          error = result.error.message,
        )
      }
      is Success -> {
        val response = result.value as ShiftCloseResponseDto
        val report = response.zReport ?: response.printableReport
        current.value = current.value.copy(
          isBusy = false,
          error = when {
            response.alreadyClosed -> "This shift was already closed. Showing the Z-report."
            response.status == "queued_offline" -> response.message
            report == null -> "Shift closed, but the server returned no Z-report."
            else -> null
          },
          closeSummary = report,
        )
        // Printing also happens for an already-closed shift when a report came back.
        if (zConst && report != null) {
          `$this$triggerSyncAfterShiftClose`.printZReport(report)
        }
      }
    }
        // Sync scheduling and reloading run after either outcome, once the state has been updated.
        SyncWorker.scheduleSyncNow(`$this$triggerSyncAfterShiftClose`.context)
        `$this$triggerSyncAfterShiftClose`.loadData()
            }
            else -> {
                val `$this$this_executeLaunchTaskAndRequeue` = ar1 as FloatAnimator
        val transform = ar2 as FloatAnimationTarget
        // The callback runs only after animateTo returns.
        FloatAnimator.animateTo(
      `$this$this_executeLaunchTaskAndRequeue`,
      if (zConst) 1f else 0f,
      transform,
    )
        (ar3 as () -> Unit).invoke()
            }
        }
        return Unit
    }
}
