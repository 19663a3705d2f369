package app.forms;

import app.lambda.ComposableLambdaImpl;

/**
 * Holds shared composable lambdas, built once in the static initializer. Each wraps one
 * ScreenSlotContent or ButtonContent entry under its own integer key, with false as the third
 * constructor argument.
 */
public abstract class ComposableSingletons {

    public static final ComposableLambdaImpl spacerLambda;
    public static final ComposableLambdaImpl emptyPreviewLambda;
    public static final ComposableLambdaImpl backIconLambda;
    public static final ComposableLambdaImpl refreshIconLambda;
    public static final ComposableLambdaImpl loadingLambda;
    public static final ComposableLambdaImpl emptyStateLambda;
    public static final ComposableLambdaImpl retryButtonLambda;

    static {
        ScreenSlotContent spacer = ScreenSlotContent.Spacer;
        spacerLambda = new ComposableLambdaImpl(-919073458, spacer, false);
        ScreenSlotContent emptyPreview = ScreenSlotContent.EmptyPreview;
        emptyPreviewLambda = new ComposableLambdaImpl(-2136369991, emptyPreview, false);
        ScreenSlotContent backIcon = ScreenSlotContent.BackIcon;
        backIconLambda = new ComposableLambdaImpl(706881507, backIcon, false);
        ScreenSlotContent refreshIcon = ScreenSlotContent.RefreshIcon;
        refreshIconLambda = new ComposableLambdaImpl(1905325962, refreshIcon, false);
        ScreenSlotContent loading = ScreenSlotContent.Loading;
        loadingLambda = new ComposableLambdaImpl(1065920316, loading, false);
        ScreenSlotContent emptyState = ScreenSlotContent.EmptyState;
        emptyStateLambda = new ComposableLambdaImpl(-276352907, emptyState, false);
        ButtonContent retryButton = ButtonContent.RetryButton;
        retryButtonLambda = new ComposableLambdaImpl(976046443, retryButton, false);
    }
}
