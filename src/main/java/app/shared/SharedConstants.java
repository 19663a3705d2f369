/*
 * Exposes one SharedCompanion instance, created when the class initializes.
 */
package app.shared;

public abstract class SharedConstants {
   public static final SharedCompanion Companion = new SharedCompanion();
}
