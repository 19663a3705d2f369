/*
 * Holds one mutable static ImageVector slot, shared process-wide and null until assigned.
 */
package app.ui3;

import androidx.compose.ui.graphics.vector.ImageVector;

public abstract class FontCacheHolderFour {
    public static ImageVector typefaceHolder;
}
