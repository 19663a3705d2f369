package app.checkout;

import app.lambda.ComposableLambdaImpl;

/**
 * Wraps the shared button contents in ComposableLambdaImpl instances, all built once when the
 * class loads. Each wrapper gets its own int key, and no key repeats here or in
 * BottomBarComposables.
 */
public abstract class ButtonComposables {
   public static final ComposableLambdaImpl backButton;
   public static final ComposableLambdaImpl clearItemsButton;
   public static final ComposableLambdaImpl customerButton;
   public static final ComposableLambdaImpl discountButton;
   public static final ComposableLambdaImpl moreButton;
   public static final ComposableLambdaImpl printBillButton;
   public static final ComposableLambdaImpl saveEstimateButton;
   public static final ComposableLambdaImpl saveOrderButton;
   public static final ComposableLambdaImpl secondaryButton;
   public static final ComposableLambdaImpl tertiaryButton;

   static {
      // Reading these static fields loads ActionButtonContent first, so its instances already
      // exist.
      ActionButtonContent backContent = ActionButtonContent.BACK_BUTTON;
      backButton = new ComposableLambdaImpl(1037952861, backContent, false);
      ActionButtonContent discountContent = ActionButtonContent.DISCOUNT_BUTTON;
      discountButton = new ComposableLambdaImpl(-1498561426, discountContent, false);
      ComposableLambdaImpl customerLambda = new ComposableLambdaImpl(-658387419, ActionButtonContent.CUSTOMER_BUTTON, false);
      customerButton = customerLambda;
      moreButton = new ComposableLambdaImpl(-1226359642, ActionButtonContent.MORE_BUTTON, false);
      printBillButton = new ComposableLambdaImpl(-973656213, ActionButtonContent.PRINT_BILL_BUTTON, false);
      saveEstimateButton = new ComposableLambdaImpl(-905004442, ActionButtonContent.SAVE_ESTIMATE_BUTTON, false);
      saveOrderButton = new ComposableLambdaImpl(-1250751729, ActionButtonContent.SAVE_ORDER_BUTTON, false);
      clearItemsButton = new ComposableLambdaImpl(628774894, ActionButtonContent.CLEAR_ITEMS_BUTTON, false);
      // These two wrap DialogButtonContent rather than ActionButtonContent.
      secondaryButton = new ComposableLambdaImpl(949306916, DialogButtonContent.SAVE_BUTTON, false);
      tertiaryButton = new ComposableLambdaImpl(-1046142245, DialogButtonContent.OK_BUTTON, false);
   }
}
