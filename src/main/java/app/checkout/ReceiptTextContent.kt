/*
 * Turns one stored string into a display variant chosen by an integer mode, as a lambda taking a
 * Composer and a change mask. invoke first checks the mask and the composer for an early exit,
 * then branches on mode. Most branches reshape text through case changes, fixed prefixes and
 * suffixes, or a payment-name lookup, then pass it with composer to w7.b. Mode 23 passes a removal
 * label to p4.b instead, and mode 14 builds a layout node that holds two lines.
 */
package app.checkout

import androidx.compose.material3.Typography
import compose.ui.lambdas.e8_2
import compose.ui.lambdas.p4
import compose.ui.lambdas.w7
import app.forms.AppColors
import util.ComposeHelpers
import app.ui2.ta_2
import app.ui3.y8_2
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
import androidx.compose.runtime.Composer

/**
 * Both fields are fixed at construction, so an instance takes the same branch on every call. Modes
 * 0, 5, 12, 15, 17, 18, 20 and 24 pass text unchanged with default arguments.
 */
class ReceiptTextContent(
    @JvmField val text: String,
    @JvmField val mode: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Nothing changed since the last composition: skip this group
        if ((changed and 3) == 2 && composer.B()) {
            composer.R()
            return
        }
        when (mode) {
            0 -> {
                // 131070 is the last argument wherever only the text is supplied. Branches that
                // supply more pass 131070 with further bits cleared.
                w7.b(text, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            }

            1 -> {
                // Kotlin's uppercase() ignores the device locale, so "visa" becomes "VISA" on
                // every device.
                w7.b(
                    text.uppercase(), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    composer, 0, 0, 131070
                )
            }

            2 -> {
                // For example, text "usd" becomes "Amount (usd)".
                w7.b(
                    "Amount ($text)", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    composer, 0, 0, 131070
                )
            }

            3 -> {
                // The match is exact and case-sensitive: "ecocash" becomes "EcoCash", but
                // "EcoCash" or "ECOCASH" falls through to else unchanged.
                val value =
                    when (text) {
                        "ecocash" -> "EcoCash"
                        "onemoney" -> "OneMoney"
                        else -> text
                    }
                w7.b(value, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            }

            4 -> {
                // This is the only branch that passes 2 and 1 in the tenth and twelfth positions
                // and 3120 as the second int. Its last argument, 120830, is 131070 minus 10240.
                w7.b(text, null, 0L, 0L, null, 0L, null, null, 0L, 2, false, 1, 0, null, composer, 0, 3120, 120830)
            }

            5 -> {
                w7.b(text, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            }

            6 -> {
                val color = AppColors.SecondaryText
                // 131066 is 131070 minus 4, which clears bit 2, the position of the color
                // argument, and 384 goes with it. Modes 6 and 7 are identical, and mode 8 differs
                // only in using AccentText.
                w7.b(text, null, color, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 384, 0, 131066)
            }

            7 -> {
                val color = AppColors.SecondaryText
                w7.b(text, null, color, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 384, 0, 131066)
            }

            8 -> {
                val color = AppColors.AccentText
                w7.b(text, null, color, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 384, 0, 131066)
            }

            9 -> {
                w7.b(
                    text.replaceFirstChar { it.uppercase() }, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, composer, 0, 0, 131070
                )
            }

            10 -> {
                // For example, text "Till 2" becomes "Settle — Till 2".
                w7.b(
                    "Settle — $text", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    composer, 0, 0, 131070
                )
            }

            11 -> {
                w7.b(
                    text.replaceFirstChar { it.uppercase() }, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, composer, 0, 0, 131070
                )
            }

            12 -> {
                w7.b(text, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            }

            13 -> {
                // The text sits inside escaped double quotes ahead of the fixed confirmation
                // question.
                w7.b(
                    "\"$text \" is out of stock. Are you sure you want to continue?", null, 0L, 0L, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                )
            }

            14 -> {
                // Column(horizontalAlignment = CenterHorizontally) layout node, expanded inline
                val measurePolicy = b1.u_2.a(b1.j_2.c, i2.c_2.m, composer, 0)
                val compositeKeyHash = composer.P
                val localMap = composer.m()
                val modifier = i2.o_2.a
                val materializedModifier = i2.a_2.c(modifier, composer)
                val nodeFactory = g3.j_2.b
                composer.a0()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.k0()
                }
                w1.b_2.r(measurePolicy, g3.j_2.e, composer)
                w1.b_2.r(localMap, g3.j_2.d, composer)
                val setCompositeKeyHash = g3.j_2.f
                // The key hash goes through ComposeHelpers only when composer.O is true or
                // composer.L() returns a different value.
                if (composer.O || composer.L() != compositeKeyHash) {
                    ComposeHelpers.updateCompositeKeyHash(
                        compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash
                    )
                }
                w1.b_2.r(materializedModifier, g3.j_2.c, composer)
                // The first line passes 6 as the first int, where the other single-text calls pass
                // 0.
                w7.b(
                    "Are you sure want to start shift ?", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0,
                    0, null, composer, 6, 0, 131070
                )
                val message = "Starting cash amount : $text"
                // The value read from e8_2.a is cast to Material3 Typography, and a value of any
                // other type throws ClassCastException here.
                val style = (composer.k(e8_2.a) as Typography).bodySmall
                val color = AppColors.SecondaryText
                w7.b(
                    message, androidx.compose.foundation.layout.a_2.n(modifier, 0.0f, 8f, 0.0f, 0.0f, 13), color, 0L,
                    null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 432, 0, 65528
                )
                // This call follows both texts. Moving either text below it would place that text
                // outside this node.
                composer.p(true)
            }

            15 -> {
                w7.b(text, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            }

            16 -> {
                val color = AppColors.EmphasisText
                // 131034 is 131070 minus 36, which clears bits 2 and 5, and the first int rises to
                // 196992.
                val fontWeight = v3.k_2.N
                w7.b(
                    text, null, color, 0L, fontWeight, 0L, null, null, 0L, 0, false, 0, 0, null,
                    composer, 196992, 0, 131034
                )
            }

            17 -> {
                w7.b(text, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            }

            18 -> {
                w7.b(text, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            }

            19 -> {
                // Like uppercase(), lowercase() ignores the device locale.
                w7.b(
                    text.lowercase(), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    composer, 0, 0, 131070
                )
            }

            20 -> {
                if (text != null) {
                    w7.b(text, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }

            21 -> {
                w7.b(
                    "Refund $text", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    composer, 0, 0, 131070
                )
            }

            22 -> {
                // fontSize goes in the fourth position, so the mask is 131070 minus 8, paired with
                // 3072.
                val fontSize = ta_2.d(12)
                w7.b(text, null, 0L, fontSize, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131062)
            }

            23 -> {
                // Only this branch calls p4.b instead of w7.b. It passes the label "Remove $text"
                // and the RemoveTint color.
                p4.b(y8_2.a(), "Remove $text", null, AppColors.RemoveTint, composer, 3072, 4)
            }

            24 -> {
                w7.b(text, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            }

            else -> {
                // Negative modes and any mode above 24 land here, so mode 99 with text "Jan" shows
                // "Jan — purchases".
                w7.b(
                    "$text — purchases", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    composer, 0, 0, 131070
                )
            }
        }
    }
}
