// Names the compiled build gave to Dagger's runtime classes (dagger.internal), pointed at the real
// classes.
@file:Suppress("ClassName", "unused")

package wa

import dagger.internal.DoubleCheck

/** A provider of the component's bindings, untyped as the component holds them */
typealias d_2 = dagger.internal.Provider<Any>

/** dagger.Lazy */
typealias b_2<T> = dagger.Lazy<T>

/** DoubleCheck.lazy: the provider as a Lazy that builds its instance once */
fun <T> b_2(provider: dagger.internal.Provider<T>): dagger.Lazy<T> = DoubleCheck.lazy(provider)
