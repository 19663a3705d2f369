/*
 * Maps enter and exit animation data to the spec or value wanted for a transition, with kind
 * choosing among four mappings. Kinds 0 and 2 read a transition segment and return a spec; kind 1
 * and any other kind read a single ReceiptUiState and return a Float.
 */
package app.animation

import app.state.SnapshotRepository

// Picks the enter or exit animation spec, or the target value, for the current
// transition segment between PreEnter, Visible and PostExit.
class TransitionSpecSelector(
    private val enterSpec: GatewayPrompt,
    private val exitSpec: ColorDefaults,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(state: Any?): Any? {
        return when (kind) {
            0 -> {
                val transition = state as SnapshotRepository
                when {
                    // A missing fade on the entering or exiting side falls back to DEFAULT_SPEC,
                    // as does any segment other than these two.
                    transition.isTransition(ReceiptUiState.PreEnter, ReceiptUiState.Visible) -> enterSpec.data.fade?.spec ?: EmptyTransferKind.DEFAULT_SPEC
                    transition.isTransition(ReceiptUiState.Visible, ReceiptUiState.PostExit) -> exitSpec.data.fade?.spec ?: EmptyTransferKind.DEFAULT_SPEC
                    else -> EmptyTransferKind.DEFAULT_SPEC
                }
            }
            1 -> {
                when (state as ReceiptUiState) {
                    // Visible is always 1f, while PreEnter and PostExit use their side's fade
                    // alpha; for example, an enter fade alpha of 0f gives 0f at PreEnter.
                    ReceiptUiState.PreEnter -> enterSpec.data.fade?.alpha ?: 1f
                    ReceiptUiState.Visible -> 1f
                    ReceiptUiState.PostExit -> exitSpec.data.fade?.alpha ?: 1f
                }
            }
            2 -> {
                val transition = state as SnapshotRepository
                when {
                    // Every segment yields DEFAULT_SPEC in this kind.
                    transition.isTransition(ReceiptUiState.PreEnter, ReceiptUiState.Visible) -> EmptyTransferKind.DEFAULT_SPEC
                    transition.isTransition(ReceiptUiState.Visible, ReceiptUiState.PostExit) -> {
                        exitSpec.data
                        EmptyTransferKind.DEFAULT_SPEC
                    }
                    else -> EmptyTransferKind.DEFAULT_SPEC
                }
            }
            else -> {
                when (state as ReceiptUiState) {
                    ReceiptUiState.PreEnter, ReceiptUiState.Visible -> Unit
                    ReceiptUiState.PostExit -> exitSpec.data
                }
                1f
            }
        }
    }
}
