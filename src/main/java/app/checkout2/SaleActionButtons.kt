/*
 * Holds one shared instance for each checkout button label, and each instance is a three-argument
 * function that is invoked with a scope, a Composer and a change mask. The kind field chooses the
 * branch in invoke. Every kind except 9 passes a single label string to w7.b. Kind 9 also builds
 * or reuses a check icon kept in p7_2.a.
 */
package app.checkout2

import androidx.compose.material3.Typography
import compose.ui.lambdas.e8_2
import compose.ui.lambdas.p4
import compose.ui.lambdas.w7
import app.ui3.p7_2
import w1.B
import w1.R
import w1.k
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.PathNode

/**
 * kind is fixed at construction, and any value outside 0–9 falls to the CHARGE label.
 */
class SaleActionButtons(@JvmField val kind: Int) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(scope: Any?, composerObject: Any?, changedObject: Any?): Any? {
        val composer = composerObject as Composer
        // With changed = 16 the masked value is 16, so the early return depends on composer.B().
        // With changed = 17 the mask gives 17 and the body always runs.
        val changed = (changedObject as Number).toInt()
        // Nothing changed and the composer may skip: leave the group as it is.
        if ((changed and 0x11) == 16 && composer.B()) {
            composer.R()
            return Unit
        }
        when (kind) {
            0 -> w7.b("Confirm", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
            1 -> w7.b("Apply", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
            2 -> w7.b("Cancel", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
            3 -> w7.b("Remove", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
            4 -> w7.b("Cancel", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
            // Kinds 5 and 6 pass a colour and v3.k_2.M, and use trailing ints 196998 and 131034
            // rather than the 6 and 131070 of the plain labels.
            5 -> w7.b(
                "SPLIT", null, p2.q_2.c, 0L, v3.k_2.M, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                196998, 0, 131034
            )
            6 -> w7.b(
                "SEND RECEIPT", null, app.forms.AppColors.primary, 0L, v3.k_2.M, 0L, null, null, 0L, 0, false, 0, 0, null,
                composer, 196998, 0, 131034
            )
            7 -> w7.b(
                "PRINT DUPLICATE", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                131070
            )
            8 -> w7.b("CANCEL", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
            9 -> {
                // Builds the check icon once and caches it.
                var icon = p7_2.a
                if (icon == null) {
                    val builder = v2.d_2("Filled.Check", false)
                    val emptyPath: List<*> = v2.b0_2.a
                    val fill = p2.j0_2(p2.q_2.b)
                    val path = ArrayList<Any?>(32)
                    // The nodes move to (9,16.17), run to (4.83,12), step (-1.42,1.41) to about
                    // (3.41,13.41), then go to (9,19) and (21,7), and step (-1.41,-1.41) to
                    // (19.59,5.59).
                    path.add(PathNode.MoveTo(9.0f, 16.17f))
                    path.add(PathNode.LineTo(4.83f, 12.0f))
                    path.add(PathNode.RelativeLineTo(-1.42f, 1.41f))
                    path.add(PathNode.LineTo(9.0f, 19.0f))
                    path.add(PathNode.LineTo(21.0f, 7.0f))
                    path.add(PathNode.RelativeLineTo(-1.41f, -1.41f))
                    path.add(v2.h.b)
                    @Suppress("UNCHECKED_CAST")
                    v2.d_2.a(builder, path as List<Nothing>, fill)
                    icon = builder.build()
                    p7_2.a = icon
                }
                // The icon and the label share p2.q_2.c, so both are drawn in one colour.
                val contentColor = p2.q_2.c
                val modifier = i2.o_2.a
                // The icon uses the modifier passed through c_2.m with 22f. The next call places a
                // c_2.q 10f element before the label.
                p4.b(icon, null, androidx.compose.foundation.layout.c_2.m(modifier, 22f), contentColor, composer, 3504, 0)
                b1.c_2.a(androidx.compose.foundation.layout.c_2.q(modifier, 10f), composer)
                // The text style comes from composer.k(e8_2.a), cast to Typography, and uses its
                // titleMedium.
                w7.b(
                    "START NEW SALE", null, contentColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                    (composer.k(e8_2.a) as Typography).titleMedium, composer, 390, 0, 65530
                )
            }
            else -> w7.b("CHARGE", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
        }
        return Unit
    }

    /**
     * There are eleven instances, one per kind 0–10. Kinds 2 and 4 share the "Cancel" label but
     * remain separate objects.
     */
    companion object {
        @JvmField
        val CONFIRM = SaleActionButtons(0)

        @JvmField
        val APPLY = SaleActionButtons(1)

        @JvmField
        val APPLY_DIALOG_CANCEL = SaleActionButtons(2)

        @JvmField
        val REMOVE = SaleActionButtons(3)

        @JvmField
        val REMOVE_DIALOG_CANCEL = SaleActionButtons(4)

        @JvmField
        val SPLIT = SaleActionButtons(5)

        @JvmField
        val SEND_RECEIPT = SaleActionButtons(6)

        @JvmField
        val PRINT_DUPLICATE = SaleActionButtons(7)

        @JvmField
        val CANCEL_UPPERCASE = SaleActionButtons(8)

        @JvmField
        val START_NEW_SALE = SaleActionButtons(9)

        @JvmField
        val CHARGE = SaleActionButtons(10)
    }
}
