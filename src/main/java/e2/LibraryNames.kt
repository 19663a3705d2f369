// Names the compiled build gave to Compose runtime classes (androidx.compose.runtime.internal),
// pointed at the real classes.
@file:Suppress("ClassName")

package e2

import androidx.compose.runtime.Composer

/** ComposableLambdaKt */
object n_2 {
    /** rememberComposableLambda(key, tracked = true, block): one remembered e2.h per call site. */
    @JvmStatic
    fun d(key: Int, block: Any, composer: Composer): h {
        val remembered = composer.rememberedValue()
        return if (remembered === Composer.Empty) {
            h(key, block, true).also { composer.updateRememberedValue(it) }
        } else {
            (remembered as h).also { it.update(block) }
        }
    }
}
