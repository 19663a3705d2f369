package app.network

import android.util.Log
import clock.ServerClock
import app.crypto.DeviceIdentity as DeviceKeyStore
import app.crypto.RequestSigner
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import zw.co.intuitone.pos.core.session.SessionStore
import zw.co.intuitone.pos.core.session.*
import java.security.SecureRandom

/**
 * Adds the Bearer token and session identity headers to every request. When a
 * terminal is bound [terminalUuid] and a device key exists, it also generates
 * the device proof:
 * X-Device-Timestamp / X-Device-Nonce / X-Device-Signature over the request's
 * string-to-sign.
 *
 * Excluded endpoints (auth, onboarding, build-version and the device setup
 * calls) carry plain auth headers only.
 *
 * The body is buffered into a [Buffer] so it can be hashed.
 */
class DeviceSigningInterceptor(
    private val session: SessionStore,
    private val deviceKeyStore: DeviceKeyStore,
    private val serverClock: ServerClock,
) : Interceptor {

    /**
     * One generator is reused for every request; it only supplies the per-request nonce.
     */
    private val secureRandom = SecureRandom()

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val builder = original.newBuilder()

        session.accessToken?.let { builder.header("Authorization", "Bearer $it") }

        // The same device UUID is sent as a header and signed below, so both must come from this
        // one call.
        val deviceUuid = session.getOrCreateDeviceUuid()
        val terminalUuid = session.terminalUuid
        builder.header("X-Device-UUID", deviceUuid)
        builder.header("X-POS-Offline-Employees", "1")
        builder.header("X-Operator-ID", session.userId.toString())
        session.getOperatorSession(session.userId)?.let { builder.header("X-Operator-Session", it) }
        if (terminalUuid != null) builder.header("X-Terminal-UUID", terminalUuid)

        val path = original.url.encodedPath
        // All three conditions must hold. Otherwise the request carries identity headers only,
        // with no X-Device-* proof.
        val needsDeviceProof = terminalUuid != null && deviceKeyStore.hasKey() &&
            !path.isExcluded()
        if (!needsDeviceProof) {
            return chain.proceed(builder.build())
        }

        // Epoch seconds adjusted by the server clock offset.
        val timestamp = (System.currentTimeMillis() / 1000 + serverClock.offsetSeconds.get()).toString()
        // 16 random bytes become 32 lowercase hex characters, because "%02x" pads each byte to two
        // digits.
        val nonceBytes = ByteArray(16).also { secureRandom.nextBytes(it) }
        val nonce = nonceBytes.joinToString("") { "%02x".format(it) }

        val body = original.body
        // A body that cannot be written out is hashed as empty, the same as a request with no
        // body.
        val bodyBytes = body?.let {
            try {
                val buffer = Buffer()
                it.writeTo(buffer)
                buffer.readByteArray(buffer.size)
            } catch (e: Exception) {
                Log.w("DeviceSigning", "could not buffer request body for hashing: ${e.message}")
                ByteArray(0)
            }
        } ?: ByteArray(0)

        // terminalUuid is non-null here because needsDeviceProof required it. The signature covers
        // method, path, timestamp, nonce and body.
        val stringToSign = RequestSigner.buildSigningString(
            method = original.method,
            path = path,
            timestamp = timestamp,
            nonce = nonce,
            bodyBytes = bodyBytes,
            terminalUuid = terminalUuid!!,
            deviceUuid = deviceUuid,
        )

        builder.header("X-Device-Timestamp", timestamp)
        builder.header("X-Device-Nonce", nonce)
        builder.header("X-Device-Signature", deviceKeyStore.sign(stringToSign.toByteArray()))

        return chain.proceed(builder.build())
    }

    private fun String.isExcluded(): Boolean {
        // Leading slashes are dropped so "/auth/x" and "auth/x" match alike. device/activate is a
        // prefix match; the other device paths must match exactly.
        val p = trimStart('/').removePrefix("api/pos/")
        return p.startsWith("auth/") ||
            p.startsWith("onboarding/") ||
            p == "build-version" ||
            // Device setup calls.
            p.startsWith("device/activate") ||
            p == "device/options" ||
            p == "device/select" ||
            p == "device/migrate-existing"
    }

}
