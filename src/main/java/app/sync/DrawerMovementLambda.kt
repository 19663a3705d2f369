/*
 * Sends a cash-drawer pay-in or pay-out for the current shift as a signed "cash_event" request.
 * invoke builds the request through the owner's builder and passes it to enqueueAndSync. It then
 * returns Success with an empty response DTO, so the result does not depend on any server reply.
 */
package app.sync

import app.settings.PosSettings
import app.shared.Result2
import app.shared.Success
import java.math.BigDecimal
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import zw.co.intuitone.pos.core.session.userId
import zw.co.intuitone.pos.data.remote.dto.DrawerTransactionResponseDto

internal class DrawerMovementLambda(
    private val owner: ShiftCloseRepository,
    private val clientUuid: String,
    private val isPayIn: Boolean,
    private val amount: BigDecimal,
    private val reason: String?,
    private val note: String?,
    private val request: PosSettings,
) {

    suspend operator fun invoke(): Result2<DrawerTransactionResponseDto> {
        val envelope = owner.builder
        val shiftId = request.openShiftId
        val shiftClientUuid = request.openShiftClientUuid
        // A user id of zero or below counts as no operator, so operator_id is left out.
        val operatorId = owner.session.userId.takeIf { it > 0 }

        envelope.buildSignedRequest(
            type = "cash_event",
            clientUuid = clientUuid,
            data = buildJsonObject {
                put("movement", if (isPayIn) "pay_in" else "pay_out")
                put("amount", amount.toPlainString())
                reason?.let { put("reason", it) }
                note?.let { put("note", it) }
                shiftId?.let { put("register_id", it) }
                // The shift's client uuid is sent only when there is no server shift id, for
                // example when only a locally created shift exists. When both are set, only
                // register_id is sent.
                shiftClientUuid.takeIf { shiftId == null }?.let { put("register_client_uuid", it) }
                operatorId?.let { put("operator_id", it) }
            },
        ).also { owner.enqueueAndSync(it) }
        return Success(DrawerTransactionResponseDto())
    }
}
