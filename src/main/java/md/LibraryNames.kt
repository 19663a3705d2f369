// Names the compiled build gave to an R8-outlined Compose runtime step, pointed at the real
// Composer calls.
@file:Suppress("ClassName", "unused")

package md

import androidx.compose.runtime.Composer

object h1_2 {
    /** The node's key hash: remembered, then applied through block (ComposeUiNode.SetCompositeKeyHash). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun u(remembered: Int, composer: Composer, value: Int, block: Function2<*, *, *>) {
        composer.updateRememberedValue(remembered)
        composer.apply(value, block as Function2<Any?, Int, Unit>)
    }
}
