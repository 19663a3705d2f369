package app.update2

import app.di.updateChecker
import app.update.UpdateChecker
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zw.co.intuitone.pos.Till
import zw.co.intuitone.pos.WithBackEnd
import zw.co.intuitone.pos.sellToFarai
import zw.co.intuitone.pos.stubs.PosBackendStandIn

/**
 * An optional release put off with Later is not offered again when the home is built anew
 * (New sale). Not in UpdateCheckTest: its till's release is a mandatory one, and a class has one till.
 * A release that is then mandatory for this till is shown all the same, with no Later.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
class UpdateLaterTest : WithBackEnd() {
    @Test
    fun laterLastsPastANewSale() {
        backEnd.standIn.release = PosBackendStandIn.Release("", 2, 1, "Faster checkout.", null)
        val till = Till(backEnd).start()
        till.online()
        till.click("Menu")
        till.click("Settings")
        till.click("Back")
        till.await("Faster checkout.", "Update now")
        till.click("Later")
        till.sellToFarai("COCA-COLA 500ML")
        till.click("New sale")
        till.await("[Menu]")
        till.idle(500)
        val home = till.texts()
        assertFalse(home.toString(), "Faster checkout." in home)
        // The back end now requires the release; the checker keeps its answer 6 h, so its clock passes that.
        backEnd.standIn.release = PosBackendStandIn.Release("", 2, 2, "Faster checkout.", null)
        UpdateChecker::class.java.getDeclaredField("clock").apply { isAccessible = true }
            .set(till.component.updateChecker.get(), { System.currentTimeMillis() + 21_600_000L })
        till.click("Menu")
        till.click("Settings")
        till.click("Back")
        val shown = till.await("Update required", "Faster checkout.", "Update now")
        assertFalse(shown.toString(), "Later" in shown)
    }
}
