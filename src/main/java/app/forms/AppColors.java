/*
 * Holds the app palette as long colour values, built once when the class initializes. The static
 * block fills the slot fields: every slot but one is the value StrokeStyles.colorOf returns for a
 * fixed literal, and the remaining slot copies Color.unspecified. Role fields declared after the
 * block copy those slots under the names callers use. Several roles share a slot, so changing one
 * slot recolours every role that copies it. Two static getters return the primary and
 * surfaceVariant slots.
 */
package app.forms;

import app.graphics.Color;
import app.graphics.StrokeStyles;

public abstract class AppColors {

    /**
     * Each slot field is a blank final assigned exactly once in the static block below. The stored
     * value is whatever StrokeStyles.colorOf returns for the literal.
     */
    public static final long primary;
    public static final long onPrimary;
    public static final long secondary;
    public static final long onSecondary;
    public static final long error;
    /**
     * Unlike every other slot, this one is not built from a literal; it copies Color.unspecified.
     */
    public static final long unspecified;
    public static final long background;
    public static final long onBackground;
    public static final long surface;
    public static final long onSurface;
    public static final long outline;
    public static final long surfaceVariant;
    public static final long onSurfaceVariant;
    public static final long inverseSurface;
    public static final long inversePrimary;
    public static final long scrim;
    public static final long tertiaryContainer;
    public static final long darkBackground;

    static {
        // Static initializers run in textual order, so the role fields below read these values
        // only because they are declared after this block. Moving them above it would read the
        // blank finals before they are assigned, which Java rejects at compile time.
        primary = StrokeStyles.colorOf(4278221032L);
        onPrimary = StrokeStyles.colorOf(4278212536L);
        secondary = StrokeStyles.colorOf(4293587967L);
        onSecondary = StrokeStyles.colorOf(4294244089L);
        error = StrokeStyles.colorOf(4279244060L);
        unspecified = Color.unspecified;
        background = StrokeStyles.colorOf(4279858898L);
        onBackground = StrokeStyles.colorOf(4285229931L);
        darkBackground = StrokeStyles.colorOf(4279309080L);
        surface = StrokeStyles.colorOf(4292731624L);
        onSurface = StrokeStyles.colorOf(4281349178L);
        outline = StrokeStyles.colorOf(4279705642L);
        surfaceVariant = StrokeStyles.colorOf(4284903806L);
        onSurfaceVariant = StrokeStyles.colorOf(4287272095L);
        inverseSurface = StrokeStyles.colorOf(4279667275L);
        inversePrimary = StrokeStyles.colorOf(4291265792L);
        scrim = StrokeStyles.colorOf(4292429896L);
        tertiaryContainer = StrokeStyles.colorOf(4281498056L);
    }

    // The palette under the names its callers read it by; each is one of the colours above.
    public static final long primaryDark = onPrimary;
    /**
     * primaryContainer and accentContainer both copy secondary, and primaryDark and AccentText
     * both copy onPrimary.
     */
    public static final long primaryContainer = secondary;
    public static final long appBackground = onSecondary;
    /**
     * cardBackground is the one role built directly from a literal instead of copying a slot
     * above, so it changes independently of the slots.
     */
    public static final long cardBackground = StrokeStyles.colorOf(4294967295L);
    /**
     * text, textPrimary, primaryText and EmphasisText all copy the slot named error, so retuning
     * that slot changes all four roles at once.
     */
    public static final long text = error;
    public static final long textPrimary = error;
    public static final long primaryText = error;
    public static final long EmphasisText = error;
    /**
     * textSecondary, SecondaryText and textMuted share surfaceVariant. caption and hintText share
     * onSurfaceVariant.
     */
    public static final long textSecondary = surfaceVariant;
    public static final long SecondaryText = surfaceVariant;
    public static final long textMuted = surfaceVariant;
    public static final long caption = onSurfaceVariant;
    public static final long hintText = onSurfaceVariant;
    /**
     * divider and border both copy surface.
     */
    public static final long divider = surface;
    public static final long border = surface;
    /**
     * accent, buttonText, labelColor and remarkColor all copy primary.
     */
    public static final long accent = primary;
    public static final long AccentText = onPrimary;
    public static final long accentContainer = secondary;
    public static final long link = background;
    public static final long buttonText = primary;
    public static final long labelColor = primary;
    public static final long remarkColor = primary;
    public static final long iconTint = onSurface;
    public static final long closeIconColor = onSurface;
    /**
     * success and statusDot share inverseSurface, and danger and RemoveTint share scrim.
     */
    public static final long success = inverseSurface;
    public static final long statusDot = inverseSurface;
    public static final long warning = inversePrimary;
    public static final long danger = scrim;
    public static final long RemoveTint = scrim;

    /**
     * Returns the same value as the public field; callers may read either.
     */
    public static long getPrimary() {
        return primary;
    }

    public static long getSurfaceVariant() {
        return surfaceVariant;
    }
}
