/*
 * Handles this device's onboarding against the POS API. It lists the shops and terminals the
 * device may take, and it binds the device to a chosen terminal. Both calls turn caught exceptions
 * and non-success HTTP responses into Failure values through ApiErrorMapper, and a successful
 * response with no body becomes an error. Terminal binding writes the device key state, terminal
 * name, location and terminal uuid into the session store and syncs the server clock, so callers
 * read those only after selectTerminal returns Success.
 */
package app.sync

import app.crypto.DeviceIdentity as DeviceKeyStore
import app.network.ApiErrorMapper
import app.shared.ApiError
import app.shared.ErrorKind
import app.shared.Failure
import app.shared.Result2
import app.shared.Success
import app.settings.SettingsStore
import clock.ServerClock
import remote.api.PosApi
import zw.co.intuitone.pos.core.session.OfflineOperatorStore
import zw.co.intuitone.pos.core.session.SessionStore
import zw.co.intuitone.pos.data.remote.dto.DeviceOptionsResponse
import zw.co.intuitone.pos.data.remote.dto.DeviceSelectRequest
import zw.co.intuitone.pos.data.remote.dto.TerminalOptionDto

class OfflineServices(
    val api: PosApi,
    val session: SessionStore,
    val deviceKeyStore: DeviceKeyStore,
    val serverClock: ServerClock,
    val offlineOperators: OfflineOperatorStore,
    val prefs: SettingsStore,
) {
    /** The business's shops and terminals, and which of them this device can take. */
    suspend fun loadDeviceOptions(): Result2<DeviceOptionsResponse> = try {
        val response = api.getDeviceOptions()
        val body = response.body()
        if (response.isSuccessful && body != null) Success(body)
        else if (response.isSuccessful) Failure(ApiError(ErrorKind.UNKNOWN, "empty_success_body", "Something went wrong. Please try again.", response.code()))
        else Failure(ApiErrorMapper.fromResponse(response))
    } catch (e: Exception) {
        Failure(ApiErrorMapper.fromException(e))
    }

    /**
     * Binds this device to [terminal]: makes the device key (StrongBox first, then a plain key) and
     * registers its public key for the terminal. The key state runs NO_KEY, KEY_GENERATED,
     * ACTIVATION_PENDING, ACTIVE; a refused or failed request sets it back to KEY_GENERATED and
     * keeps the key for the next attempt.
     */
    suspend fun selectTerminal(terminal: TerminalOptionDto): Result2<Unit> {
        // The quiet generator is tried only when generateKey throws. An error is returned only
        // when both attempts throw.
        if (runCatching { deviceKeyStore.generateKey() }.isFailure && runCatching { deviceKeyStore.generateKeyQuietly() }.isFailure) {
            return Failure(ApiError(ErrorKind.UNKNOWN, "device_key_generation_failed",
                "This device could not create its security key. It may not support the required hardware."))
        }
        // A device with no key moves to KEY_GENERATED first, so the state passes through each
        // step. Any other prior state is simply overwritten with ACTIVATION_PENDING.
        if (session.getDeviceKeyState() == "NO_KEY") session.setDeviceKeyState("KEY_GENERATED")
        session.setDeviceKeyState("ACTIVATION_PENDING")
        val request = DeviceSelectRequest(terminal.terminalUuid, session.getOrCreateDeviceUuid(), publicKeyPem = deviceKeyStore.getPublicKeyPem())
        val error = try {
            val response = api.selectDevice(request)
            val body = response.body()
            val bound = body?.terminal
            // Binding counts only when there is an HTTP success, a body, the body's success flag
            // and a bound terminal. Missing any of these falls through to the error paths.
            if (response.isSuccessful && body != null && body.success && bound != null) {
                serverClock.sync(body.serverTime)
                session.setTerminalName(bound.name ?: terminal.name)
                bound.businessLocationId?.let { session.setLocationId(it) }
                // An empty uuid from the server falls back to the uuid of the terminal that was
                // chosen.
                session.setTerminalUuid(bound.terminalUuid.ifEmpty { terminal.terminalUuid })
                session.setDeviceKeyState("ACTIVE")
                return Success(Unit)
            }
            // The HTTP call succeeded but activation was not confirmed, so the server's error code
            // and message are used, with a default message when none is given.
            if (response.isSuccessful) ApiError(ErrorKind.UNKNOWN, body?.error, body?.message ?: "Activation was not confirmed. Please try again.")
            else ApiErrorMapper.fromResponse(response)
        } catch (e: Exception) {
            ApiErrorMapper.fromException(e)
        }
        // Every path that does not return Success ends here, including exceptions, so the key is
        // kept for the next attempt.
        session.setDeviceKeyState("KEY_GENERATED")
        return Failure(error)
    }

    private companion object
}
