package device

import android.app.Application
import app.crypto.DeviceIdentity
import zw.co.intuitone.pos.core.session.SessionStore

/**
 * An install whose terminal was bound before the device key state was recorded still reads
 * NO_KEY; while it holds the device key its terminal was bound with, it is marked ACTIVE at start.
 */
fun markDeviceActiveIfNeeded(app: Application) {
    runCatching {
        val session = SessionStore(app)
        if (session.getTerminalUuid() != null && session.getDeviceKeyState() == "NO_KEY" && DeviceIdentity().hasKey()) {
            session.setDeviceKeyState("ACTIVE")
        }
    }
}
