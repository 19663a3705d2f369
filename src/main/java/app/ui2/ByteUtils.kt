/*
 * Standalone helpers for Compose density creation, byte-range comparison, bounds checking and hex
 * formatting.
 */
package app.ui2

import android.content.Context
import androidx.compose.ui.unit.DensityWithConverter
import androidx.compose.ui.unit.LinearFontScaleConverter
import androidx.compose.ui.unit.fontscaling.FontScaleConverterFactory
import wc.b_2

public fun Context.createDensity(): DensityWithConverter {
    val fontScale = resources.configuration.fontScale
    val linearFontScale = FontScaleConverterFactory.forScale(fontScale)
    return DensityWithConverter(
        resources.displayMetrics.density,
        fontScale,
        linearFontScale ?: LinearFontScaleConverter(fontScale)
    )
}

internal fun rangeEquals(
    aOffset: Int,
    bOffset: Int,
    byteCount: Int,
    a: ByteArray,
    b: ByteArray
): Boolean {
    // Offsets plus byteCount must lie within both arrays; a byteCount of zero returns true.
    for (i in 0 until byteCount) {
        if (a[i + aOffset] != b[i + bOffset]) return false
    }
    return true
}

internal fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
    // ORing the two values tests both signs at once, and comparing size - offset avoids
    // overflowing offset + byteCount, so size 10, offset 4, count 7 throws because 6 < 7.
    if ((offset or byteCount) < 0L || offset > size || size - offset < byteCount) {
        throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
    }
}

internal fun Int.toHexString(): String {
    // Zero returns early because trimming leading zeros would otherwise leave an empty string.
    if (this == 0) return "0"
    return buildString(8) {
        // Take a nibble at a time, convert it to hex, and append it.
        for (c in 0 until 8) {
            append(b_2.a[this@toHexString shr 28 - c * 4 and 0xf])
        }
    }.trimStart('0')
}
