/*
 * Holds one static value built once from LoadingScreen.INSTANCE.
 */
package shop.ui;


public abstract class ComposableHolder {

    public static final e2.h composableLambda = new e2.h(
            -1968800223,
            LoadingScreen.INSTANCE,
            false);
}
