/*
 * Immutable state of the PIN keypad screen and its terminal labels.
 */
package app.auth

data class PinUiState(
    val pin: String,
    val busy: Boolean,
    val error: String?,
    val terminalName: String?,
    val businessName: String?,
)
