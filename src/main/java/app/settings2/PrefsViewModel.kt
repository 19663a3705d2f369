package app.settings2

import androidx.lifecycle.ViewModel
import app.settings.SettingsStore
import app.settings.ViewMode

/**
 * Holds the SettingsStore in a ViewModel so it survives configuration changes.
 */
class PrefsViewModel(
    val prefs: SettingsStore
) : ViewModel() {
    /** Saves the home layout picked on the layout screen. */
    fun setHomeScreenLayout(layout: ViewMode) = prefs.setHomeScreenLayout(layout)
}
