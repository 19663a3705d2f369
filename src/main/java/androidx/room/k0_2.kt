/*
 * Holds two suspend bodies, chosen by arity. Code 0 passes the database's connection manager a
 * j0_2 with code 0 that carries the labels and zConst, and any other code animates a FloatAnimator
 * to 1f when zConst is true, or to 0.8f otherwise.
 */
package androidx.room

import app.state.FloatAnimationTarget
import app.state.FloatAnimator

class k0_2(
    private val ar2: Any?,
    private val zConst: Boolean,
    private val ar3: Any?,
    private val arity: Int,
) : suspend (Any?) -> Any? {
    override suspend fun invoke(scope: Any?): Any? {
when (arity) {
            0 -> {
                val `$this$asTransactionRunner` = ar2 as RoomDatabase
        val `$labels` = ar3 as Array<String>
        val connectionManager = `$this$asTransactionRunner`.connectionManager
        connectionManager.f.H(false, j0_2(`$this$asTransactionRunner`, zConst, `$labels`, 0))
            }
            else -> {
                val `$this$animateTo` = ar2 as FloatAnimator
        val transform = ar3 as FloatAnimationTarget
        FloatAnimator.animateTo(
      `$this$animateTo`,
      if (zConst) 1f else 0.8f,
      transform,
    )
            }
        }
        return Unit
    }
}
