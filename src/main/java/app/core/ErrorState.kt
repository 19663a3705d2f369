/*
 * Failed image-load state pairing an optional painter with its ErrorResult, compared and hashed by
 * both fields, so two errors with equal painter and result are equal.
 */
package app.core

import coil3.request.ErrorResult
import androidx.compose.ui.graphics.painter.Painter

class ErrorState(
    override val painter: Painter?,
    val result: ErrorResult,
) : PainterState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorState) return false
        if (painter != other.painter) return false
        if (result != other.result) return false
        return true
    }

    override fun hashCode(): Int {
        // A null painter counts as 0, so the hash becomes just the result's hash.
        var result = painter?.hashCode() ?: 0
        result = 31 * result + this.result.hashCode()
        return result
    }

    override fun toString(): String = "Error(painter=$painter, result=$result)"
}
