// Names the compiled build's readers gave to kotlinx.coroutines flow classes (kotlinx.coroutines.flow),
// pointed at the real classes.
@file:Suppress("unused")

package flow

typealias MutableStateFlow<T> = kotlinx.coroutines.flow.MutableStateFlow<T>

fun <T> MutableStateFlow(value: T): kotlinx.coroutines.flow.MutableStateFlow<T> = kotlinx.coroutines.flow.MutableStateFlow(value)
