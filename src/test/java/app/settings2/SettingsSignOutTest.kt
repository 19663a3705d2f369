package app.settings2

import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zw.co.intuitone.pos.Till
import zw.co.intuitone.pos.WithBackEnd

/** Settings' Sign out tells the app gate, which leads to the sign-in form. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
class SettingsSignOutTest : WithBackEnd() {
    @Test
    fun signingOutInSettingsLeadsToTheSignInForm() {
        val till = Till(backEnd).start()
        till.click("Menu")
        till.click("Settings")
        till.click("Sign out")
        // The intro slides come first on a till that has not seen them, then the landing panel.
        till.await("Cloud-Enabled POS")
        for (step in listOf("NEXT", "NEXT", "DONE", "LOGIN")) till.click(step)
        till.await("SIGN IN")
        assertNull(till.session.getAccessToken())
    }
}
