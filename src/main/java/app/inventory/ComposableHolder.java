/*
 * Keeps one shared e2.h, built at class load from ScreenContentLambda.printContent.
 */
package app.inventory;

public abstract class ComposableHolder {
    public static final e2.h lambda;

    static {
        lambda = new e2.h(-914773095, ScreenContentLambda.printContent, false);
    }
}
