package app.crypto

import java.security.MessageDigest

/**
 * Builds the canonical signing string: the request fields joined by '\n', in the order
 *   METHOD, /path, timestamp, nonce, body SHA-256 hex, terminal UUID, device UUID
 */
object RequestSigner {
    fun buildSigningString(
        method: String,
        path: String,
        timestamp: String,
        nonce: String,
        bodyBytes: ByteArray,
        terminalUuid: String,
        deviceUuid: String
    ): String {
        val bodyHash = sha256Hex(bodyBytes)
        // Method is uppercased and leading slashes collapse to one, so "get" with "orders" signs
        // the same as "GET" with "//orders".
        return listOf(
            method.uppercase(),
            "/" + path.trimStart('/'),
            timestamp,
            nonce,
            bodyHash,
            terminalUuid,
            deviceUuid
        ).joinToString("\n")
    }

    /**
     * Lowercase hex at two digits per byte, so a SHA-256 digest always gives 64 characters, even
     * for an empty body.
     */
    fun sha256Hex(bytes: ByteArray): String =
        MessageDigest.getInstance("SHA-256").digest(bytes)
            .joinToString("") { "%02x".format(it) }
}
