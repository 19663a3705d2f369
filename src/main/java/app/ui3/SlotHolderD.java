/*
 * Holds one ImageVector in a static field that stays null until something assigns it.
 */
package app.ui3;

import androidx.compose.ui.graphics.vector.ImageVector;

public abstract class SlotHolderD {
    public static ImageVector warmedUpState;
}
