package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.runtime.composeIn
import app.settings.StatusText
import app.settings.ViewMode
import app.settings2.PrefsViewModel

/**
 * The settings screens in the compiled form their callers use (arguments, Composer, changed
 * flags[, defaults]): each runs the composable of SettingsScreens2.kt in the caller's composer.
 */
object SettingsScreens2 {
    @JvmStatic
    fun homeScreenLayoutCard(title: String, onClick: () -> Unit, composer: Composer, changed: Int) =
        composeIn(composer, changed) { app.ui3.homeScreenLayoutCard(title, onClick) }

    /** [defaults] is the compiled default mask; the callers pass every argument. */
    @JvmStatic
    fun homeLayoutScreen(onBack: () -> Unit, onOpenHomeScreenLayout: () -> Unit, viewModel: PrefsViewModel, composer: Composer, changed: Int,
        @Suppress("UNUSED_PARAMETER") defaults: Int) =
        composeIn(composer, changed) { app.ui3.homeLayoutScreen(onBack, onOpenHomeScreenLayout, viewModel) }

    @JvmStatic
    fun softwareCustomizationScreen(onBack: () -> Unit, onOpenHomeScreenLayout: () -> Unit, viewModel: PrefsViewModel, composer: Composer, changed: Int) =
        composeIn(composer, changed) { app.ui3.softwareCustomizationScreen(onBack, onOpenHomeScreenLayout, viewModel) }

    @JvmStatic
    fun terminalTypeSettings(kind: StatusText, onChange: (StatusText) -> Unit, composer: Composer, changed: Int) =
        composeIn(composer, changed) { app.ui3.terminalTypeSettings(kind, onChange) }

    /** The layout kind's preview card ([layoutTypePreview]). */
    @JvmStatic
    fun ViewModeSetting(kind: ViewMode, composer: Composer, changed: Int) =
        composeIn(composer, changed) { app.ui3.layoutTypePreview(kind) }
}
