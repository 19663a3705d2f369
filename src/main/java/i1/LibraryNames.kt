// Names the compiled build gave to Compose shape classes (androidx.compose.foundation.shape),
// pointed at the real classes.
@file:Suppress("ClassName", "unused")

package i1

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.unit.dp

/** RoundedCornerShapeKt: a = CircleShape, a(dp) and a(percent) = RoundedCornerShape */
object f_2 {
    @JvmField
    val a: RoundedCornerShape = CircleShape

    @JvmStatic
    fun a(radius: Float): RoundedCornerShape = RoundedCornerShape(radius.dp)

    @JvmStatic
    fun a(percent: Int): RoundedCornerShape = RoundedCornerShape(percent)
}
