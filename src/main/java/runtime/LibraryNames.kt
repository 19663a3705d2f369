// Names the compiled build gave to Compose runtime classes (androidx.compose.runtime), pointed at
// the real classes.
@file:Suppress("ClassName", "unused")
@file:OptIn(InternalComposeApi::class)

package runtime

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ExperimentalComposeApi
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.monotonicFrameClock
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.CoroutineContext

/**
 * These are plain aliases: State and ObservedState name the same interface, and ValueState is
 * MutableState fixed to Any? values, so values pass between them with no conversion.
 */
typealias MutableState<T> = androidx.compose.runtime.MutableState<T>
typealias State<T> = androidx.compose.runtime.State<T>
typealias ObservedState<T> = androidx.compose.runtime.State<T>
typealias ValueState = androidx.compose.runtime.MutableState<Any?>
typealias SnapshotMutableState = androidx.compose.runtime.snapshots.SnapshotMutableState<Any?>

/**
 * Every updateChangedFlags and update in this file forwards its flags to this same w1.b_2.w call,
 * so each name gives the same result for the same input.
 */
fun updateChangedFlags(flags: Int): Int = w1.b_2.w(flags)

/** RecomposeScopeImplKt.updateChangedFlags */
object ChangeFlags {
    @JvmStatic
    fun update(flags: Int): Int = w1.b_2.w(flags)
}

/** RecomposeScopeImplKt.updateChangedFlags */
object ChangedFlags {
    @JvmStatic
    fun update(flags: Int): Int = w1.b_2.w(flags)
}

/** RecomposeScopeImplKt.updateChangedFlags */
object RecomposeScopeImpl2 {
    @JvmStatic
    fun updateChangedFlags(flags: Int): Int = w1.b_2.w(flags)
}

/** Updater.set and the runtime statics beside it. */
object Updater {
    /**
     * block is star-projected, so any two-argument function fits. Value, block and composer go on
     * to w1.updaterSet unchanged, as they also do from Updaters, NodeUpdater and
     * ComposeRuntime.updateNode.
     */
    @JvmStatic
    fun set(value: Any?, block: Function2<*, *, *>, composer: Composer) = w1.updaterSet(value, block, composer)

    @JvmStatic
    fun updateChangedFlags(flags: Int): Int = w1.b_2.w(flags)

    /**
     * Uses mutableStateOf's default structural equality policy, so writing an equal value doesn't
     * count as a change.
     */
    @JvmStatic
    fun <T> mutableStateOf(value: T): androidx.compose.runtime.MutableState<T> = androidx.compose.runtime.mutableStateOf(value)
}

/** Updater.set */
object Updaters {
    @JvmStatic
    fun set(value: Any?, block: Function2<*, *, *>, composer: Composer) = w1.updaterSet(value, block, composer)
}

/** Updater.set, as the compiled Layout calls it for each node property. */
object NodeUpdater {
    @JvmStatic
    fun set(value: Any?, block: Function2<*, *, *>, composer: Composer) = w1.updaterSet(value, block, composer)

    /**
     * update forwards to the same call as set, so the two behave alike.
     */
    @JvmStatic
    fun update(value: Any?, block: Function2<*, *, *>, composer: Composer) = w1.updaterSet(value, block, composer)
}

/** Updater.set and updateChangedFlags */
object ComposeRuntime {
    @JvmStatic
    fun updateNode(value: Any?, block: Function2<*, *, *>, composer: Composer) = w1.updaterSet(value, block, composer)

    @JvmStatic
    fun updateChangedFlags(flags: Int): Int = w1.b_2.w(flags)
}

/** Composer.Empty */
class ComposerEmpty private constructor() {
    /**
     * Every Composer.Empty field in this file holds the same object, so a slot checked by identity
     * against any of them gives the same answer. Typed Any, it serves for comparison only.
     */
    companion object {
        @JvmField
        val marker: Any = androidx.compose.runtime.Composer.Empty
    }
}

/** Composer.Empty */
class ComposerEmpty2 private constructor() {
    companion object {
        @JvmField
        val INSTANCE: Any = androidx.compose.runtime.Composer.Empty
    }
}

/** Composer.Empty */
object ComposerSentinel {
    @JvmField
    val EMPTY: Any = androidx.compose.runtime.Composer.Empty
}

/** Composer.Companion */
object ComposerDefaults {
    @JvmField
    val Empty: Any = androidx.compose.runtime.Composer.Empty

    @JvmField
    val EMPTY: Any = androidx.compose.runtime.Composer.Empty
}

/** Composer.Empty */
object Composers {
    @JvmField
    val empty: Any = androidx.compose.runtime.Composer.Empty
}

/** Composer.Empty */
object SlotValues {
    @JvmField
    val empty: Any = androidx.compose.runtime.Composer.Empty
}

/** Composer.Empty */
object Slots {
    @JvmField
    val EMPTY: Any = androidx.compose.runtime.Composer.Empty
}

/** MonotonicFrameClockKt.getMonotonicFrameClock */
object FrameClocks {
    @JvmStatic
    @OptIn(ExperimentalComposeApi::class)
    fun of(context: CoroutineContext): MonotonicFrameClock = context.monotonicFrameClock
}

/** SnapshotStateKt.snapshotFlow */
object Snapshots {
    /**
     * The flow runs block, then runs it again whenever a snapshot state it read changes, and emits
     * only results unequal to the previous one.
     */
    @JvmStatic
    fun <T> observe(block: () -> T): Flow<T> = snapshotFlow(block)
}
