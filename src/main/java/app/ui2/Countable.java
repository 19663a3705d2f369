/*
 * Declares one method that reports an int count.
 */
package app.ui2;

public interface Countable {
	int getCount();
}
