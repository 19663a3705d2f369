/*
 * Successful image-load state pairing a non-null painter with its SuccessResult, compared and
 * hashed by both fields.
 */
package app.core

import coil3.request.SuccessResult
import androidx.compose.ui.graphics.painter.Painter

class SuccessState(
    override val painter: Painter,
    val result: SuccessResult,
) : PainterState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SuccessState) return false
        if (painter != other.painter) return false
        if (result != other.result) return false
        return true
    }

    override fun hashCode(): Int {
        // The painter is never null here, so its hash is used directly: 31 times the painter hash
        // plus the result hash.
        var result = painter.hashCode()
        result = 31 * result + this.result.hashCode()
        return result
    }

    override fun toString(): String = "Success(painter=$painter, result=$result)"
}
