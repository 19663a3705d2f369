// Names the compiled build gave to kotlinx.coroutines' flow internals (kotlinx.coroutines.flow.internal),
// pointed at the real classes.
@file:Suppress("ClassName", "unused")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package ub

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlow

typealias e_2 = ChannelFlow<Any?>

/** NopCollector */
object t_2 {
    @JvmField
    val J: FlowCollector<Any?> = UbInternals.nopCollector()
}
