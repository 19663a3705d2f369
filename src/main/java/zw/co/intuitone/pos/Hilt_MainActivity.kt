/*
 * Base of MainActivity that ties it to its Hilt activity component. The constructor registers the
 * listener that injects once a context exists, and the component manager is built on first use.
 * onCreate gives the manager's saved-state holder the default creation extras when it reports
 * invalid, and onDestroy clears it.
 */
package zw.co.intuitone.pos

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.di.MainActivityCallback
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * What Hilt's plugin puts under an @AndroidEntryPoint activity: the activity component, the
 * injection once a context is available (MainActivityCallback), and view models from the component.
 */
abstract class Hilt_MainActivity : ComponentActivity(), GeneratedComponentManagerHolder {
    @JvmField
    var injected = false

    private val componentManager by lazy { ActivityComponentManager(this) }

    private var savedStateHandleHolder: SavedStateHandleHolder? = null

    /**
     * Registered in the constructor, so it is in place before ComponentActivity's onCreate
     * dispatches context-available listeners.
     */
    init {
        addOnContextAvailableListener(MainActivityCallback(this as MainActivity))
    }

    override fun componentManager(): ActivityComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedStateHandleHolder = componentManager.savedStateHandleHolder.also {
            if (it.isInvalid) it.setExtras(defaultViewModelCreationExtras)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Null when onCreate never assigned the holder, and then nothing is cleared.
        savedStateHandleHolder?.clear()
    }

    /**
     * Hilt's factory serves the component's view models and falls back to the default factory for
     * the others.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}
