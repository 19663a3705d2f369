/*
 * Holds one shared ComposableLambdaImpl, built once when the class initializes, that wraps
 * ScreenSlotContent.FILLER under a fixed key.
 */
package app.forms;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ThemeSingletons {

    public static final ComposableLambdaImpl fillerLambda;

    static {
        ScreenSlotContent filler = ScreenSlotContent.FILLER;
        fillerLambda = new ComposableLambdaImpl(692324909, false, filler);
    }
}
