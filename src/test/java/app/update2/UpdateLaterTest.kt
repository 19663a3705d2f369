package app.update2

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
 * Issue 24.6: an optional release put off with Later is not offered again when the home is built anew
 * (New sale). Not in UpdateCheckTest: its till's release is a mandatory one, and a class has one till.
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
    }
}
