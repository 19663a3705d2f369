package app.ui2

// androidx.savedstate's failure for a required key, as the bundle readers merged into BundleUtils throw it.
internal fun missingKeyError(key: String): Nothing =
    throw IllegalArgumentException("No valid saved state was found for the key '$key'. It may be missing, null, or not of the expected type.")
