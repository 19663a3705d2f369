package flow

import kotlinx.coroutines.flow.asStateFlow

// Names the compiled build gave to kotlinx.coroutines.flow's state flows, pointed at the real ones.

/** StateFlow */
typealias StateFlow2<T> = kotlinx.coroutines.flow.StateFlow<T>

object StateFlowFactory {
    /** MutableStateFlow(value) */
    fun <T> mutable(value: T): kotlinx.coroutines.flow.MutableStateFlow<T> = kotlinx.coroutines.flow.MutableStateFlow(value)

    /** asStateFlow(): the read-only view */
    fun <T> readOnly(flow: kotlinx.coroutines.flow.MutableStateFlow<T>): StateFlow2<T> = flow.asStateFlow()
}
