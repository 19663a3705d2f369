/*
 * Holds a method reference to System.currentTimeMillis as a function.
 */
package app.sync

object CurrentTimeMillisRef {
    val currentTimeRef: () -> Long = System::currentTimeMillis
}
