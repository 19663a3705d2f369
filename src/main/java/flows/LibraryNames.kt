package flows

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn

// Names the compiled build gave to kotlinx.coroutines.flow (FlowKt, StateFlowImpl) members, pointed at the real ones.

object StateFlowFactory {
    @JvmStatic
    fun <T> mutableStateFlow(value: T): MutableStateFlow<T> = MutableStateFlow(value)

    @JvmStatic
    fun <T> asStateFlow(flow: MutableStateFlow<T>): StateFlow<T> = flow.asStateFlow()

    @JvmStatic
    fun <T> launchIn(flow: Flow<T>, scope: CoroutineScope) = flow.launchIn(scope)
}

/** StateFlowImpl.updateState(expected, new): sets the value. */
fun <T> MutableStateFlow<T>.updateState(@Suppress("UNUSED_PARAMETER") expected: Any?, value: T) {
    this.value = value
}
