package app.cache2

import android.graphics.Bitmap

/** A cache entry's value: bitmap plus its extras. */
data class CacheValue(
    val bitmap: Bitmap,
    val extras: Map<String, String>,
) {
    /**
     * Overrides the data-class default so the output is labelled "Value".
     */
    override fun toString(): String = "Value(bitmap=$bitmap, extras=$extras)"
}
