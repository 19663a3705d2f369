// Names the compiled build gave to kotlinx.coroutines' flow internals (kotlinx.coroutines.flow.internal),
// pointed at the real classes.
@file:Suppress("ClassName", "unused")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package ub

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlow

typealias e_2 = ChannelFlow<Any?>

/** ChannelFlow.produceImpl(scope) */
fun ChannelFlow<Any?>.g(scope: CoroutineScope): ReceiveChannel<Any?> = produceImpl(scope)

/** NopCollector */
object t_2 {
    @JvmField
    val J: FlowCollector<Any?> = UbInternals.nopCollector()
}
