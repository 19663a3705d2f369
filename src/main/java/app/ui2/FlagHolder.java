/*
 * Holds one integer constant, FLAG, equal to zero.
 */
package app.ui2;

public abstract class FlagHolder {
    public static final int FLAG = 0;
}
