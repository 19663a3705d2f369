package zw.co.intuitone.pos

import android.app.Application
import app.di.ComboComponentCache
import app.di.DatabaseAccessors
import c5.ComposerHost
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.android.internal.managers.ApplicationComponentManager

/**
 * What Hilt's plugin puts under an @HiltAndroidApp application: the application component, built on
 * first use, and the injection of the application's fields before its own onCreate runs.
 */
abstract class Hilt_IntuitonePosApp : Application(), GeneratedComponentManagerHolder {
    private val componentManager = ApplicationComponentManager { DatabaseAccessors(ComposerHost(this)) }

    override fun componentManager(): GeneratedComponentManager<*> = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        (generatedComponent() as ComboComponentCache).injectIntuitonePosApp(this as IntuitonePosApp)
        super.onCreate()
    }
}
