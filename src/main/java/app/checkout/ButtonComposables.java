/*
 * Builds ten shared wrapper objects for the checkout action buttons once, in the static
 * initializer, each from a fixed int key and a content singleton. Reading ActionButtonContent's
 * constants here triggers that class's initialization first, so every wrapper receives a non-null
 * instance.
 */
package app.checkout;

import e2.h;

public abstract class ButtonComposables {
   public static final h backButton;
   public static final h clearItemsButton;
   public static final h customerButton;
   public static final h discountButton;
   public static final h moreButton;
   public static final h printBillButton;
   public static final h saveEstimateButton;
   public static final h saveOrderButton;
   public static final h secondaryButton;
   public static final h tertiaryButton;

   static {
      ActionButtonContent backContent = ActionButtonContent.BACK_BUTTON;
      backButton = new h(1037952861, backContent, false);
      ActionButtonContent discountContent = ActionButtonContent.DISCOUNT_BUTTON;
      discountButton = new h(-1498561426, discountContent, false);
      h customerLambda = new h(-658387419, ActionButtonContent.CUSTOMER_BUTTON, false);
      customerButton = customerLambda;
      moreButton = new h(-1226359642, ActionButtonContent.MORE_BUTTON, false);
      printBillButton = new h(-973656213, ActionButtonContent.PRINT_BILL_BUTTON, false);
      saveEstimateButton = new h(-905004442, ActionButtonContent.SAVE_ESTIMATE_BUTTON, false);
      saveOrderButton = new h(-1250751729, ActionButtonContent.SAVE_ORDER_BUTTON, false);
      clearItemsButton = new h(628774894, ActionButtonContent.CLEAR_ITEMS_BUTTON, false);
      // secondaryButton and tertiaryButton take their content from DialogButtonContent's
      // companion, the save and OK buttons, instead of from ActionButtonContent.
      secondaryButton = new h(949306916, DialogButtonContent.Companion.getSaveButton(), false);
      tertiaryButton = new h(-1046142245, DialogButtonContent.Companion.getOkButton(), false);
   }
}
