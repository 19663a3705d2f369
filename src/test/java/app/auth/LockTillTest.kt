package app.auth

import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zw.co.intuitone.pos.Till
import zw.co.intuitone.pos.WithBackEnd

/** Settings' Lock till takes the till back to the PIN screen, and the operator's PIN opens it again. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
class LockTillTest : WithBackEnd() {
    @Test
    fun lockingTheTillAsksForAPinAgain() {
        val till = Till(backEnd).start()
        till.click("Menu")
        till.click("Settings")
        till.click("Lock till")
        till.await("Enter PIN")
        // The operator has left the till.
        assertNull(till.session.getUserName())
        "1357".forEach { till.click(it.toString()) }
        till.await("Refresh products")
    }
}
