// Names the compiled build gave to Compose runtime classes (androidx.compose.runtime), pointed at
// the real classes.
@file:Suppress("FunctionName", "ClassName", "ObjectPropertyName", "unused")
@file:OptIn(InternalComposeApi::class)

package w1

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.Updater

typealias z0_2 = androidx.compose.runtime.MutableState<Any?>
typealias j1_2 = androidx.compose.runtime.MutableState<Any?>
typealias MutableState<T> = androidx.compose.runtime.MutableState<T>
typealias q2_2 = androidx.compose.runtime.State<Any?>
typealias p1 = androidx.compose.runtime.ProduceStateScope<Any?>
typealias q1 = ProvidableCompositionLocal<*>
typealias ProvidedValue<T> = androidx.compose.runtime.ProvidedValue<T>

fun updateChangedFlags(flags: Int): Int = b_2.w(flags)

/** Composer.Companion: a = Empty. */
object l_2 {
    @JvmField
    val a: Any = Composer.Empty
}

/** Updater.set for b_2.r: writes value to the node through block while inserting or when it changed. */
@Suppress("UNCHECKED_CAST")
fun updaterSet(value: Any?, block: Function2<*, *, *>, composer: Composer) {
    Updater<Any?>(composer).set(value, block as Function2<Any?, Any?, Unit>)
}

// Composer members under their compiled names.
fun Composer.W(key: Int) = startReplaceGroup(key)
fun Composer.B(): Boolean = skipping
fun Composer.R() = skipToGroupEnd()
fun Composer.L(): Any? = rememberedValue()
fun Composer.h0(value: Any?) = updateRememberedValue(value)
/** end(isNode): a node ends with endNode, any other group with endReplaceGroup. */
fun Composer.p(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()
fun Composer.g(value: Any?): Boolean = changed(value)
fun Composer.i(value: Any?): Boolean = changedInstance(value)
fun <T> Composer.k(key: CompositionLocal<T>): T = consume(key)
fun Composer.a0() = startReusableNode()
fun <T> Composer.l(factory: () -> T) = createNode(factory)
fun Composer.k0() = useNode()
fun Composer.m(): CompositionLocalMap = currentCompositionLocalMap
val Composer.O: Boolean get() = inserting
val Composer.P: Int get() = compoundKeyHash

/** RecomposeScopeImpl.block, set through ScopeUpdateScope.updateScope (never read back). */
@Suppress("UNCHECKED_CAST")
var ScopeUpdateScope.d: Function2<*, *, *>
    get() = throw UnsupportedOperationException("write-only")
    set(value) = updateScope(value as (Composer, Int) -> Unit)

// Names used with GroupComposer.
fun Composer.shouldExecute(flags: Int, parametersChanged: Boolean): Boolean = shouldExecute(parametersChanged, flags)
fun Composer.end(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()

// Names the compiled build's readers gave to Composer members.
fun Composer.isSkipping(): Boolean = skipping
fun Composer.startGroup(key: Int) = startReplaceGroup(key)
fun Composer.endGroup(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()
val Composer.keyHash: Int get() = compoundKeyHash
/** shouldExecute(parametersChanged, flags), under the compiled names O and skipping */
fun Composer.O(flags: Int, parametersChanged: Boolean): Boolean = shouldExecute(parametersChanged, flags)
fun Composer.skipping(flags: Int, parametersChanged: Boolean): Boolean = shouldExecute(parametersChanged, flags)

/** Compose helper under a name the compiled build's readers gave it */
object NodeUpdates {
    /** Updater.set */
    @JvmStatic
    fun set(value: Any?, block: Function2<*, *, *>, composer: Composer) = w1.updaterSet(value, block, composer)
}

/** Compose helper under a name the compiled build's readers gave it */
object Slots {
    @JvmField
    val EMPTY: Any = Composer.Empty
}
