/*
 * Checks that an activity under Robolectric, with a plain Application rather than the app's own,
 * composes a composable from the app code and that screenTexts reads its label back.
 */
package zw.co.intuitone.pos

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Row
import app.onboarding.NavButtonContent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The build's own check: an activity under Robolectric draws a composable of the app's code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ComposeHostTest {
    @Test
    fun activityDrawsTheAppsComposable() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // nextButton receives the RowScope as this.
        activity.setContent { Row { NavButtonContent.nextButton(this) } }
        // Idling the main looper lets composition run before the texts are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("NEXT"), screenTexts(activity.window.decorView))
    }
}
