package app.forms;

import app.lambda.ComposableLambdaImpl;

/**
 * Single shared lambda for ButtonContent.AddButton, created once when the class loads.
 */
public abstract class PreviewSingletons {

    public static final ComposableLambdaImpl addButtonLambda;

    static {
        ButtonContent addButton = ButtonContent.AddButton;
        addButtonLambda = new ComposableLambdaImpl(-492753952, addButton, false);
    }
}
