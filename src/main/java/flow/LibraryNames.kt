// Names the compiled build's readers gave to kotlinx.coroutines flow classes (kotlinx.coroutines.flow),
// pointed at the real classes.
@file:Suppress("unused")

package flow

typealias MutableStateFlow<T> = kotlinx.coroutines.flow.MutableStateFlow<T>

/** StateFlowImpl.updateState(expected, new): with no expected state it sets the value; else it sets it only while the value is still expected. */
fun <T> MutableStateFlow<T>.update(expected: T?, value: T): Boolean =
    if (expected == null) { this.value = value; true } else compareAndSet(expected, value)
