/*
 * Converts P-256 ECDSA signatures between the DER SEQUENCE form that Java's Signature produces and
 * the fixed 64-byte r||s form, and verifies either form against a public key. DeviceIdentity.sign
 * uses derToP1363. verify turns 64-byte input back into DER before checking it.
 */
package app.crypto

import java.security.PublicKey
import java.security.Signature

object EcdsaSignatureCodec {

    /** DER → IEEE P1363 (r || s, 32 bytes each for P-256, zero-left-padded). */
    fun derToP1363(der: ByteArray): ByteArray {
        // A length byte above 128 uses long form, where its low bits count the length bytes that
        // follow. For example, 0x81 puts r's tag at index 3, while 0x44 puts it at index 2.
        val lenBytes = if ((der[1].toInt() and 0xFF) > 128) (der[1].toInt() and 0x7F) + 2 else 2
        var idx = lenBytes
        if (der[idx] != 0x02.toByte()) throw IllegalArgumentException("malformed DER: expected INTEGER r")
        val rLen = der[idx + 1].toInt() and 0xFF
        idx += 2
        // r may be 33 bytes with a leading zero sign byte, or shorter than 32; copyPadded evens
        // this out.
        val r = der.copyOfRange(idx, idx + rLen)
        idx += rLen
        if (der[idx] != 0x02.toByte()) throw IllegalArgumentException("malformed DER: expected INTEGER s")
        val sLen = der[idx + 1].toInt() and 0xFF
        idx += 2
        val s = der.copyOfRange(idx, idx + sLen)

        val result = ByteArray(64)
        copyPadded(r, result, 0)
        copyPadded(s, result, 32)
        return result
    }

    /** IEEE P1363 → ASN.1 DER (SEQUENCE { INTEGER r, INTEGER s }). */
    fun p1363ToDer(raw: ByteArray): ByteArray {
        require(raw.size == 64) { "P1363 signature must be 64 bytes, was ${raw.size}" }
        val rDer = encodeDerInteger(raw.copyOfRange(0, 32))
        val sDer = encodeDerInteger(raw.copyOfRange(32, 64))
        val inner = rDer + sDer
        // One length byte is enough here: each INTEGER is at most 35 bytes, so inner stays under
        // 128.
        return byteArrayOf(0x30, inner.size.toByte()) + inner
    }

    /** Verifies a 64-byte P1363 signature or a DER signature. */
    fun verify(message: ByteArray, rawOrDerSignature: ByteArray, publicKey: PublicKey): Boolean {
        // Size alone picks the form, so any 64-byte input is read as r||s.
        val der = if (rawOrDerSignature.size == 64) p1363ToDer(rawOrDerSignature) else rawOrDerSignature
        val sig = Signature.getInstance("SHA256withECDSA")
        sig.initVerify(publicKey)
        sig.update(message)
        return sig.verify(der)
    }

    private fun encodeDerInteger(value: ByteArray): ByteArray {
        val filtered = value.dropWhile { it == 0.toByte() }.toByteArray()
            .let { if (it.isEmpty()) byteArrayOf(0x00) else it }
        // Prepend 0x00 if the high bit is set (avoid negative ASN.1 integer)
        val content = if ((filtered[0].toInt() and 0x80) != 0) {
            byteArrayOf(0x00) + filtered
        } else {
            filtered
        }
        return byteArrayOf(0x02, content.size.toByte()) + content
    }

    private fun copyPadded(src: ByteArray, dest: ByteArray, offset: Int) {
        var s = src
        // Strip leading zero bytes beyond 32 bytes
        while (s.size > 32 && s[0] == 0.toByte()) s = s.copyOfRange(1, s.size)
        require(s.size <= 32) { "integer too large for P-256" }
        // Right-aligns the value: for example, a 31-byte r fills offsets 1 to 31 and leaves byte 0
        // zero.
        val start = offset + (32 - s.size)
        System.arraycopy(s, 0, dest, start, s.size)
    }
}
