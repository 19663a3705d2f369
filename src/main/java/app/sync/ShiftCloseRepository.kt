package app.sync

import android.content.Context
import app.model.ShiftSnapshot
import app.network.ApiErrorMapper
import app.settings.PosSettings
import java.util.UUID
import kotlinx.serialization.json.put
import retrofit2.Response
import zw.co.intuitone.pos.core.session.hasAllCapabilities
import zw.co.intuitone.pos.core.session.permissions
import zw.co.intuitone.pos.core.session.userId
import zw.co.intuitone.pos.core.session.userName
import zw.co.intuitone.pos.data.remote.dto.ShiftOpenRequest
import zw.co.intuitone.pos.data.remote.dto.ShiftOpenResponseDto
import zw.co.intuitone.pos.data.remote.dto.ShiftReportBody
import app.db.ProductDao as OutboxDao
import app.db.OutboxEntity
import app.db.Utils
import app.settings.SettingsStore as AppPreferences
import app.shared.ApiError
import app.shared.ErrorKind
import app.shared.Failure
import app.shared.Result2
import app.shared.Success
import app.ui2.putString
import java.math.BigDecimal
import java.time.Instant
import json.PayloadBuilder
import json.build
import zw.co.intuitone.pos.data.remote.dto.ShiftCurrentDto
import remote.api.PosApi
import sync.SyncRequestFactory
import zw.co.intuitone.pos.core.session.SessionStore
import zw.co.intuitone.pos.core.session.*
import zw.co.intuitone.pos.data.remote.dto.ShiftCloseRequest
import zw.co.intuitone.pos.data.remote.dto.ShiftCloseResponseDto
import zw.co.intuitone.pos.data.sync.SyncWorker

class ShiftCloseRepository(
    internal val api: PosApi,
    internal val session: SessionStore,
    internal val prefs: AppPreferences,
    private val outboxDao: OutboxDao,
    internal val builder: SyncRequestFactory,
    /** Used to request a sync after a write is queued. */
    private val context: Context,
) {

    /**
     * Close the open shift: queue a `shift_close` (register_id or, without one,
     * register_client_uuid + closing counted amount + optional note and operator)
     * keyed by [clientUuid], request a sync, then return a success built from the
     * open-shift figures stored in preferences (which are cleared), a fresh
     * closed_at and the given closing amount.
     */
    suspend fun closeShift(
        clientUuid: String,
        registerId: Long?,
        registerClientUuid: String?,
        closingAmount: BigDecimal,
        closingNote: String?,
        operatorId: Long?,
    ): Result2<ShiftCloseResponseDto> {
        // The register client uuid is only sent when there is no register id.
        val registerClientRef = if (registerId == null) registerClientUuid else null
        val payload = PayloadBuilder(0, false).apply {
            if (registerId != null) Utils.putLong(registerId, this, "register_id")
            if (registerClientRef != null) putString("register_client_uuid", registerClientRef)
            // toPlainString avoids exponent notation, so an amount of 1E+2 is sent as "100".
            putString("closing_amount", closingAmount.toPlainString())
            // Null or blank notes are left out of the payload.
            closingNote?.takeIf { !it.isBlank() }?.let { putString("closing_note", it) }
            if (operatorId != null) Utils.putLong(operatorId, this, "operator_id")
        }.build()

        // The returned result is built locally and is not a server response. The close is only
        // queued here.
        enqueueAndSync(builder.create("shift_close", clientUuid, payload))

        // Read before the open shift is cleared, so the response can carry its opening time and
        // amount.
        val shiftStatus = prefs.settings
        prefs.clearOpenShift()
        return Success(
            ShiftCloseResponseDto(
                shiftId = registerId,
                openedAt = shiftStatus.openShiftOpenedAt,
                closedAt = Instant.now().toString(),
                openingFloat = shiftStatus.openShiftOpeningAmount?.toDoubleOrNull() ?: 0.0,
                countedCash = closingAmount.toDouble(),
            ),
        )
    }

    /** Whether the back end has a shift open on this register (GET shifts/current), or the mapped failure. */
    suspend fun checkShiftOpen(): Result2<ShiftCurrentDto> = try {
        val response = api.getCurrentShift()
        val body = response.body()
        if (response.isSuccessful && body != null) Success(body) else Failure(ApiErrorMapper.fromResponse(response))
    } catch (e: Exception) {
        Failure(ApiErrorMapper.fromThrowable(e))
    }

    /**
     * Close the open shift kept on this till with [closingAmount] counted: keyed by a fresh
     * client uuid, on the server's register id or, for a shift opened offline, its client uuid.
     * A shift the server holds is closed there first, which answers with its Z report; when the
     * server cannot be reached (or the shift was opened offline) the close is queued.
     */
    suspend fun closeShift(closingAmount: Double, closingNote: String? = null): Result2<ShiftCloseResponseDto> {
        val open = prefs.settings
        val clientUuid = UUID.randomUUID().toString()
        open.openShiftId?.let { registerId ->
            val outcome = call { api.closeShift(ShiftCloseRequest(closingAmount, closingNote?.takeIf { it.isNotBlank() }, clientUuid, registerId)) }
            if (outcome is Success) prefs.clearOpenShift()
            if (outcome is Success || (outcome as Failure).error.kind != ErrorKind.NETWORK) return outcome
        }
        return closeShift(
            clientUuid,
            open.openShiftId,
            open.openShiftClientUuid,
            BigDecimal(closingAmount.toString()),
            closingNote,
            session.userId.takeIf { it > 0L },
        )
    }

    /**
     * Open a shift with [openingAmount] as the float: online first; when the server cannot be
     * reached the opening is queued as a `shift_open` row and the shift is kept on this till.
     */
    suspend fun openShift(openingAmount: BigDecimal): Result2<ShiftOpenResponseDto> {
        // Permission is checked before any network call, so a denied operator never reaches the
        // server or the outbox.
        if (!session.hasAllCapabilities && !session.permissions.contains("open_cash_register")) {
            return permissionDenied()
        }
        val operatorId = session.userId.takeIf { it > 0L }
        val outcome = call { api.openShift(ShiftOpenRequest(openingAmount.toDouble(), operatorId)) }
        if (outcome is Success) {
            val dto = outcome.value
            val shiftId = dto.registerId
            if (dto.success && shiftId != null) {
                prefs.saveOpenShift(shiftId, shiftId, session.userName, dto.openedAt, openingAmount.toPlainString())
            }
            return outcome
        }
        if ((outcome as Failure).error.kind != ErrorKind.NETWORK) return outcome
        val clientUuid = UUID.randomUUID().toString()
        val openedAt = Instant.now()
        val payload = PayloadBuilder(0, false).apply {
            putString("opening_amount", openingAmount.toPlainString())
            if (operatorId != null) Utils.putLong(operatorId, this, "operator_id")
            put("opened_at_ms", openedAt.toEpochMilli())
        }.build()
        // The outbox entry is queued before the till records the shift.
        enqueueAndSync(builder.create("shift_open", clientUuid, payload))
        prefs.saveOfflineShift(clientUuid, session.userName, openedAt.toString(), openingAmount.toPlainString())
        return Success(ShiftOpenResponseDto(openingAmount.toDouble(), openedAt.toString()))
    }

    /**
     * The open shift: a shift opened offline is read from prefs; otherwise the server's current
     * shift, remembered in prefs, and when the server cannot be reached the remembered one.
     */
    suspend fun getOpenShift(): Result2<ShiftSnapshot> {
        val current = prefs.settings
        if (current.openShiftClientUuid != null && current.openShiftId == null) return Success(cachedShift(current))
        val outcome = call { api.getCurrentShift() }
        if (outcome is Failure) {
            val cached = prefs.settings
            return if (outcome.error.kind == ErrorKind.NETWORK && cached.openShiftId != null) Success(cachedShift(cached)) else outcome
        }
        val payload = (outcome as Success).value
        val report = payload.report
        val drawer = report?.cashDrawer
        val shiftId = report?.shiftId ?: payload.registerId
        // Going through the Double's string keeps the printed decimal (0.1, not 0.1000000000000000055...).
        val openingAmount = BigDecimal((drawer?.startingCash ?: 0.0).toString())
        val snapshot = ShiftSnapshot(
            open = payload.hasOpenShift,
            id = shiftId,
            shiftNumber = shiftId,
            openedBy = report?.userName,
            openedAt = report?.openedAt,
            openingAmount = openingAmount,
            expectedCash = drawer?.let { BigDecimal(it.expectedCash.toString()) },
            cashSale = drawer?.let { BigDecimal(it.cashSale.toString()) },
            grossSales = report?.salesSummary?.let { BigDecimal(it.grossSales.toString()) },
            paidIn = report?.drawerEvents?.filter { it.movement == "pay_in" }?.sumOf { it.amount }?.toBigDecimal(),
            paidOut = report?.drawerEvents?.filter { it.movement == "pay_out" }?.sumOf { it.amount }?.toBigDecimal(),
            report = report,
        )
        if (payload.hasOpenShift) {
            prefs.saveOpenShift(shiftId, shiftId, report?.userName, report?.openedAt, openingAmount.toPlainString())
        } else {
            prefs.clearOpenShift()
        }
        return Success(snapshot)
    }

    private fun cachedShift(cached: PosSettings) = ShiftSnapshot(
        open = true,
        id = cached.openShiftId,
        shiftNumber = cached.openShiftNumber,
        openedBy = cached.openShiftOpenedBy,
        openedAt = cached.openShiftOpenedAt,
        openingAmount = cached.openShiftOpeningAmount?.toBigDecimalOrNull() ?: BigDecimal.ZERO,
        expectedCash = null,
        cashSale = null,
        grossSales = null,
        paidIn = null,
        paidOut = null,
        report = null,
    )

    /** A pay in ([payIn]) or pay out keyed by [reference]; offline it is queued as a `cash_event`. */
    suspend fun recordDrawerTransaction(reference: String, payIn: Boolean, amount: BigDecimal, reason: String?, note: String?) =
        RecordDrawerTransactionJob(this, reference, payIn, amount, reason.orEmpty(), note.orEmpty())()

    /** The X (open) or Z (closed) report of shift [shiftId], or null when it cannot be had. */
    suspend fun shiftReport(shiftId: Long): ShiftReportBody? = (call { api.getShiftReport(shiftId) } as? Success)?.value?.report

    private suspend fun <T> call(request: suspend () -> Response<T>): Result2<T> = try {
        val response = request()
        val body = response.body()
        if (response.isSuccessful && body != null) Success(body) else if (response.isSuccessful) {
            Failure(ApiError(ErrorKind.UNKNOWN, "empty_success_body", "Something went wrong. Please try again.", response.code(), true))
        } else {
            Failure(ApiErrorMapper.fromResponse(response))
        }
    } catch (t: Throwable) {
        Failure(ApiErrorMapper.fromThrowable(t))
    }

    /**
     * A 403-shaped "you do not have permission" failure for a shift action the
     * user may not perform.
     */
    fun permissionDenied(): Failure = Failure(
        ApiError(
            kind = ErrorKind.FORBIDDEN,
            message = "You do not have permission for this shift action.",
            httpStatus = 403,
        ),
    )

    internal suspend fun enqueueAndSync(entity: OutboxEntity) {
        // If the insert throws, closeShift throws before the open shift is cleared.
        outboxDao.insertProduct(entity)
        // A scheduling failure is ignored. The entry stays in the outbox and the close still
        // reports success.
        runCatching { SyncWorker.scheduleSyncNow(context) }
    }
}
