/*
 * Draws a button's label row as a composable lambda over a RowScope, with the branch picked by
 * kind. Kind 0 puts an icon and a spacer before the label when showProgress is set, and draws the
 * label in AppColors.primary. Every other kind puts a circular progress indicator before the label
 * and passes 0L as its color. Both branches read bodyMedium from the current theme's typography
 * and skip all work when the composer allows it.
 */
package app.checkout2

import androidx.compose.foundation.layout.RowScope
import app.layout.Spacers
import app.material.AppIcon
import app.material.AppText
import compose.ui.lambdas.AppThemeLocals
import androidx.compose.material3.Typography
import compose.ui.lambdas.ProgressIndicator
import app.modifier.ModifierCompanion
import androidx.compose.runtime.Composer
import app.theme.AppColors
import app.ui3.ButtonIcons
import w1.isSkipping
import w1.startGroup
import w1.endGroup

/**
 * Content for button labels.
 *
 * [kind] = 0 → optional leading icon, label drawn in [AppColors.primary].
 * [kind] = 1 → optional progress indicator before the label.
 */
class ButtonLabelContent(
    val kind: Int,
    val label: String,
    val showProgress: Boolean,
) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // When the changed mask matches this test and the composer reports it may skip,
                // the earlier output is reused and no icon, spacer or text is emitted.
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The optional leading content sits in its own group, so turning showProgress
                    // on or off changes only this group and the text after endGroup keeps its
                    // place.
                    composer.startGroup(-1144820708)
                    // The leading icon is gated by showProgress as well; there is no separate flag
                    // for it.
                    if (showProgress) {
                        val icon = ButtonIcons.leadingIcon()
                        val base = ModifierCompanion.instance
                        AppIcon.icon(
                            icon, null, androidx.compose.foundation.layout.c_2.m(base, 22f), 0L, composer, 432, 8,
                        )
                        Spacers.spacer(androidx.compose.foundation.layout.c_2.q(base, 10f), composer)
                    }
                    composer.endGroup(false)
                    val style = (composer.consume(AppThemeLocals.typography) as Typography).bodyMedium
                    val color = AppColors.primary
                    AppText.text(
                        label, null, color, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 384, 0,
                        65530,
                    )
                }
            }
            else -> {
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startGroup(1648507061)
                    if (showProgress) {
                        ProgressIndicator.circular(
                            androidx.compose.foundation.layout.a_2.n(
                                ModifierCompanion.instance, 0.0f, 0.0f, 12f, 0.0f, 11,
                            ),
                            0L, 2f, 0L, 0, composer, 390, 26,
                        )
                    }
                    composer.endGroup(false)
                    val style = (composer.consume(AppThemeLocals.typography) as Typography).bodyMedium
                    AppText.text(
                        label, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 65534,
                    )
                }
            }
        }
    }
}
