package display

import app.ui2.CornerRadius

data class Size(
    val width: CornerRadius,
    val height: CornerRadius
) {
    companion object {
        /**
         * Exposes DEFAULT to Java as a static field rather than through a getter.
         */
        @JvmField
        val DEFAULT = Size(
            width = CornerDefaults.DEFAULT,
            height = CornerDefaults.DEFAULT
        )
    }
}
