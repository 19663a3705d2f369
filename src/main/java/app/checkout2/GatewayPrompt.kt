package app.checkout2

import app.json.PosGateway
import java.math.BigDecimal

/**
 * Immutable state for a gateway payment prompt; change it with copy.
 */
data class GatewayPrompt(
    val methodKey: String,
    val gateway: PosGateway,
    val amount: BigDecimal,
    val busy: Boolean,
    val status: String?,
) {
    /** While the prompt is sent and polled, the dialog neither closes nor sends again. */
    val submitting: Boolean get() = busy
}
