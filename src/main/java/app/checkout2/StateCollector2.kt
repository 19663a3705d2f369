/*
 * Routes each emitted value to one of seven actions chosen by kind, with owner cast to whatever
 * that action needs: the reprint print status, an amount field's value, stylus handwriting, the
 * category list state, a string callback, a channel, or a one-shot capture that ends collection.
 * The kind picked at construction fixes which types owner and value must have, and a mismatch
 * throws ClassCastException on the first emit.
 */
package app.checkout2

import android.os.Build
import android.view.View
import app.db.CategoryCacheEntity
import app.db.PrintJobEntity
import app.ui.amount.AmountField
import app.ui.editor.CategoriesUiState
import app.ui.handwriting.EditorHolder
import app.ui.state.ValueHolder
import coroutines.channels.ChannelSender
import coroutines.channels.ChannelSink
import coroutines.flow.CollectionAbortedException
import coroutines.flow.EmptyMarker
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class StateCollector2(
    val kind: Int,
    val owner: Any,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val job = value as PrintJobEntity?
                if (job != null) {
                    val vm = owner as ReprintViewModel
                    // Rereads and retries until compareAndSet succeeds, so a concurrent change to
                    // uiState is not overwritten.
                    while (true) {
                        val prev = vm.uiState.value as ReceiptPrintState
                        // For REVIEW_REQUIRED with no lastErrorValue, the message ends with an
                        // empty suffix and isError is true; every other status sets isError false.
                        val next = prev.copy(
                            printing = false,
                            status = when (job.statusValue) {
                                "DISPATCHED" -> "Sent to printer."
                                "RETRYING" -> "Printing… the receipt prints as soon as the printer is ready."
                                "REVIEW_REQUIRED" -> "Check the printed receipt before requesting a duplicate. ${job.lastErrorValue ?: ""}"
                                else -> "Receipt queued for printing."
                            },
                            isError = job.statusValue == "REVIEW_REQUIRED",
                        )
                        if (vm.uiState.compareAndSet(prev, next)) break
                    }
                }
            }
            1 -> {
                val q = (value as Number).toFloat()
                val f = owner as AmountField
                f.state.setValue(q)
            }
            2 -> {
                // On devices below API 34 this kind does nothing.
                if (Build.VERSION.SDK_INT >= 34) {
                    val h = owner as EditorHolder
                    h.inputMethodManager().startStylusHandwriting(h.view as View)
                }
            }
            3 -> {
                val categories = value as List<CategoryCacheEntity>
                val vm = owner as app.ui.editor.CategoriesViewModel
                val s = vm.uiState.value as CategoriesUiState
                // Keeps canEdit and canDelete from the current state while replacing the list;
                // unlike kind 0 this is a plain read then write.
                val next = CategoriesUiState(
                    categories = categories,
                    pendingSyncCount = categories.count { it.pendingSync },
                    isLoading = false,
                    canEdit = s.canEdit,
                    canDelete = s.canDelete,
                )
                val st = vm.uiState
                st.value = next
            }
            4 -> {
                val applied = value as String
                val owner = owner as ValueHolder<(String) -> Unit>
                owner.value(applied)
            }
            5 -> {
                // Null values go into the channel as EmptyMarker.NONE.
                val v = value ?: EmptyMarker.NONE
                val ch = owner as ChannelSender
                val si = ch as ChannelSink
                si.channel.send(v)
            }
            else -> {
                (owner as Ref.ObjectRef<Any?>).element = value
                // Stores the value in the ref before throwing, so collection stops after the first
                // value and the caller can still read it.
                throw CollectionAbortedException(this)
            }
        }
    }
}
