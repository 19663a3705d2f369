/*
 * Declares just one integer constant, fixed at zero.
 */
package app.ui2;

public abstract class Settings2 {
    public static final int value = 0;
}
