/*
 * Supplies seventeen shared composable lambdas, one per companion constant, and each constant's
 * variant picks what invoke draws. Fifteen variants take a RowScope and emit one fixed label
 * through w7.b, such as SPLIT, CANCEL, OK or ADD. Variant 6 takes a NavBackStackEntry and shows
 * SectionScreen. Variant 7 takes a Modifier and builds a padded node holding a lock icon, a title
 * and an explanation of missing access. Each instance holds only its variant, so one constant can
 * be reused wherever its label is needed.
 */
package app.pos.ui

import app.db.NodeUpdates
import app.theme.AppColors
import app.ui2.SectionScreenKt
import app.ui3.LockIconKt
import androidx.compose.material3.Typography
import compose.ui.lambdas.e8_2
import compose.ui.lambdas.p4
import compose.ui.lambdas.w7
import androidx.compose.runtime.Composer
import w1.B
import w1.R
import w1.L
import w1.p
import w1.g
import w1.k
import w1.a0
import w1.l
import w1.k0
import w1.m
import w1.O
import w1.P
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry

/**
 * Implements Function3 directly, so an instance can be passed where a lambda of (Any?, Composer,
 * Int) is expected. p1 is cast to the type the chosen branch needs, and p3 carries the changed
 * flags tested in each branch.
 */
class ActionButtonContent2(val variant: Int) : Function3<Any?, Composer, Int, Unit> {
    override fun invoke(p1: Any?, p2: Composer, p3: Int) {
        // Any variant outside 0 to 15, including 16 used by closeTextButton, falls to the else
        // branch and draws CLOSE.
        when (variant) {
            0 -> {
                // A null or non-RowScope p1 makes this cast throw before anything is drawn.
                val scope = p1 as RowScope
                val changed = p3
                // The label is skipped only when bits 0x11 of changed equal 16 and p2.B() returns
                // true. For changed = 16, 16 and 0x11 = 16, so B() decides. For changed = 17, 17
                // and 0x11 = 17, so the label is always emitted.
                if ((changed and 0x11) == 16 && p2.B()) {
                    p2.R()
                } else {
                    // Apart from the text and p2, the plain labels pass the same fixed arguments;
                    // only variants 4, 10 and 15 change them.
                    w7.b("SPLIT", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, p2, 6, 0, 131070)
                }
                return
            }
            // Same label and arguments as variant 0, so splitTextButton and splitTextButtonCopy
            // draw the same SPLIT text.
            1 -> {
                val scope = p1 as RowScope
                val changed = p3
                if ((changed and 0x11) == 16 && p2.B()) {
                    p2.R()
                } else {
                    w7.b("SPLIT", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, p2, 6, 0, 131070)
                }
                return
            }
            2 -> {
                val scope = p1 as RowScope
                val changed = p3
                if ((changed and 0x11) == 16 && p2.B()) {
                    p2.R()
                } else {
                    w7.b("CANCEL", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, p2, 6, 0, 131070)
                }
                return
            }
            3 -> {
                val scope = p1 as RowScope
                val changed = p3
                if ((changed and 0x11) == 16 && p2.B()) {
                    p2.R()
                } else {
                    w7.b("OK", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, p2, 6, 0, 131070)
                }
                return
            }
            4 -> {
                val scope = p1 as RowScope
                val changed = p3
                if ((changed and 0x11) == 16 && p2.B()) {
                    p2.R()
                } else {
                    // Differs from the plain labels by passing v3.k_2.M fifth and the trailing
                    // integers 196614 and 131038 instead of 6 and 131070.
                    w7.b("START SHIFT", null, 0L, 0L, v3.k_2.M, 0L, null, null, 0L, 0, false, 0, 0, null, p2, 196614, 0, 131038)
                }
                return
            }
            5 -> {
                val scope = p1 as RowScope
                val changed = p3
                if ((changed and 0x11) == 16 && p2.B()) {
                    p2.R()
                } else {
                    w7.b("Download catalogue", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, p2, 6, 0, 131070)
                }
                return
            }
            6 -> {
                val entry = p1 as NavBackStackEntry
                // SectionScreen always receives null and 0 whatever the entry or p3 holds, and
                // this branch has no skip check, so it calls SectionScreen on every invocation.
                SectionScreenKt.SectionScreen(null, p2, 0)
                return
            }
            7 -> {
                val mod = p1 as Modifier
                val changed = p3
                // When bits 6 of changed are clear, they are filled from p2.g(mod): 4 if true, 2
                // if false. The body is skipped only if the result and 0x13 equals 18 and p2.B()
                // is true. Example: changed = 16 with g false gives 18, and 18 and 0x13 = 18, so
                // B() decides; with g true it gives 20, and 20 and 0x13 = 16, so the content is
                // built.
                if (((if ((changed and 6) == 0) changed or (if (p2.g(mod)) 4 else 2) else changed) and 0x13) == 18 && p2.B()) {
                    p2.R()
                } else {
                    // Column node: lock icon, title and explanation
                    val paddedModifier = androidx.compose.foundation.layout.a_2.k(mod.then(androidx.compose.foundation.layout.c_2.a), 32)
                    // Built from b1.j_2.g(12) and i2.c_2.n, then passed with g3.j_2.e to the first
                    // w1.b_2.r call after the node is opened.
                    val measurePolicy = b1.u_2.a(b1.j_2.g(12), i2.c_2.n, p2, 54)
                    // Captured before p2.a0(), then used at the check below both as the value
                    // compared with p2.L() and as the value passed to setCompositeKeyHash.
                    val keyHash = p2.P
                    val localMap = p2.m()
                    // Computed from paddedModifier before the node opens, but passed to w1.b_2.r
                    // last, after the measure policy, the local map and the key hash.
                    val materialized = i2.a_2.c(paddedModifier, p2)
                    val nodeConstructor = g3.j_2.b
                    p2.a0()
                    // p2.O chooses between p2.l(nodeConstructor) when true and p2.k0() otherwise;
                    // the same flag also forces the key hash call below.
                    if (p2.O) {
                        p2.l(nodeConstructor)
                    } else {
                        p2.k0()
                    }
                    w1.b_2.r(measurePolicy, g3.j_2.e, p2)
                    w1.b_2.r(localMap, g3.j_2.d, p2)
                    val setKeyHash = g3.j_2.f
                    // setCompositeKeyHash runs when p2.O is true or when p2.L() differs from the
                    // hash captured earlier; otherwise it is skipped.
                    if (p2.O || p2.L() != keyHash) {
                        NodeUpdates.setCompositeKeyHash(keyHash, p2, keyHash, setKeyHash)
                    }
                    w1.b_2.r(materialized, g3.j_2.c, p2)
                    val lockIcon = LockIconKt.lockIcon()
                    // The icon and the explanation share this muted colour, while the title uses
                    // AppColors.textPrimary.
                    val mutedColor = AppColors.textSecondary
                    p4.b(lockIcon, null, androidx.compose.foundation.layout.c_2.m(i2.o_2.a, 40), mutedColor, p2, 3504, 0)
                    val typographyLocal: r2_2 = e8_2.a
                    // Whatever p2.k(typographyLocal) returns must be a Typography or the cast
                    // throws; it is read again for bodyMedium instead of being kept.
                    val titleStyle = (p2.k(typographyLocal) as Typography).titleMedium
                    w7.b("You do not have access to this", null, AppColors.textPrimary, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, p2, 390, 0, 65530)
                    val bodyStyle = (p2.k(typographyLocal) as Typography).bodyMedium
                    w7.b("Your role does not include this module. An administrator can change it in Back Office under Users \u203a Access Rights.", null, mutedColor, 0L, null, 0L, null, c4.k_2(3), 0L, 0, false, 0, 0, bodyStyle, p2, 384, 0, 65018)
                    // Runs after all three children, so the icon, title and body are all emitted
                    // between p2.a0() above and this call.
                    p2.p(true)
                }
                return
            }
            8 -> {
                val scope = p1 as RowScope
                val changed = p3
                // Variants 8, 12 and 13 repeat variant 2 exactly, so all four CANCEL constants
                // draw the same label.
                if ((changed and 0x11) == 16 && p2.B()) p2.R() else w7.b("CANCEL", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, p2, 6, 0, 131070)
                return
            }
            9 -> {
                val scope = p1 as RowScope
                val changed = p3
                if ((changed and 0x11) == 16 && p2.B()) p2.R() else w7.b("OPEN SHIFT", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, p2, 6, 0, 131070)
                return
            }
            10 -> {
                val scope = p1 as RowScope
                val changed = p3
                // Variants 10 and 15 are identical: ADD in AppColors.accent, with v3.k_2.O fifth
                // and the trailing integers 196998 and 131034.
                if ((changed and 0x11) == 16 && p2.B()) p2.R() else w7.b("ADD", null, AppColors.accent, 0L, v3.k_2.O, 0L, null, null, 0L, 0, false, 0, 0, null, p2, 196998, 0, 131034)
                return
            }
            11 -> {
                val scope = p1 as RowScope
                val changed = p3
                if ((changed and 0x11) == 16 && p2.B()) p2.R() else w7.b("START", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, p2, 6, 0, 131070)
                return
            }
            12 -> {
                val scope = p1 as RowScope
                val changed = p3
                if ((changed and 0x11) == 16 && p2.B()) p2.R() else w7.b("CANCEL", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, p2, 6, 0, 131070)
                return
            }
            13 -> {
                val scope = p1 as RowScope
                val changed = p3
                if ((changed and 0x11) == 16 && p2.B()) p2.R() else w7.b("CANCEL", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, p2, 6, 0, 131070)
                return
            }
            14 -> {
                val scope = p1 as RowScope
                val changed = p3
                if ((changed and 0x11) == 16 && p2.B()) p2.R() else w7.b("CONTINUE", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, p2, 6, 0, 131070)
                return
            }
            15 -> {
                val scope = p1 as RowScope
                val changed = p3
                if ((changed and 0x11) == 16 && p2.B()) p2.R() else w7.b("ADD", null, AppColors.accent, 0L, v3.k_2.O, 0L, null, null, 0L, 0, false, 0, 0, null, p2, 196998, 0, 131034)
                return
            }
            else -> {
                val scope = p1 as RowScope
                val changed = p3
                if ((changed and 0x11) == 16 && p2.B()) p2.R() else w7.b("CLOSE", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, p2, 6, 0, 131070)
                return
            }
        }
    }

    companion object {
        /**
         * Each constant is created once with its variant and holds no other state. Each constant
         * with Copy in its name shares its label with another constant but keeps its own variant
         * number.
         */
        val splitTextButton = ActionButtonContent2(0)
        val splitTextButtonCopy = ActionButtonContent2(1)
        val cancelTextButton = ActionButtonContent2(2)
        val okTextButton = ActionButtonContent2(3)
        val startShiftButton = ActionButtonContent2(4)
        val downloadCatalogueButton = ActionButtonContent2(5)
        val sectionContent = ActionButtonContent2(6)
        val accessDeniedSection = ActionButtonContent2(7)
        val cancelTextButtonCopy = ActionButtonContent2(8)
        val openShiftButton = ActionButtonContent2(9)
        val addTextButton = ActionButtonContent2(10)
        val startTextButton = ActionButtonContent2(11)
        val cancelTextButtonCopy2 = ActionButtonContent2(12)
        val cancelTextButtonCopy3 = ActionButtonContent2(13)
        val continueTextButton = ActionButtonContent2(14)
        val addTextButtonCopy = ActionButtonContent2(15)
        val closeTextButton = ActionButtonContent2(16)
    }
}
