/*
 * Holds one shared ComposableLambdaImpl, created once at class initialization, that wraps
 * ButtonContent.ADD_BUTTON under a fixed key.
 */
package app.forms;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class PreviewSingletons {

    public static final ComposableLambdaImpl addButtonLambda;

    static {
        ButtonContent addButton = ButtonContent.ADD_BUTTON;
        addButtonLambda = new ComposableLambdaImpl(-492753952, false, addButton);
    }
}
