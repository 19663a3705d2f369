/*
 * Exposes a single integer constant equal to zero.
 */
package app.ui2;

public abstract class Presets {
    public static final int value = 0;
}
