package app.di

import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.managers.SavedStateHandleHolder

// The builders of the per-activity components Hilt asks for: retained across configuration changes,
// per activity, and per view model. None of the app's bindings reads the holder, activity or handle
// they are given.

class RetainedBuilder(private val component: DatabaseAccessors) : ActivityRetainedComponentBuilder {
    override fun savedStateHandleHolder(holder: SavedStateHandleHolder): ActivityRetainedComponentBuilder = this

    override fun build(): ActivityRetainedComponent = ModuleRegistry(component)
}

class ActivityBuilder(private val component: DatabaseAccessors, private val retained: ModuleRegistry) : ActivityComponentBuilder {
    override fun activity(activity: Activity): ActivityComponentBuilder = this

    override fun build(): ActivityComponent = FeatureFlags(component, retained)
}

class ViewModelBuilder(private val component: DatabaseAccessors) : ViewModelComponentBuilder {
    override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = this

    override fun viewModelLifecycle(lifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this

    override fun build(): ViewModelComponent = ComponentBindings(component)
}
