package tb

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

// Names the compiled build gave to kotlinx.coroutines.flow members, pointed at the real ones
// (the members the session and sync services call).

/** asStateFlow() */
fun <T> o0_2.f(flow: MutableStateFlow<T>): StateFlow<T> = flow.asStateFlow()

/** StateFlowImpl.updateState(expected, new): a null expected value sets the value unconditionally. */
@Suppress("UNCHECKED_CAST")
fun <T> MutableStateFlow<T>.i(expected: Any?, value: T): Boolean =
    if (expected == null) { this.value = value; true } else compareAndSet(expected as T, value)
