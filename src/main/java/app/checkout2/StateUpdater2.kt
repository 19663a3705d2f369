package app.checkout2

import kotlinx.coroutines.flow.update

/** Sets the checkout error text or the gateway prompt status from a message. */
class StateUpdater2(
    val owner: CheckoutState,
    val kind: Int,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        when (kind) {
            // Any other kind changes only an existing prompt; a null prompt stays null.
            0 -> owner.uiState.update { it.copy(error = p1) }
            else -> owner.uiState.update { state ->
                state.copy(gatewayPrompt = state.gatewayPrompt?.copy(busy = false, status = p1))
            }
        }
    }
}
