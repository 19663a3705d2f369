package shop.ui;

import app.lambda.ComposableBlock;

public abstract class ComposableHolder {

    /**
     * One shared block around LoadingScreen.INSTANCE, created once at class load.
     */
    public static final ComposableBlock composableLambda = new ComposableBlock(
            -1968800223,
            LoadingScreen.INSTANCE,
            false);
}
