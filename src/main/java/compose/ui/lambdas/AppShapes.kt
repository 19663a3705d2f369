/*
 * Holds five corner-based shapes ordered by size and gives the class value semantics, so two
 * instances with matching shapes are equal, hash alike and print alike.
 */
package compose.ui.lambdas

import androidx.compose.foundation.shape.CornerBasedShape

class AppShapes(
    val extraSmall: CornerBasedShape,
    val small: CornerBasedShape,
    val medium: CornerBasedShape,
    val large: CornerBasedShape,
    val extraLarge: CornerBasedShape
) {

    /**
     * Folds the five hashes in declaration order with multiplier 31, and Int overflow simply
     * wraps; if every field hashed to 1, the steps would give 31, 992, 30783, 954304 and finally
     * 954305.
     */
    override fun hashCode(): Int {
        var result = extraSmall.hashCode() * 31
        result = (small.hashCode() + result) * 31
        result = (medium.hashCode() + result) * 31
        result = (large.hashCode() + result) * 31
        return extraLarge.hashCode() + result
    }

    /**
     * The same reference is equal at once and a non-AppShapes value is unequal; otherwise all five
     * pairs are compared, and any mismatch leaves result false.
     */
    override fun equals(other: Any?): Boolean {
        var result = true

        if (other !== this) {

            if (other !is AppShapes) {

                result = false
            } else {

                val shapes = other

                if (extraSmall != shapes.extraSmall) {

                    result = false
                }

                if (small != shapes.small) {

                    result = false
                }

                if (medium != shapes.medium) {

                    result = false
                }

                if (large != shapes.large) {

                    result = false
                }

                if (extraLarge != shapes.extraLarge) {

                    result = false
                }
            }
        }

        return result
    }

    /**
     * The text begins with "Shapes(", not the class name.
     */
    override fun toString(): String {
        return "Shapes(extraSmall=" +
                "${extraSmall}, " +
                "small=$small," +
                " medium=$medium, " +
                "large=$large, " +
                "extraLarge=$extraLarge" +
                ")"
    }
}
