/*
 * Exposes onboarding completion as a StateFlow and records completion in preferences, the settings
 * state and the session.
 */
package app.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import zw.co.intuitone.pos.core.session.SessionStore

class OnboardingViewModel(
    private val prefs: app.settings.SettingsStore,
    private val session: SessionStore
) : ViewModel() {

    /**
     * Started eagerly and seeded from the current settings, so it holds a value before stateCopy
     * emits.
     */
    val state: StateFlow<Boolean> = prefs.stateCopy
        .map { settings -> settings.hasCompletedOnboarding }
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            prefs.settings.hasCompletedOnboarding
        )

    fun completeOnboarding() {
        val editor = prefs.prefs.edit()
        editor.putBoolean("has_completed_onboarding", true)
        editor.apply()

        // Update local state as well
        val settingsFlow = prefs.state
        val settings = prefs.readSettings()
        settingsFlow.value = settings

        session.setRequiresInitialOnboarding(false)
    }
}
