package zw.co.intuitone.pos

import androidx.lifecycle.ViewModel
import androidx.test.core.app.ApplicationProvider
import app.di.ComponentBindings
import app.di.DatabaseAccessors
import app.di.FeatureFlags
import app.di.ModuleRegistry
import app.di.SwitchingProvider
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The application's own component, as IntuitonePosApp builds it, hands out every infrastructure
 * binding, and every view model it names through the components Hilt walks (retained, activity,
 * view model), each under its key in createFlagMap.
 */
@RunWith(RobolectricTestRunner::class)
class AppComponentTest : WithBackEnd() {
    @Test
    fun everyBindingAndViewModel() {
        val app = ApplicationProvider.getApplicationContext<IntuitonePosApp>()
        val component = app.generatedComponent() as DatabaseAccessors
        for (case in 0..51) assertNotNull("binding $case", SwitchingProvider<Any>(component, case, 0).get())

        val retained = component.retainedComponentBuilder().build() as ModuleRegistry
        val activity = retained.activityComponentBuilder().build() as FeatureFlags
        val keys = activity.viewModelKeys
        val viewModels = activity.viewModelComponentBuilder.build() as ComponentBindings
        for (case in 0..39) {
            val viewModelClass = SwitchingProvider<ViewModel>(component, case, 1).get().javaClass
            assertTrue("key of view model $case", keys.containsKey(viewModelClass))
            assertSame("view model $case", viewModelClass, viewModels.hiltViewModelMap[viewModelClass]!!.get().javaClass)
        }
    }
}
