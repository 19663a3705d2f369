/*
 * Turns the packed palette values into Compose colors, each read once when the object first loads.
 * Many members are aliases that hold the same Color as another member, so screens written against
 * different names draw the same shades.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color
import app.forms.AppColors as Palette

/**
 * Going through toULong picks Color's raw-value constructor rather than the Color(Long) ARGB
 * function, so the packed bits are used exactly as stored.
 */
private fun color(packed: Long) = Color(packed.toULong())

/**
 * The app's palette as Compose colors, for the screens that pass colors as [Color]; the values are
 * those of app.forms.AppColors, which holds them packed for the compiled calls.
 */
object AppColors {
    val primary = color(Palette.primary)
    // Without this JvmName, Primary and primary would both compile to getPrimary and clash; every
    // capitalised twin below needs its own JvmName for the same reason.
    @get:JvmName("Primary") val Primary = primary
    val secondary = color(Palette.secondary)
    val accent = color(Palette.accent)
    @get:JvmName("Accent") val Accent = accent
    val AccentText = color(Palette.AccentText)
    val accentContainer = color(Palette.accentContainer)
    val link = color(Palette.link)

    val text = color(Palette.text)
    // Aliases copy the value, not the name: changing text changes textPrimary, TextPrimary,
    // primaryText and EmphasisText too.
    val textPrimary = text
    @get:JvmName("TextPrimary") val TextPrimary = text
    val primaryText = text
    val EmphasisText = text
    val textSecondary = color(Palette.textSecondary)
    @get:JvmName("TextSecondary") val TextSecondary = textSecondary
    val SecondaryText = textSecondary
    val textMuted = color(Palette.textMuted)
    @get:JvmName("TextMuted") val TextMuted = textMuted
    val mutedText = textMuted
    val muted = textMuted
    val caption = color(Palette.caption)
    val hintText = caption
    val enabledText = primary
    val disabledText = caption
    val badgeText = primary
    val labelColor = color(Palette.labelColor)
    val iconTint = color(Palette.iconTint)

    val divider = color(Palette.divider)
    @get:JvmName("Divider") val Divider = divider
    val border = color(Palette.border)
    val IndicatorInactive = divider
    val outline = color(Palette.outline)
    @get:JvmName("Outline") val Outline = outline

    // The packed palette has no field named background here; this one reads appBackground.
    val background = color(Palette.appBackground)
    @get:JvmName("Background") val Background = background
    val HeaderBackground = background
    val panelBackground = background
    val controlBackground = background
    val cardBackground = color(Palette.cardBackground)
    val surface = color(Palette.surface)
    val surfaceVariant = color(Palette.surfaceVariant)
    @get:JvmName("Surface") val Surface = surface
    @get:JvmName("SurfaceVariant") val SurfaceVariant = surfaceVariant
    val onSurface = color(Palette.onSurface)
    val avatarBackground = accentContainer
    val badgeBackground = accentContainer
    val confirmBackground = accentContainer
    /** Dims what lies under a dialog (callers lower its alpha). */
    val scrim = color(Palette.darkBackground)

    val success = color(Palette.success)
    @get:JvmName("Success") val Success = success
    val statusDot = success
    val warning = color(Palette.warning)
    @get:JvmName("Warning") val Warning = warning
    val danger = color(Palette.danger)
    val RemoveTint = danger
    val discount = success
}

/**
 * A top-level copy of AppColors.accent, for callers that read it outside the object.
 */
val Accent = AppColors.accent
