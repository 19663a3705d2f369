package zw.co.intuitone.pos

import org.junit.rules.ExternalResource
import zw.co.intuitone.pos.stubs.AndroidKeyStoreStandIn
import zw.co.intuitone.pos.stubs.PosBackendStandIn

/** The back end's stand-in at pos.baseUrl and the Android keystore's stand-in, for each test (a rule) or a test class. */
class BackEnd : ExternalResource() {
    val standIn = PosBackendStandIn()

    public override fun before() {
        System.setProperty("pos.baseUrl", standIn.start().baseUrl)
        AndroidKeyStoreStandIn.install()
    }

    public override fun after() {
        standIn.stop()
        System.clearProperty("pos.baseUrl")
    }
}
