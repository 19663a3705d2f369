package app.sync

import app.crypto.DeviceIdentity as DeviceKeyStore
import app.settings.SettingsStore
import clock.ServerClock
import remote.api.PosApi
import zw.co.intuitone.pos.core.session.OfflineOperatorStore
import zw.co.intuitone.pos.core.session.SessionStore

/**
 * Groups the API, session, device key, clock, operator and settings stores as public properties
 * for shared use.
 */
class OfflineServices(
    val api: PosApi,
    val session: SessionStore,
    val deviceKeyStore: DeviceKeyStore,
    val serverClock: ServerClock,
    val offlineOperators: OfflineOperatorStore,
    val prefs: SettingsStore,
) {
    private companion object
}
