// Names the compiled build gave to Compose's ComposableLambdaImpl and ComposableLambdaKt
// (androidx.compose.runtime.internal) that stand in this package, pointed at e2's bridges for them.
@file:Suppress("ClassName", "unused")

package app.lambda

import androidx.compose.runtime.Composer

typealias h = e2.h

/** ComposableLambdaKt */
object n_2 {
    /** rememberComposableLambda(key, tracked = true, block) */
    @JvmStatic
    fun d(key: Int, block: Any, composer: Composer): e2.h = e2.n_2.d(key, block, composer)
}
