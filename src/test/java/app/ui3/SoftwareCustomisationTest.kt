/*
 * Drives the home layout picker, then the customisation and terminal type screens, over one
 * PrefsViewModel in a Robolectric activity. The picker keeps a choice until Save: a click on List
 * leaves the stored layout at GRID, and only Save writes LIST and calls the picker's callback. The
 * second content, built over the same view model, must then show the saved layout and the terminal
 * type's paper width text. Stored values are read through new SettingsStore instances over the
 * same context.
 */
package app.ui3

import accessblock.click
import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.test.core.app.ApplicationProvider
import app.settings.SettingsStore
import app.settings.StatusText
import app.settings.ViewMode
import app.settings2.PrefsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import zw.co.intuitone.pos.screenTexts

/** Job 40: the home layout picked under Software customisation is stored and shown; the terminal type names its paper width. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SoftwareCustomisationTest {
    /**
     * Runs pending main looper work so recomposition and click handling finish before texts or
     * stores are read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theChosenHomeLayoutIsSavedAndShownOnTheCustomisationScreen() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // Built as SwitchingProvider's case 32 builds it.
        val viewModel = PrefsViewModel(SettingsStore(context))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val root = activity.window.decorView
        // Set by onOpenHomeScreenLayout, which the picker calls when Save is clicked.
        var closed = false
        activity.setContent { homeLayoutScreen(onBack = {}, onOpenHomeScreenLayout = { closed = true }, viewModel = viewModel) }
        idle()
        assertTrue(screenTexts(root).containsAll(listOf("Home screen layout", "Save", "Grid", "Simple Grid", "List")))

        // Selecting List only changes the picker's choice.
        click(root, "List")
        idle()
        // A fresh store still holds GRID, so nothing was written by the click alone.
        assertEquals(ViewMode.GRID, SettingsStore(context).settings.homeScreenLayout)
        click(root, "Save")
        idle()
        assertTrue(closed)
        // After Save the stored layout is LIST, read through another new store.
        assertEquals(ViewMode.LIST, SettingsStore(context).settings.homeScreenLayout)

        // Replaces the picker; the Column stacks both composables so their texts are read
        // together.
        activity.setContent {
            Column {
                softwareCustomizationScreen(onBack = {}, onOpenHomeScreenLayout = {}, viewModel = viewModel)
                // Given the terminal type currently in the view model's settings and a change
                // callback that does nothing.
                terminalTypeSettings(viewModel.prefs.settings.terminalType) {}
            }
        }
        idle()
        val texts = screenTexts(root)
        // List must now show as the chosen layout next to the status text name and the paper width
        // sentence.
        assertTrue(texts.toString(), texts.containsAll(listOf("Software customization", "List", StatusText.PHONE_TAB.displayName,
            "Sets the receipt width used when printing (58mm).")))
    }
}
