/*
 * Two unrelated helpers that share no state. rankOf folds two conditions into a priority from 0 to
 * 3. escapeBytes renders a byte sequence as text with C-style backslash escapes.
 */
package app.ui2

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdf
import v3.ColorToken
import v3.*

object StringEscapes {
    private const val PRIORITY_DEV = 2
    private const val PRIORITY_UNSET = 1
    private const val PRIORITY_NONE = 0
    private const val PRIORITY_BOTH = 3

    // The first flag is set when k.kind reaches ColorToken.THRESHOLD.kind, and the second only
    // when i is exactly 1. Both together give 3, the first alone gives 1, the second alone gives
    // 2, and neither gives 0.
    fun rankOf(k: ColorToken, i: Int): Int {
        val hasNull = if (k.kind >= ColorToken.THRESHOLD.kind) 1 else 0
        val hasNotNull = if (i == 1) 1 else 0
        return when {
            hasNotNull != 0 && hasNull != 0 -> PRIORITY_BOTH
            hasNull != 0 -> PRIORITY_UNSET
            hasNotNull != 0 -> PRIORITY_DEV
            else -> PRIORITY_NONE
        }
    }

    fun escapeBytes(bytes: zzdf): String {
        // The loop treats zzd() as the count and zza(i) as the byte at index i. The initial
        // capacity is only a lower bound, since escapes add characters.
        val sb = StringBuilder(bytes.zzd())
        for (i in 0 until bytes.zzd()) {
            // Masking with 0xFF turns a negative byte such as -1 into 255, so the checks below see
            // values from 0 to 255.
            val b = bytes.zza(i).toInt().and(0xFF)
            when (b) {
                0x22 -> sb.append("\\\"")
                0x27 -> sb.append("\\'")
                0x5C -> sb.append("\\\\")
                0x07 -> sb.append("\\a")
                0x08 -> sb.append("\\b")
                0x0C -> sb.append("\\f")
                0x0A -> sb.append("\\n")
                0x0D -> sb.append("\\r")
                0x09 -> sb.append("\\t")
                0x0B -> sb.append("\\v")
                else -> {
                    if (b in 0x20..0x7E) {
                        sb.append(b.toChar())
                    } else {
                        // Octal escaping for non-printable bytes
                        sb.append('\\')
                        // Writes three octal digits from the top 2, middle 3 and low 3 bits. For
                        // example, 0x80 (128) becomes \200 and 0x01 becomes \001.
                        sb.append(('0' + ((b ushr 6) and 0x03)))
                        sb.append(('0' + ((b ushr 3) and 0x07)))
                        sb.append(('0' + (b and 0x07)))
                    }
                }
            }
        }
        return sb.toString()
    }
}
