/*
 * Creates seven shared ComposableLambdaImpl instances once, at class initialization. Each wraps a
 * ScreenSlotContent or ButtonContent constant under a fixed integer key, with false as the second
 * argument. Callers read these static fields, so every use gets the same instance instead of a new
 * wrapper.
 */
package app.forms;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons {

    /**
     * spacerLambda wraps EMPTY_STATE, while emptyStateLambda wraps NOTHING_SAVED. The field names
     * do not match the constant names, so check the block below before swapping one field for the
     * other.
     */
    public static final ComposableLambdaImpl spacerLambda;
    public static final ComposableLambdaImpl emptyPreviewLambda;
    public static final ComposableLambdaImpl backIconLambda;
    public static final ComposableLambdaImpl refreshIconLambda;
    public static final ComposableLambdaImpl loadingLambda;
    public static final ComposableLambdaImpl emptyStateLambda;
    public static final ComposableLambdaImpl retryButtonLambda;

    static {
        ScreenSlotContent spacer = ScreenSlotContent.EMPTY_STATE;
        // All seven keys in this block are distinct; give any new wrapper a key that differs from
        // each of them.
        spacerLambda = new ComposableLambdaImpl(-919073458, false, spacer);
        ScreenSlotContent emptyPreview = ScreenSlotContent.EMPTY_PREVIEW;
        emptyPreviewLambda = new ComposableLambdaImpl(-2136369991, false, emptyPreview);
        ScreenSlotContent backIcon = ScreenSlotContent.BACK_ICON;
        backIconLambda = new ComposableLambdaImpl(706881507, false, backIcon);
        ScreenSlotContent refreshIcon = ScreenSlotContent.REFRESH_ICON;
        refreshIconLambda = new ComposableLambdaImpl(1905325962, false, refreshIcon);
        ScreenSlotContent loading = ScreenSlotContent.LOADING;
        loadingLambda = new ComposableLambdaImpl(1065920316, false, loading);
        ScreenSlotContent emptyState = ScreenSlotContent.NOTHING_SAVED;
        emptyStateLambda = new ComposableLambdaImpl(-276352907, false, emptyState);
        ButtonContent retryButton = ButtonContent.RETRY_BUTTON;
        retryButtonLambda = new ComposableLambdaImpl(976046443, false, retryButton);
    }
}
