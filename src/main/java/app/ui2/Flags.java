/*
 * Holds one int constant, NO_FLAGS, set to zero.
 */
package app.ui2;

public abstract class Flags {
	public static final int NO_FLAGS = 0;
}
