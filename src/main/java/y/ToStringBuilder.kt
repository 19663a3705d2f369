package y

import app.di.DatabaseAccessors
import app.di.SwitchingProvider
import dagger.internal.DoubleCheck
import dagger.internal.Provider

/** The component's scoped bindings: binding [id] of SwitchingProvider's infrastructure table, built once. */
object ToStringBuilder {
    @JvmStatic
    fun providerFor(component: DatabaseAccessors, id: Int): Provider<Any> = DoubleCheck.provider<Any>(SwitchingProvider<Any>(component, id, 0) as Provider<Any>)
}
