package app.update2

import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zw.co.intuitone.pos.Till
import zw.co.intuitone.pos.WithBackEnd
import zw.co.intuitone.pos.stubs.PosBackendStandIn

/** The home checks for an app update and offers the back end's release; below its minimum build the update is required. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
class UpdateCheckTest : WithBackEnd() {
    @Test
    fun theHomeRequiresAReleaseThatNoLongerSupportsThisBuild() {
        // The release's version name is empty: ReleaseUtils' version pattern (a hidden literal) matches only that.
        backEnd.standIn.release = PosBackendStandIn.Release("", 2, 2, "Faster checkout.", null)
        val till = Till(backEnd).start()
        till.online()
        // The home checks each time it shows.
        till.click("Menu")
        till.click("Settings")
        till.click("Back")
        val shown = till.await("Update required", "is required on this till", "Faster checkout.", "Update now")
        assertFalse(shown.toString(), "Later" in shown)
    }
}
