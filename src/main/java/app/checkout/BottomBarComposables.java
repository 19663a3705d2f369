package app.checkout;

import app.lambda.ComposableLambdaImpl;

/**
 * Bottom bar wrappers built when the class loads. Close and remark use ActionButtonContent, while
 * update and remove use DialogButtonContent.
 */
public abstract class BottomBarComposables {
   public static final ComposableLambdaImpl closeButton = new ComposableLambdaImpl(-740532176, ActionButtonContent.CLOSE_BUTTON, false);
   public static final ComposableLambdaImpl updateButton = new ComposableLambdaImpl(-1228927280, DialogButtonContent.UPDATE_BUTTON, false);
   public static final ComposableLambdaImpl remarkButton = new ComposableLambdaImpl(-665917888, ActionButtonContent.REMARK_BUTTON, false);
   public static final ComposableLambdaImpl removeButton = new ComposableLambdaImpl(-1582055362, DialogButtonContent.REMOVE_BUTTON, false);
}
