/*
 * Holds one int constant, NO_VALUE, set to zero.
 */
package app.ui2;

public abstract class Defaults2 {
	public static final int NO_VALUE = 0;
}
