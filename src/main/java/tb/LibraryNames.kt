// Names the compiled build gave to kotlinx.coroutines flow classes and functions
// (kotlinx.coroutines.flow), pointed at the real ones.
@file:Suppress("ClassName", "FunctionName", "unused")

package tb

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn

typealias b1_2 = kotlinx.coroutines.flow.MutableStateFlow<Any?>
typealias j0_2 = StateFlow<Any?>
typealias StateFlow2 = StateFlow<Any?>
typealias MutableStateFlow<T> = kotlinx.coroutines.flow.MutableStateFlow<T>
typealias MutableSessionState<T> = kotlinx.coroutines.flow.MutableStateFlow<T>

/** SharingStarted.WhileSubscribed with the compiled build's stop timeout (its $default mask 2 keeps stopTimeoutMillis) */
private val whileSubscribed: SharingStarted = SharingStarted.WhileSubscribed(5_000)

/** combine(flows) with a three-value transform */
@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, R> CombineFlow(flows: Array<out Flow<*>>, transform: suspend (T1, T2, T3) -> R): Flow<R> =
    combine(*flows) { values -> transform(values[0] as T1, values[1] as T2, values[2] as T3) }

/** combine(flows) with a five-value transform */
@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, T4, T5, R> e0_2(flows: Array<out Flow<*>>, transform: suspend (T1, T2, T3, T4, T5) -> R): Flow<R> =
    combine(*flows) { values ->
        transform(values[0] as T1, values[1] as T2, values[2] as T3, values[3] as T4, values[4] as T5)
    }

/** The block of a scoped flow (flowScope/scopedFlow): runs in a scope and emits to the collector. */
typealias l_2 = suspend CoroutineScope.(FlowCollector<*>) -> Unit

/** FlowKt */
object o0_2 {
    /** SharedFlow's NO_VALUE marker (an initial value that resets the replay cache) */
    @JvmField
    val a: Any = TbInternals.noValue()

    /** buffer(capacity) */
    @JvmStatic
    fun <T> g(flow: Flow<T>, capacity: Int): Flow<T> = flow.buffer(capacity)

    /** emitAll(channel); consume is always true in the compiled calls */
    @JvmStatic
    suspend fun <T> k(collector: FlowCollector<T>, channel: ReceiveChannel<T>, @Suppress("UNUSED_PARAMETER") consume: Boolean) =
        collector.emitAll(channel)

    /** first(predicate) */
    @JvmStatic
    suspend fun <T> m(flow: Flow<T>, predicate: suspend (T) -> Boolean): T = flow.first(predicate)

    /** MutableStateFlow(value) */
    @JvmStatic
    fun <T> c(value: T): kotlinx.coroutines.flow.MutableStateFlow<T> = kotlinx.coroutines.flow.MutableStateFlow(value)

    /** asStateFlow() */
    @JvmStatic
    fun <T> f(flow: kotlinx.coroutines.flow.MutableStateFlow<T>): StateFlow<T> = flow.asStateFlow()

    /** distinctUntilChanged() */
    @JvmStatic
    fun <T> j(flow: Flow<T>): Flow<T> = flow.distinctUntilChanged()

    /** first() */
    @JvmStatic
    suspend fun <T> l(flow: Flow<T>): T = flow.first()

    /** launchIn(scope) */
    @JvmStatic
    fun <T> o(flow: Flow<T>, scope: CoroutineScope): Job = flow.launchIn(scope)

    /** stateIn(scope, started, initialValue) */
    @JvmStatic
    fun <T> p(flow: Flow<T>, scope: CoroutineScope, started: SharingStarted, initialValue: T): StateFlow<T> =
        flow.stateIn(scope, started, initialValue)

    /** mapLatest(transform) */
    @JvmStatic
    @OptIn(ExperimentalCoroutinesApi::class)
    fun <T, R> q(flow: Flow<T>, transform: suspend (T) -> R): Flow<R> = flow.mapLatest(transform)
}

/** SharingStarted.Companion */
object r0_2 {
    @JvmField
    val a: SharingStarted = SharingStarted.Eagerly

    @JvmField
    val b: SharingStarted = SharingStarted.Lazily

    /** WhileSubscribed; mask is the compiled call's $default mask */
    @JvmStatic
    fun a(@Suppress("UNUSED_PARAMETER") mask: Int): SharingStarted = whileSubscribed
}

/** SharingStarted.Companion.WhileSubscribed, under another compiled name */
object DefaultDispatch {
    @JvmStatic
    fun of(@Suppress("UNUSED_PARAMETER") mask: Int): SharingStarted = whileSubscribed
}

/** MutableStateFlow(value) and stateIn */
object StateFlowFactory {
    @JvmStatic
    fun <T> create(value: T): kotlinx.coroutines.flow.MutableStateFlow<T> = kotlinx.coroutines.flow.MutableStateFlow(value)

    @JvmStatic
    fun <T> stateIn(flow: Flow<T>, scope: CoroutineScope, started: SharingStarted, initialValue: T): StateFlow<T> =
        flow.stateIn(scope, started, initialValue)
}
