// Names the compiled build gave to kotlinx.coroutines classes and file classes, pointed at the real
// ones.
@file:Suppress("ClassName", "unused")

package kotlinx.coroutines

typealias l_2<T> = Deferred<T>

/** CoroutineScopeKt: b = cancel(cause), c = coroutineScope(block) */
object v {
    @JvmStatic
    fun b(scope: CoroutineScope, cause: CancellationException?) = scope.cancel(cause)

    @JvmStatic
    suspend fun <R> c(block: suspend CoroutineScope.() -> R): R = coroutineScope(block)
}
