// Name the compiled build gave to Compose's ComposableLambdaImpl (androidx.compose.runtime.internal),
// built by the real composableLambdaInstance; the compiled build's constructor takes the block
// before the tracked flag.
@file:Suppress("ClassName")

package e2

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

class h private constructor(private val impl: ComposableLambda) : ComposableLambda by impl {
    constructor(key: Int, block: Any, tracked: Boolean) : this(composableLambdaInstance(key, tracked, block))

    /** ComposableLambdaImpl.update: swaps the block and invalidates the scopes that read it. */
    fun update(block: Any) = LambdaAccess.update(impl, block)
}
