// Stand-in for Android's hardware keystore ("AndroidKeyStore"), which Robolectric lacks: keys live in memory.
package zw.co.intuitone.pos.stubs

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStoreSpi
import java.security.PrivateKey
import java.security.Provider
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Security
import java.security.SignatureException
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * A security provider named "AndroidKeyStore" that offers what the app and security-crypto ask of
 * the device keystore: AES keys (KeyGenerator), EC key pairs (KeyPairGenerator) and a KeyStore that
 * finds, lists and deletes them by alias. The keys are ordinary JCE keys, so Cipher and Signature
 * of the default providers use them.
 */
class AndroidKeyStoreStandIn : Provider(NAME, "1.0", "In-memory stand-in for AndroidKeyStore") {
    init {
        put("KeyStore.$NAME", Store::class.java.name)
        put("KeyGenerator.AES", AesGenerator::class.java.name)
        put("KeyPairGenerator.EC", EcGenerator::class.java.name)
    }

    /** The public half of a stored key pair, as a certificate the keystore can hand out. */
    class KeyCertificate(private val key: PublicKey) : Certificate("X.509") {
        /**
         * Unlike the Android keystore, which hands out a self-signed X.509 certificate for each
         * generated pair, this certificate is no X509Certificate, and its encoding is only the
         * public key's.
         */
        override fun getEncoded(): ByteArray = key.encoded

        override fun verify(key: PublicKey) {
            if (key != this.key) throw SignatureException("Not issued for this key")
        }

        override fun verify(key: PublicKey, sigProvider: String?) = verify(key)

        override fun toString(): String = "KeyCertificate(${key.algorithm})"

        override fun getPublicKey(): PublicKey = key
    }

    private class Entry(val key: Key, val certificate: Certificate?, val created: Date = Date())

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = entries[alias]?.key

        override fun engineGetCertificateChain(alias: String): Array<Certificate>? =
            entries[alias]?.certificate?.let { arrayOf(it) }

        override fun engineGetCertificate(alias: String): Certificate? = entries[alias]?.certificate

        override fun engineGetCreationDate(alias: String): Date? = entries[alias]?.created

        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            entries[alias] = Entry(key, chain?.firstOrNull())
        }

        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException("Encoded keys are not imported")

        override fun engineSetCertificateEntry(alias: String, cert: Certificate) =
            throw UnsupportedOperationException("Certificates are not imported")

        override fun engineDeleteEntry(alias: String) {
            entries.remove(alias)
        }

        override fun engineAliases(): Enumeration<String> = Collections.enumeration(entries.keys.toList())

        override fun engineContainsAlias(alias: String): Boolean = entries.containsKey(alias)

        override fun engineSize(): Int = entries.size

        override fun engineIsKeyEntry(alias: String): Boolean = entries.containsKey(alias)

        override fun engineIsCertificateEntry(alias: String): Boolean = false

        override fun engineGetCertificateAlias(cert: Certificate): String? =
            entries.entries.firstOrNull { it.value.certificate == cert }?.key

        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit

        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
    }

    class AesGenerator : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        private var random: SecureRandom? = null

        override fun engineInit(random: SecureRandom?) =
            throw UnsupportedOperationException("A KeyGenParameterSpec naming the alias is needed")

        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            spec = params as KeyGenParameterSpec
            this.random = random
        }

        override fun engineInit(keysize: Int, random: SecureRandom?) = engineInit(random)

        override fun engineGenerateKey(): SecretKey {
            val spec = checkNotNull(spec) { "Not initialised" }
            val generator = KeyGenerator.getInstance("AES", Security.getProvider("SunJCE"))
            val size = if (spec.keySize > 0) spec.keySize else 256
            if (random != null) generator.init(size, random) else generator.init(size)
            // Only the alias and key size of the spec count here. The key's bytes can be read, and
            // any block mode or padding works with it. The Android keystore keeps such keys
            // unexportable, so getEncoded gives null there, and it limits their use to the
            // purposes, modes and paddings the spec names.
            return generator.generateKey().also { entries[spec.keystoreAlias] = Entry(it, null) }
        }
    }

    class EcGenerator : KeyPairGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        private var random: SecureRandom? = null

        override fun initialize(keysize: Int, random: SecureRandom?) =
            throw UnsupportedOperationException("A KeyGenParameterSpec naming the alias is needed")

        override fun initialize(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            spec = params as KeyGenParameterSpec
            this.random = random
        }

        override fun generateKeyPair(): KeyPair {
            val spec = checkNotNull(spec) { "Not initialised" }
            // The first provider that makes EC pairs (Conscrypt under Robolectric: SunEC's size-only start fails there).
            val generator = KeyPairGenerator.getInstance("EC")
            val curve = spec.algorithmParameterSpec
            // Without a curve spec, the pair is always 256-bit here, whatever keySize the spec
            // names; the Android keystore takes the size from the spec.
            if (curve != null) generator.initialize(curve, random ?: SecureRandom()) else generator.initialize(256)
            return generator.generateKeyPair().also {
                entries[spec.keystoreAlias] = Entry(it.private as PrivateKey, KeyCertificate(it.public))
            }
        }
    }

    companion object {
        const val NAME = "AndroidKeyStore"

        private val entries = ConcurrentHashMap<String, Entry>()

        /** Registers the provider once; later calls keep the keys already made. */
        @JvmStatic
        fun install() {
            if (Security.getProvider(NAME) == null) Security.addProvider(AndroidKeyStoreStandIn())
        }
    }
}
