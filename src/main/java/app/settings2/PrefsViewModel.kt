package app.settings2

import androidx.lifecycle.ViewModel
import app.settings.SettingsStore

/**
 * Holds the SettingsStore in a ViewModel so it survives configuration changes.
 */
class PrefsViewModel(
    val prefs: SettingsStore
) : ViewModel()
