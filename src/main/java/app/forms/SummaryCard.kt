/*
 * Renders a summary card as a content function that takes ColumnScope, Composer and a change mask.
 * invoke branches on kind. Kind 0 emits the title, the uppercased label and, when present, value.
 * Every other kind emits an outer group with two nested groups, captioned EMPLOYEE and DATE RANGE.
 * Each group runs the same Composer sequence: build a policy, capture P, read m(), call a0(), call
 * l or k0, run the setter calls and end with p(true).
 */
package app.forms

import java.util.Locale
import androidx.compose.material3.ColorScheme
import compose.ui.lambdas.c1_2
import androidx.compose.material3.Typography
import compose.ui.lambdas.e8_2
import compose.ui.lambdas.w7
import w1.W
import w1.B
import w1.R
import w1.L
import w1.p
import w1.k
import w1.a0
import w1.l
import w1.k0
import w1.m
import w1.O
import w1.P
import t1.s
import t1.A
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer

/**
 * kind is only tested for equality with 0, so 1, 2 or -1 all reach the two-group layout.
 */
class SummaryCard(
    val kind: Int,
    val title: String,
    val label: String,
    val value: String?,
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(
        scope: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        when (kind) {
            0 -> {
                // Only bits 0 and 4 of changed are kept. With changed 16 the mask gives 16, and if
                // B() then returns true, R() runs and no text is emitted. With changed 17 or 0 the
                // body always runs.
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.R()
                } else {
                    val padded = androidx.compose.foundation.layout.a_2.l(i2.o_2.a, 16f, 14f)
                    val measurePolicy = b1.u_2.a(b1.j_2.g(4f), i2.c_2.m, composer, 6)
                    // P is captured before a0() so the check after the setters can compare it with
                    // L().
                    val compositeKeyHash = composer.P
                    val localMap = composer.m()
                    val modifier = i2.a_2.c(padded, composer)
                    val factory = g3.j_2.b
                    composer.a0()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.k0()
                    }
                    // Keep these setter calls in this order, with the conditional u call between
                    // the local map and the modifier. The nested groups in the other branch repeat
                    // the same order.
                    w1.b_2.r(measurePolicy, g3.j_2.e, composer)
                    w1.b_2.r(localMap, g3.j_2.d, composer)
                    val setCompositeKeyHash = g3.j_2.f
                    // The call runs when O is true or when L() differs from the captured P. For
                    // example, P 42, L() 42 and O false skip it.
                    if (composer.O || composer.L() != compositeKeyHash) {
                        md.h1_2.u(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    w1.b_2.r(modifier, g3.j_2.c, composer)
                    val typographyLocal = e8_2.a
                    // The cast throws ClassCastException if the local holds anything other than
                    // Typography.
                    val titleStyle = (composer.k(typographyLocal) as Typography).headlineSmall
                    // Calls that pass v3.k_2.N in the fifth slot also pass 196608 and 65502, while
                    // calls that pass a color pass 65530. Keep each call's trailing integers
                    // together with its argument list.
                    w7.b(title, null, 0L, 0L, v3.k_2.N, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer, 196608, 0, 65502)
                    // Locale.ROOT makes the result independent of the device locale, so "total"
                    // becomes "TOTAL" with no locale-specific letter mapping.
                    val upperLabel = label.uppercase(Locale.ROOT)
                    val labelStyle = (composer.k(typographyLocal) as Typography).labelSmall
                    val colorsLocal = c1_2.a
                    w7.b(
                        upperLabel, null, (composer.k(colorsLocal) as ColorScheme).s, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        labelStyle, composer, 0, 0, 65530,
                    )
                    // W(1403294112) and p(false) run on every pass around the value check, so only
                    // the text call inside depends on value.
                    composer.W(1403294112)
                    // Copying value into a local lets the null check smart-cast it for the text
                    // call.
                    val detail = value
                    if (detail != null) {
                        val detailStyle = (composer.k(typographyLocal) as Typography).labelSmall
                        w7.b(
                            detail, null, (composer.k(colorsLocal) as ColorScheme).A, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                            detailStyle, composer, 0, 0, 65530,
                        )
                    }
                    composer.p(false)
                    // This p(true) pairs with the a0() above. Every a0() in this class is followed
                    // later by one p(true) in the same branch.
                    composer.p(true)
                }
            }
            else -> {
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.R()
                } else {
                    val padded = androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.c_2.a, 14f)
                    val rowPolicy = b1.b1_2.a(b1.j_2.g(18f), i2.c_2.j, composer, 6)
                    val rowKeyHash = composer.P
                    val rowLocalMap = composer.m()
                    val rowModifier = i2.a_2.c(padded, composer)
                    val factory = g3.j_2.b
                    composer.a0()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.k0()
                    }
                    // These setters sit in locals because both nested groups below reuse them, as
                    // they reuse factory.
                    val setMeasurePolicy = g3.j_2.e
                    w1.b_2.r(rowPolicy, setMeasurePolicy, composer)
                    val setLocalMap = g3.j_2.d
                    w1.b_2.r(rowLocalMap, setLocalMap, composer)
                    val setCompositeKeyHash = g3.j_2.f
                    if (composer.O || composer.L() != rowKeyHash) {
                        md.h1_2.u(rowKeyHash, composer, rowKeyHash, setCompositeKeyHash)
                    }
                    val setModifier = g3.j_2.c
                    w1.b_2.r(rowModifier, setModifier, composer)

                    // The EMPLOYEE group is built from 1.0f and the DATE RANGE group from 1.2f.
                    // Apart from that, both share the arrangement and alignment read below.
                    val employeeWeight = b1.RowScopeInstance.a(1.0f)
                    val verticalArrangement = b1.j_2.c
                    val horizontalAlignment = i2.c_2.m
                    val employeePolicy = b1.u_2.a(verticalArrangement, horizontalAlignment, composer, 0)
                    // Each nested group captures its own P just before its own a0() instead of
                    // reusing rowKeyHash.
                    val employeeKeyHash = composer.P
                    val employeeLocalMap = composer.m()
                    val employeeModifier = i2.a_2.c(employeeWeight, composer)
                    composer.a0()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.k0()
                    }
                    w1.b_2.r(employeePolicy, setMeasurePolicy, composer)
                    w1.b_2.r(employeeLocalMap, setLocalMap, composer)
                    if (composer.O || composer.L() != employeeKeyHash) {
                        md.h1_2.u(employeeKeyHash, composer, employeeKeyHash, setCompositeKeyHash)
                    }
                    w1.b_2.r(employeeModifier, setModifier, composer)
                    val typographyLocal = e8_2.a
                    val captionStyle = (composer.k(typographyLocal) as Typography).labelSmall
                    val captionColor = AppColors.caption
                    // The caption is fixed text, and in this branch title is what appears under
                    // it.
                    w7.b("EMPLOYEE", null, captionColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, captionStyle, composer, 390, 0, 65530)
                    val valueStyle = (composer.k(typographyLocal) as Typography).titleSmall
                    val weight = v3.k_2.N
                    w7.b(title, null, 0L, 0L, weight, 0L, null, null, 0L, 0, false, 0, 0, valueStyle, composer, 196608, 0, 65502)
                    // Matches the EMPLOYEE group's a0(), so it runs before the DATE RANGE group
                    // opens.
                    composer.p(true)

                    val rangeWeight = b1.RowScopeInstance.a(1.2f)
                    val rangePolicy = b1.u_2.a(verticalArrangement, horizontalAlignment, composer, 0)
                    val rangeKeyHash = composer.P
                    val rangeLocalMap = composer.m()
                    val rangeModifier = i2.a_2.c(rangeWeight, composer)
                    composer.a0()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.k0()
                    }
                    w1.b_2.r(rangePolicy, setMeasurePolicy, composer)
                    w1.b_2.r(rangeLocalMap, setLocalMap, composer)
                    if (composer.O || composer.L() != rangeKeyHash) {
                        md.h1_2.u(rangeKeyHash, composer, rangeKeyHash, setCompositeKeyHash)
                    }
                    w1.b_2.r(rangeModifier, setModifier, composer)
                    w7.b(
                        "DATE RANGE", null, captionColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        (composer.k(typographyLocal) as Typography).labelSmall, composer, 390, 0, 65530,
                    )
                    // With label "A" and value "B" this shows "A  –  B", with two spaces on each
                    // side of an en dash. A null value is inserted as the text null by the string
                    // template.
                    w7.b(
                        "$label  \u2013  $value", null, 0L, 0L, weight, 0L, null, null, 0L, 0, false, 0, 0,
                        (composer.k(typographyLocal) as Typography).titleSmall, composer, 196608, 0, 65502,
                    )
                    // Matches the DATE RANGE group's a0(), and the next p(true) matches the outer
                    // group's.
                    composer.p(true)
                    composer.p(true)
                }
            }
        }
    }
}
