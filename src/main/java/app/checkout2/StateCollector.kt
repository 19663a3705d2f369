/*
 * Runs one of five flow-collection jobs in emit, chosen by kind, using the untyped slots first,
 * second and third, whose meaning differs per kind. The branches cast their slots and the emitted
 * value on every call, so a wrongly typed slot fails with ClassCastException only once a value
 * arrives. The secondary constructor builds kind 3 from a delegate collector and its coroutine
 * context.
 */
package app.checkout2

import androidx.room.RoomDatabase
import app.coroutine.SuspendTask
import app.dbutil.DatabaseCalls
import app.dispatch.Undispatched
import app.event.ValueEvent
import app.state.PromptInput
import app.receipt.ReceiptModel
import app.runtime.MutableValue
import app.runtime.StateHolder
import app.runtime.ValueTracker
import app.threadcontext.ContextUtils
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector

/** Flow collector whose handling of each value is chosen by [kind]. */
@Suppress("UNCHECKED_CAST")
class StateCollector(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : FlowCollector<Any?> {
    constructor(delegate: FlowCollector<*>, context: CoroutineContext) : this(
        first = context,
        second = ContextUtils.contextElements(context),
        third = SuspendTask(delegate as FlowCollector<Any?>, null, 14),
        kind = 3,
    )

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Emits the receipt's server id, looking it up by client id once the receipt is synced.
                val collector = first as FlowCollector<Long?>
                val status = value as SyncStatus
                val r = second as ReceiptModel
                // For example, a receipt that already has a server id emits it with no query. One
                // with no server id, a client id and status SYNCED emits the id of the order found
                // by that client id, or null if none is found. Any other case emits null.
                val resolved = r.serverTransactionId
                    ?: if (r.clientUuid != null && status == SyncStatus.SYNCED) {
                        (third as ReprintViewModel).saleDao.findOrder(r.clientUuid)?.serverTransactionId
                    } else {
                        null
                    }
                collector.emit(resolved)
            }
            1 -> {
                val ev = value as ValueEvent
                // Lists of zero or one entry drop the event; with two or more, the flag is set to
                // true and the tracker gets the event's value.
                if (((first as StateHolder<*>).value as List<*>).size > 1) {
                    (second as StateHolder<Any?>).value = true
                    (third as ValueTracker).update(ev.value)
                }
            }
            2 -> {
                // When not ready the value becomes false without calling the function in third;
                // when ready that function gets the current text and selection, and its result is
                // cast to Boolean.
                val isReady = value as Boolean
                val prompt = second as PromptInput
                (first as MutableValue<Any?>).value =
                    if (isReady)
                        ((third as StateHolder<*>).value as (Any?, Any?) -> Any?)(
                            prompt.textField.text(),
                            prompt.selection.value,
                        ) as Boolean
                    else
                        false
            }
            3 -> {
                Undispatched.withContext(first as CoroutineContext, value, second, third as SuspendTask)
            }
            else -> {
                // Runs the query against the database on each change set and emits its result.
                val collector = first as FlowCollector<Any?>
                value as Set<*>
                val database = second as RoomDatabase
                val function = third as Function1<*, *>
                // The lambda either returns a result at once or suspends until runSuspending
                // resumes the continuation, so emit follows only after the query ends and results
                // arrive in the order of the change sets.
                val result = suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    DatabaseCalls.runSuspending(database, continuation, function, true, false)
                }
                collector.emit(result)
            }
        }
    }
}
