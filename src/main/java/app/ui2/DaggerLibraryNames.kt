// Names the compiled build gave to Dagger's runtime checks (dagger.internal.Preconditions), pointed at
// the real functions.
@file:Suppress("ClassName", "unused")

package app.ui2

import dagger.internal.Preconditions

/** Preconditions.checkNotNullFromComponent: a component's accessor never hands out null */
object DaoGuards {
    @JvmStatic
    fun <T : Any> check(value: T): T = Preconditions.checkNotNullFromComponent(value)
}

/** Preconditions.checkNotNullFromProvides: a binding never provides null */
object gb {
    @JvmStatic
    fun <T : Any> a(value: T): T = Preconditions.checkNotNullFromProvides(value)
}
