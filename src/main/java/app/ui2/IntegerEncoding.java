/*
 * Lists three integer encoding options: DEFAULT, SIGNED and FIXED.
 */
package app.ui2;

public enum IntegerEncoding {
	DEFAULT,
	SIGNED,
	FIXED;
}
