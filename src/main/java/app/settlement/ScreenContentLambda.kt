/*
 * Draws a dialog body with the signature (Modifier, Composer, Int). It shows a ContentDialog for
 * the phase held in the given state and gives it a remembered dismiss callback and inner content.
 * Variant 0 reads a CreditDetailUiState and remembers a DelayedCallback on a SettlementViewModel.
 * It passes extra as a MutableState to DialogContent. Other variants read a CreditUiState and
 * remember a ViewModelCallAction on a CreditDetailViewModel. They pass extra as a String to
 * CreditDialogContent. The callback is rebuilt only when the view model instance or the id
 * changes.
 */
package app.settlement

import androidx.lifecycle.ViewModel
import content.CreditDialogContent
import content.DialogContent
import credit.CreditDetailViewModel
import app.settlement.CreditUiState
import app.coroutine.ViewModelCallAction
import app.ui2.FeedbackComponentsKt
import app.lambda.ComposableLambdas
import androidx.compose.runtime.Composer
import runtime.MutableState
import androidx.compose.ui.Modifier
import w1.end

class ScreenContentLambda(
    private val owner: ViewModel,
    private val id: Long,
    private val state: MutableState<*>,
    private val extra: Any?,
    private val variant: Int,
) : (Modifier, Composer, Int) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(mod: Modifier, composer: Composer, changed: Int) {
        if (variant == 0) {
            val settlementViewModel = owner as SettlementViewModel
            // If the caller left the modifier bits (mask 6) unset, the composer compares the
            // modifier itself: 4 means it changed and 2 means it is the same. Example: changed=16
            // with the same modifier gives dirty=18, and 18 and 0x13 = 18, so it can skip.
            // changed=0 gives dirty=2, and 2 ≠ 18, so it redraws.
            val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(mod)) 4 else 2) else changed
            // Nothing to redraw when the modifier is unchanged and the group can be skipped
            if ((dirty and 0x13) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // In this variant the state must hold a CreditDetailUiState, or the cast throws.
                val phase = (state.value as CreditDetailUiState).phase
                // Remembers the dismiss callback for this view model and id
                composer.startReplaceGroup(-1633490746)
                // The non-short-circuit or makes both changed checks run, so both of their slots
                // are recorded on every pass.
                val cb_invalid = composer.changedInstance(settlementViewModel) or composer.changed(id)
                var rem = composer.rememberedValue()
                // Composer.Empty means nothing has been remembered yet, which is the case on the
                // first composition.
                if (cb_invalid || rem === Composer.Empty) {
                    rem = DelayedCallback(settlementViewModel, id, 1)
                    composer.updateRememberedValue(rem)
                }
                // This closes the replace group opened just above. The start and end calls must
                // stay paired.
                composer.end(false)
                FeedbackComponentsKt.ContentDialog(
                    phase,
                    rem as () -> Unit,
                    ComposableLambdas.rememberComposableLambda(
                        936473303,
                        DialogContent(mod, state, extra as MutableState<*>, 3),
                        composer
                    ),
                    composer,
                    384
                )
            }
        } else {
            val creditViewModel = owner as CreditDetailViewModel
            val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(mod)) 4 else 2) else changed
            // Nothing to redraw when the modifier is unchanged and the group can be skipped
            if ((dirty and 0x13) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // In this variant the state must hold a CreditUiState, and extra must be a String.
                val phase = (state.value as CreditUiState).phase
                // Remembers the dismiss callback for this view model and id
                composer.startReplaceGroup(-1633490746)
                val cb_invalid = composer.changedInstance(creditViewModel) or composer.changed(id)
                var rem = composer.rememberedValue()
                if (cb_invalid || rem === Composer.Empty) {
                    // Here the dismiss action is a ViewModelCallAction on the credit view model
                    // instead of a DelayedCallback.
                    rem = ViewModelCallAction(creditViewModel, id, 0)
                    composer.updateRememberedValue(rem)
                }
                // This closes the replace group opened for this branch.
                composer.end(false)
                FeedbackComponentsKt.ContentDialog(
                    phase,
                    rem as () -> Unit,
                    ComposableLambdas.rememberComposableLambda(
                        734881973,
                        CreditDialogContent(mod, state, extra as String, creditViewModel),
                        composer
                    ),
                    composer,
                    384
                )
            }
        }
    }
}
