package app.forms;

import app.lambda.ComposableLambdaImpl;

/**
 * Single shared lambda for ScreenSlotContent.Filler, created once when the class loads.
 */
public abstract class ThemeSingletons {

    public static final ComposableLambdaImpl fillerLambda;

    static {
        ScreenSlotContent filler = ScreenSlotContent.Filler;
        fillerLambda = new ComposableLambdaImpl(692324909, filler, false);
    }
}
