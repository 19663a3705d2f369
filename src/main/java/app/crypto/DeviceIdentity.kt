/*
 * Keeps one P-256 signing key pair in the Android Keystore under a fixed alias and uses it to
 * publish a PEM public key and to sign payloads. getPublicKeyPem and sign both call generateKey
 * first, so the pair is made on first use and reused afterwards. generateKey asks for StrongBox on
 * API 28+ and falls back to generateKeyQuietly when that hardware is unavailable. Signatures leave
 * as base64 r||s bytes converted by EcdsaSignatureCodec.
 */
package app.crypto

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.security.keystore.StrongBoxUnavailableException
import android.util.Log
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.Signature
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec
import java.util.Base64

/**
 * Hardware-backed device identity.
 * Key is stored in Android Keystore under alias [KEY_ALIAS].
 * StrongBox is requested on API 28+.
 * Private key NEVER leaves the keystore.
 */
class DeviceIdentity {

    /**
     * Loading with null opens the Android Keystore itself; no file or password is involved.
     */
    private val keyStore = KeyStore.getInstance(ANDROID_KEYSTORE_PROVIDER).apply { load(null) }

    /**
     * Any keystore error counts as no key, which leads callers to try generating one.
     */
    fun hasKey(): Boolean = runCatching { keyStore.containsAlias(KEY_ALIAS) }.getOrDefault(false)

    fun generateKey() {
        if (hasKey()) return
        val kpg = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, ANDROID_KEYSTORE_PROVIDER)
        val spec = KeyGenParameterSpec.Builder(
            KEY_ALIAS,
            KeyProperties.PURPOSE_SIGN
        )
            .setAlgorithmParameterSpec(ECGenParameterSpec("secp256r1"))
            .setDigests(KeyProperties.DIGEST_SHA256)
            .apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // runCatching guards only the builder call; a missing StrongBox shows up
                    // later, at generateKeyPair.
                    runCatching { setIsStrongBoxBacked(true) }
                }
            }
            .build()
        kpg.initialize(spec)
        try {
            kpg.generateKeyPair()
        } catch (e: StrongBoxUnavailableException) {
            // Without StrongBox hardware the pair is made in the regular keystore instead.
            generateKeyQuietly()
        }
        Log.i(LOG_TAG, "device identity keypair generated (alias hidden)")
    }

    /**
     * Keystore errors are swallowed. The next getPublicKeyPem or sign makes a fresh pair.
     */
    fun deleteKey() {
        runCatching {
            if (hasKey()) {
                keyStore.deleteEntry(KEY_ALIAS)
            }
        }
    }

    /** Generate if absent, without StrongBox or logging — safe to call multiple times. */
    fun generateKeyQuietly() {
        if (hasKey()) return
        val kpg = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, ANDROID_KEYSTORE_PROVIDER)
        val spec = KeyGenParameterSpec.Builder(
            KEY_ALIAS,
            KeyProperties.PURPOSE_SIGN
        )
            .setAlgorithmParameterSpec(ECGenParameterSpec("secp256r1"))
            .setDigests(KeyProperties.DIGEST_SHA256)
            .build()
        kpg.initialize(spec)
        kpg.generateKeyPair()
    }

    fun getPublicKeyPem(): String {
        generateKey()
        // The encoded public key is X.509 SubjectPublicKeyInfo DER; for P-256 its 91 bytes become
        // 124 base64 characters, split into lines of 64 and 60.
        val pubKey = keyStore.getCertificate(KEY_ALIAS).publicKey as ECPublicKey
        val derBytes = pubKey.encoded
        val b64 = Base64.getEncoder().encodeToString(derBytes)
        return buildString {
            appendLine("-----BEGIN PUBLIC KEY-----")
            appendLine(b64.chunked(64).joinToString("\n"))
            appendLine("-----END PUBLIC KEY-----")
        }
    }

    /** Sign raw bytes; returns base64-encoded IEEE P1363 (r || s) ECDSA signature. */
    fun sign(payload: ByteArray): String {
        generateKey()
        val privateKey = keyStore.getKey(KEY_ALIAS, null) as PrivateKey
        val sig = Signature.getInstance("SHA256withECDSA")
        sig.initSign(privateKey)
        sig.update(payload)
        val derSignature = sig.sign()
        // Java returns a DER signature, which is reshaped into the fixed 64-byte r||s form.
        val p1363Signature = EcdsaSignatureCodec.derToP1363(derSignature)
        return android.util.Base64.encodeToString(p1363Signature, android.util.Base64.NO_WRAP)
    }

    companion object {
        private const val KEY_ALIAS = "intuitone_pos_device_identity_v2"
        private const val ANDROID_KEYSTORE_PROVIDER = "AndroidKeyStore"
        private const val LOG_TAG = "DeviceKeyStore"
    }
}
