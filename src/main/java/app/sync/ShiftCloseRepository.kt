package app.sync

import android.content.Context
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
import app.network.ApiErrorMapper
import zw.co.intuitone.pos.data.remote.dto.ShiftCurrentDto
import zw.co.intuitone.pos.data.remote.dto.ShiftOpenRequest
import zw.co.intuitone.pos.data.remote.dto.ShiftOpenResponseDto
import remote.api.PosApi
import sync.SyncRequestFactory
import zw.co.intuitone.pos.core.session.SessionStore
import zw.co.intuitone.pos.core.session.*
import zw.co.intuitone.pos.data.remote.dto.ShiftCloseResponseDto
import zw.co.intuitone.pos.data.sync.SyncWorker

class ShiftCloseRepository(
    private val api: PosApi,
    private val session: SessionStore,
    private val prefs: AppPreferences,
    private val outboxDao: OutboxDao,
    private val builder: SyncRequestFactory,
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

    /** Opens a shift with [openingAmount] on the back end (POST shifts/open) and records it on this terminal. */
    suspend fun openShift(openingAmount: BigDecimal): Result2<ShiftOpenResponseDto> = try {
        val response = api.openShift(ShiftOpenRequest(openingAmount.toDouble(), session.userId.takeIf { it > 0L }))
        val body = response.body()
        if (response.isSuccessful && body != null && body.success) {
            prefs.saveOpenShift(body.registerId, body.registerId, session.userName, body.openedAt, openingAmount.toPlainString())
            Success(body)
        } else {
            Failure(ApiErrorMapper.fromResponse(response))
        }
    } catch (e: Exception) {
        Failure(ApiErrorMapper.fromThrowable(e))
    }

    /**
     * A 403-shaped "you do not have permission" failure for a shift action the
     * user may not perform.
     */
    fun permissionDenied(): Result2<ShiftCloseResponseDto> = Failure(
        ApiError(
            kind = ErrorKind.FORBIDDEN,
            message = "You do not have permission for this shift action.",
            httpStatus = 403,
        ),
    )

    private suspend fun enqueueAndSync(entity: OutboxEntity) {
        // If the insert throws, closeShift throws before the open shift is cleared.
        outboxDao.insertProduct(entity)
        // A scheduling failure is ignored. The entry stays in the outbox and the close still
        // reports success.
        runCatching { SyncWorker.scheduleSyncNow(context) }
    }
}
