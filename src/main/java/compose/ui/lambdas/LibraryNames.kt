// Names the compiled build gave to Material3 classes (androidx.compose.material3) that stand in this
// package, pointed at the real classes (the same classes as t1's names).
@file:Suppress("ClassName", "unused")
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package compose.ui.lambdas

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardElevation
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.TextButton
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import app.runtime.composeIn
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.RadioButtonColors

/** TypographyKt: a = LocalTypography */
object e8_2 {
    @JvmField
    val a: ProvidableCompositionLocal<Typography> = t1.e8_2.a
}

/** ColorSchemeKt: a = LocalColorScheme, e = lightColorScheme */
object c1_2 {
    /**
     * Same static-field form as e8_2.a, here typed ProvidableCompositionLocal<ColorScheme> and
     * read once from t1.c1_2.a at initialisation.
     */
    @JvmField
    val a: ProvidableCompositionLocal<ColorScheme> = t1.c1_2.a

    @JvmStatic
    fun e(
        primary: Long, onPrimary: Long, primaryContainer: Long, onPrimaryContainer: Long, background: Long,
        surface: Long, onSurface: Long, surfaceVariant: Long, onSurfaceVariant: Long, error: Long, outline: Long,
        outlineVariant: Long, scrim: Long, defaults: Int,
    ): ColorScheme = t1.c1_2.e(
        primary, onPrimary, primaryContainer, onPrimaryContainer, background, surface, onSurface, surfaceVariant,
        onSurfaceVariant, error, outline, outlineVariant, scrim, defaults,
    )
}

/** Material3 Text under a name the compiled build's readers gave it */
object AppText {
    /** Material3 Text, as the source-level callers call it */
    @Composable
    operator fun invoke(
        text: String,
        modifier: Modifier = Modifier,
        color: Color = Color.Unspecified,
        fontWeight: FontWeight? = null,
        style: TextStyle = LocalTextStyle.current,
    ) = androidx.compose.material3.Text(text = text, modifier = modifier, color = color, fontWeight = fontWeight, style = style)

    /** Material3 Text, compiled form (see t1.w7.b) */
    operator fun invoke(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, letterSpacing: Long,
        textDecoration: TextDecoration?, textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean,
        maxLines: Int, minLines: Int, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = render(
        text, modifier, color, fontSize, fontWeight, letterSpacing, textDecoration, textAlign, lineHeight, overflow,
        softWrap, maxLines, minLines, style, composer, changed, changed1, defaults,
    )

    /**
     * Material3 Text, called as the compiled build's w7.b but without its composer arguments (as
     * app.settings2.SettingsButtonContent does): a zero or null argument is left to its default.
     */
    @Composable
    fun b(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, letterSpacing: Long,
        textDecoration: TextDecoration?, textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean,
        maxLines: Int, minLines: Int, style: TextStyle?,
    ) {
        // Bits of the compiled Text's parameters (fontStyle, fontFamily and onTextLayout always default).
        val unset = listOf(
            false, modifier == null, color == 0L, fontSize == 0L, true, fontWeight == null, true, letterSpacing == 0L,
            textDecoration == null, textAlign == null, lineHeight == 0L, overflow == 0, !softWrap, maxLines == 0,
            minLines == 0, true, style == null,
        )
        // Folds unset into a mask in which bit i is set when entry i is true. With every argument
        // given except a null style, the always-true bits 4, 6 and 15 plus bit 16 give 16 + 64 +
        // 32768 + 65536 = 98384. Entry 0 is always false, so text is always taken as given. A
        // false softWrap, a zero maxLines or minLines, or a zero color, size, spacing or line
        // height also counts as unset, so passing one leaves that parameter at its default.
        // Reordering the list above moves every later bit.
        val defaults = unset.foldIndexed(0) { bit, mask, isUnset -> if (isUnset) mask or (1 shl bit) else mask }
        // Draws through render with the composer of the current composition, which is why b itself
        // is @Composable. It passes zero for both changed words, so no change state for any
        // argument is passed on.
        render(
            text, modifier, color, fontSize, fontWeight, letterSpacing, textDecoration, textAlign, lineHeight, overflow,
            softWrap, maxLines, minLines, style, currentComposer, 0, 0, defaults,
        )
    }

    /** Material3 Text, compiled form (see t1.w7.b) */
    @JvmStatic
    fun render(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, letterSpacing: Long,
        textDecoration: TextDecoration?, textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean,
        maxLines: Int, minLines: Int, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = t1.w7.b(
        text, modifier, color, fontSize, fontWeight, letterSpacing, textDecoration, textAlign as TextAlign?, lineHeight, overflow,
        softWrap, maxLines, minLines, style, composer, changed, changed1, defaults,
    )
}

/** Material3 Text under a name the compiled build's readers gave it */
object TextViews {
    /** Material3 Text, compiled form (see t1.w7.b) */
    @JvmStatic
    fun text(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, letterSpacing: Long,
        textDecoration: TextDecoration?, textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean,
        maxLines: Int, minLines: Int, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = t1.w7.b(
        text, modifier, color, fontSize, fontWeight, letterSpacing, textDecoration, textAlign as TextAlign?, lineHeight, overflow,
        softWrap, maxLines, minLines, style, composer, changed, changed1, defaults,
    )
}

/** TypographyKt.LocalTypography, under the names the compiled build's readers gave it */
object AppThemeLocals {
    @JvmField
    val typography: ProvidableCompositionLocal<Typography> = t1.e8_2.a

    /**
     * Second name for the same local; reading it from Java gives the object that typography holds.
     */
    @JvmField
    val typographyLocal: ProvidableCompositionLocal<Typography> = t1.e8_2.a

    /**
     * Third name for that same reference, spelled like Material3's LocalTypography.
     */
    @JvmField
    val LocalTypography: ProvidableCompositionLocal<Typography> = t1.e8_2.a
}

/** Material3 Text, as the source-level callers of this package call it */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontWeight: FontWeight? = null,
    style: TextStyle = LocalTextStyle.current,
) = androidx.compose.material3.Text(text = text, modifier = modifier, color = color, fontWeight = fontWeight, style = style)

/** Material3 Text, compiled form (see t1.w7.b) */
fun Text(
    text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, letterSpacing: Long,
    textDecoration: TextDecoration?, textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean,
    maxLines: Int, minLines: Int, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
) = t1.w7.b(
    text, modifier, color, fontSize, fontWeight, letterSpacing, textDecoration, textAlign as TextAlign?, lineHeight, overflow,
    softWrap, maxLines, minLines, style, composer, changed, changed1, defaults,
)

/** MaterialThemeKt */
object r4_2 {
    /** MaterialTheme(colorScheme, shapes, typography, content) */
    @Composable
    fun a(colorScheme: ColorScheme, shapes: Shapes, typography: Typography, content: @Composable () -> Unit) =
        MaterialTheme(colorScheme = colorScheme, shapes = shapes, typography = typography, content = content)
}

/**
 * Typography with the eleven styles the compiled build passed, in parameter order (displayLarge ... labelSmall),
 * at the positions its $default mask leaves clear; the others keep Typography's defaults.
 */
fun d8_2(
    s0: TextStyle, s1: TextStyle, s2: TextStyle, s3: TextStyle, s4: TextStyle, s5: TextStyle, s6: TextStyle,
    s7: TextStyle, s8: TextStyle, s9: TextStyle, s10: TextStyle, mask: Int,
): Typography {
    // The eleven given styles are used in order, and a style is taken only when a slot with a
    // clear mask bit reaches it. So when fewer than eleven of the fifteen bits are clear, the last
    // given styles are dropped.
    val given = listOf(s0, s1, s2, s3, s4, s5, s6, s7, s8, s9, s10).iterator()
    // A default Typography whose fifteen styles fill every slot whose mask bit is set, and every
    // slot after the given styles run out.
    val d = Typography()
    // mapIndexed walks the slots in index order, so the given styles land in ascending slot order.
    // With mask 0, s0 to s10 fill displayLarge to bodyMedium, and the four styles from bodySmall
    // on keep their defaults. With mask 1, displayLarge keeps its default, s0 goes to
    // displayMedium and s10 to bodySmall, and the three label styles keep their defaults. Bits 15
    // and up are never read.
    val slots = listOf(
        d.displayLarge, d.displayMedium, d.displaySmall, d.headlineLarge, d.headlineMedium, d.headlineSmall,
        d.titleLarge, d.titleMedium, d.titleSmall, d.bodyLarge, d.bodyMedium, d.bodySmall, d.labelLarge,
        d.labelMedium, d.labelSmall,
    ).mapIndexed { i, default -> if (mask and (1 shl i) == 0 && given.hasNext()) given.next() else default }
    // Builds a fresh Typography from the fifteen slots. Slot index and role must keep the order of
    // the list above, or styles land on the wrong role.
    return Typography(
        displayLarge = slots[0], displayMedium = slots[1], displaySmall = slots[2], headlineLarge = slots[3],
        headlineMedium = slots[4], headlineSmall = slots[5], titleLarge = slots[6], titleMedium = slots[7],
        titleSmall = slots[8], bodyLarge = slots[9], bodyMedium = slots[10], bodySmall = slots[11],
        labelLarge = slots[12], labelMedium = slots[13], labelSmall = slots[14],
    )
}

/** TextFieldKt: a = TextField for a String value, compiled form (see t1.s7_2.a) */
object s7_2 {
    @JvmStatic
    fun a(
        value: String, onValueChange: Function1<*, *>, modifier: Modifier?, enabled: Boolean, textStyle: Any?,
        label: Any?, placeholder: Any?, icon: Any?, keyboardOptions: Any?, keyboardActions: Any?, singleLine: Boolean,
        maxLines: Int, minLines: Int, interactionSource: Any?, colors: Any?, composer: Composer, changed: Int,
        changed1: Int, defaults: Int,
    ) = t1.s7_2.a(
        value, onValueChange, modifier, enabled, textStyle, label, placeholder, icon, keyboardOptions, keyboardActions,
        singleLine, maxLines, minLines, interactionSource, colors, composer, changed, changed1, defaults,
    )
}

/** ColorScheme's constructor with every role given, colours as their packed Long (the compiled form). */
@Suppress("DEPRECATION")
fun a1_2(
    primary: Long, onPrimary: Long, primaryContainer: Long, onPrimaryContainer: Long, inversePrimary: Long, secondary: Long,
    onSecondary: Long, secondaryContainer: Long, onSecondaryContainer: Long, tertiary: Long, onTertiary: Long, tertiaryContainer: Long,
    onTertiaryContainer: Long, background: Long, onBackground: Long, surface: Long, onSurface: Long, surfaceVariant: Long,
    onSurfaceVariant: Long, surfaceTint: Long, inverseSurface: Long, inverseOnSurface: Long, error: Long, onError: Long,
    errorContainer: Long, onErrorContainer: Long, outline: Long, outlineVariant: Long, scrim: Long, surfaceBright: Long,
    surfaceContainer: Long, surfaceContainerHigh: Long, surfaceContainerHighest: Long, surfaceContainerLow: Long, surfaceContainerLowest: Long, surfaceDim: Long,
): ColorScheme = ColorScheme(
        primary = Color(primary.toULong()), onPrimary = Color(onPrimary.toULong()), primaryContainer = Color(primaryContainer.toULong()),
        onPrimaryContainer = Color(onPrimaryContainer.toULong()), inversePrimary = Color(inversePrimary.toULong()), secondary = Color(secondary.toULong()),
        onSecondary = Color(onSecondary.toULong()), secondaryContainer = Color(secondaryContainer.toULong()), onSecondaryContainer = Color(onSecondaryContainer.toULong()),
        tertiary = Color(tertiary.toULong()), onTertiary = Color(onTertiary.toULong()), tertiaryContainer = Color(tertiaryContainer.toULong()),
        onTertiaryContainer = Color(onTertiaryContainer.toULong()), background = Color(background.toULong()), onBackground = Color(onBackground.toULong()),
        surface = Color(surface.toULong()), onSurface = Color(onSurface.toULong()), surfaceVariant = Color(surfaceVariant.toULong()),
        onSurfaceVariant = Color(onSurfaceVariant.toULong()), surfaceTint = Color(surfaceTint.toULong()), inverseSurface = Color(inverseSurface.toULong()),
        inverseOnSurface = Color(inverseOnSurface.toULong()), error = Color(error.toULong()), onError = Color(onError.toULong()),
        errorContainer = Color(errorContainer.toULong()), onErrorContainer = Color(onErrorContainer.toULong()), outline = Color(outline.toULong()),
        outlineVariant = Color(outlineVariant.toULong()), scrim = Color(scrim.toULong()), surfaceBright = Color(surfaceBright.toULong()),
        surfaceContainer = Color(surfaceContainer.toULong()), surfaceContainerHigh = Color(surfaceContainerHigh.toULong()), surfaceContainerHighest = Color(surfaceContainerHighest.toULong()),
        surfaceContainerLow = Color(surfaceContainerLow.toULong()), surfaceContainerLowest = Color(surfaceContainerLowest.toULong()), surfaceDim = Color(surfaceDim.toULong()),
)

/** Material3 Icon under the names the compiled build's readers gave it (see t1.p4.b) */
object AppButton {
    // button, Icon and render are three static names for one call: each passes its seven arguments
    // unchanged to t1.p4.b. A change to one should be copied to the other two to keep them alike.
    @JvmStatic
    fun button(icon: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, defaults: Int) =
        t1.p4.b(icon, contentDescription, modifier, tint, composer, changed, defaults)

    // Identical to button, under the Icon name.
    @JvmStatic
    fun Icon(icon: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, defaults: Int) =
        t1.p4.b(icon, contentDescription, modifier, tint, composer, changed, defaults)

    // Identical to button, under the render name.
    @JvmStatic
    fun render(icon: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, defaults: Int) =
        t1.p4.b(icon, contentDescription, modifier, tint, composer, changed, defaults)
}

/** Material3 HorizontalDivider, as the source-level callers of this package call it */
@Composable
fun Divider(color: Color = app.ui.theme.AppColors.divider) = HorizontalDivider(color = color)

/** Material3 cards, dividers and text buttons under the names the compiled build's readers gave them */
object AppCardControls {
    // Same as the top-level Divider: a HorizontalDivider whose colour defaults to
    // AppColors.divider, read on each call that omits it.
    @Composable
    fun Divider(color: Color = app.ui.theme.AppColors.divider) = HorizontalDivider(color = color)

    /** A text button */
    @Composable
    fun Action(onClick: () -> Unit, content: @Composable RowScope.() -> Unit) = TextButton(onClick = onClick, content = content)

    /** Card(modifier, shape, colors, elevation, content), compiled form (see t1.a6_2.c) */
    @JvmStatic
    fun card(
        modifier: Modifier?, shape: Shape?, colors: CardColors?, elevation: CardElevation?, content: Function3<*, *, *, *>,
        composer: Composer, changed: Int, defaults: Int,
    ) = t1.a6_2.c(modifier, shape, colors, elevation, content, composer, changed, defaults)
}

/**
 * Material3 DatePicker in the compiled form its callers use (state, modifier, formatter, title,
 * headline, mode toggle, colours); a null modifier, formatter or colours take Material's defaults.
 */
fun AppDatePicker(
    state: DatePickerState,
    modifier: Modifier?,
    dateFormatter: androidx.compose.material3.DatePickerFormatter?,
    title: (@Composable () -> Unit)?,
    headline: (@Composable () -> Unit)?,
    showModeToggle: Boolean,
    colors: androidx.compose.material3.DatePickerColors?,
    composer: Composer,
    changed: Int,
) {
    // The caller's composer and changed word are handed to composeIn with the block below. This
    // function does no composer bookkeeping of its own and takes no defaults mask.
    composeIn(composer, changed) {
        // A null modifier, formatter or colours is replaced by Modifier,
        // DatePickerDefaults.dateFormatter() or DatePickerDefaults.colors() before the call. Title
        // and headline pass through as given, so a null there reaches DatePicker as null.
        androidx.compose.material3.DatePicker(
            state = state,
            modifier = modifier ?: Modifier,
            dateFormatter = dateFormatter ?: androidx.compose.material3.DatePickerDefaults.dateFormatter(),
            colors = colors ?: androidx.compose.material3.DatePickerDefaults.colors(),
            title = title,
            headline = headline,
            showModeToggle = showModeToggle,
        )
    }
}

/** Material3 Checkbox(checked, onCheckedChange, modifier, enabled, colors), compiled form; [defaults] marks Material's defaults */
object CheckboxParts {
    /**
     * Only bits 4, 8 and 16 of defaults are read, for modifier, enabled and colors. With defaults
     * = 12, the passed modifier and enabled are ignored, giving Modifier and true. The colours
     * become CheckboxDefaults.colors() when bit 16 is set or when colors is null.
     */
    @JvmStatic
    fun checkbox(
        checked: Boolean, onCheckedChange: Function1<*, *>?, modifier: Modifier?, enabled: Boolean, colors: CheckboxColors?,
        composer: Composer, changed: Int, defaults: Int,
    ) {
        // The composer and changed word go to composeIn with the block; defaults is used only
        // inside the block.
        composeIn(composer, changed) {
            // onCheckedChange must be a function that takes the new Boolean state. The cast does
            // not check its parameter types, and a null passes through to Checkbox as null.
            @Suppress("UNCHECKED_CAST")
            androidx.compose.material3.Checkbox(
                checked = checked,
                onCheckedChange = onCheckedChange as ((Boolean) -> Unit)?,
                modifier = if (defaults and 4 != 0) Modifier else modifier ?: Modifier,
                enabled = if (defaults and 8 != 0) true else enabled,
                colors = if (defaults and 16 != 0 || colors == null) androidx.compose.material3.CheckboxDefaults.colors() else colors,
            )
        }
    }
}

/** Material3 RadioButton(selected, onClick, modifier, enabled, colors), compiled form; [defaults] marks Material's defaults */
object RadioButtonParts {
    /**
     * Same bit rule as CheckboxParts.checkbox: bit 4 picks Modifier, bit 8 forces enabled to true,
     * and bit 16 or a null colors picks RadioButtonDefaults.colors(). With defaults = 16 and a
     * non-null colors, the given colours are still replaced.
     */
    @JvmStatic
    fun radioButton(
        selected: Boolean, onClick: Function0<*>?, modifier: Modifier?, enabled: Boolean, colors: RadioButtonColors?,
        composer: Composer, changed: Int, defaults: Int,
    ) {
        // The composer and changed word are handed to composeIn along with the RadioButton block.
        composeIn(composer, changed) {
            // onClick must take no arguments. The cast is unchecked, and a null onClick reaches
            // RadioButton as null.
            @Suppress("UNCHECKED_CAST")
            androidx.compose.material3.RadioButton(
                selected = selected,
                onClick = onClick as (() -> Unit)?,
                modifier = if (defaults and 4 != 0) Modifier else modifier ?: Modifier,
                enabled = if (defaults and 8 != 0) true else enabled,
                colors = if (defaults and 16 != 0 || colors == null) androidx.compose.material3.RadioButtonDefaults.colors() else colors,
            )
        }
    }
}
