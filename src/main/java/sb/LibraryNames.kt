// Names the compiled build gave to kotlinx.coroutines channel classes (kotlinx.coroutines.channels),
// pointed at the real classes.
@file:Suppress("ClassName", "unused")

package sb

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

typealias v = ProducerScope<Any?>

/** ProduceKt: a = awaitClose(block) */
object t_2 {
    @JvmStatic
    suspend fun a(scope: ProducerScope<*>, block: () -> Unit) = scope.awaitClose(block)
}
