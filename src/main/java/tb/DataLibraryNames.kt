package tb

import kotlinx.coroutines.flow.MutableStateFlow

// Names the compiled build gave to kotlinx.coroutines.flow statics, pointed at the real ones
// (only the member the data layer calls).

object o0_2 {
    fun <T> c(value: T): MutableStateFlow<T> = MutableStateFlow(value)
}

typealias MutableSessionState<T> = MutableStateFlow<T>

object StateFlowFactory {
    fun <T> create(value: T): MutableStateFlow<T> = MutableStateFlow(value)
}
