/*
 * Supplies the inner content for the checkout action buttons as ten shared singletons, each a
 * two-argument function that takes a Compose Composer and a changed-bits number and returns Unit.
 * The static block builds one instance per id from 0 to 9 and publishes it through a named
 * constant. invoke() switches on that id to draw either an icon through AppButton.Icon with a
 * description string, or a text label through AppText.Text. ButtonComposables and
 * BottomBarComposables read these constants to build their wrappers.
 */
package app.checkout;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import compose.ui.lambdas.AppButton;
import widgets.AppText;

import app.forms.AppColors;

import components.CloseIconKt;
import components.CustomerIconKt;
import app.ui3.MoreVertIconKt;
import app.ui3.OutlinedIcons;
import app.ui3.ArrowBackIcon;

import androidx.compose.runtime.Composer;

public final class ActionButtonContent implements Function2 {
   public static final ActionButtonContent BACK_BUTTON;
   public static final ActionButtonContent CLEAR_ITEMS_BUTTON;
   public static final ActionButtonContent CLOSE_BUTTON;
   public static final ActionButtonContent CUSTOMER_BUTTON;
   public static final ActionButtonContent DISCOUNT_BUTTON;
   public static final ActionButtonContent MORE_BUTTON;
   public static final ActionButtonContent PRINT_BILL_BUTTON;
   public static final ActionButtonContent REMARK_BUTTON;
   public static final ActionButtonContent SAVE_ESTIMATE_BUTTON;
   public static final ActionButtonContent SAVE_ORDER_BUTTON;
   // Selects which button content invoke() draws.
   public final int $id;

   static {
      // Ids are assigned in this order, not in field declaration order: More 0, Save order 1,
      // Discount 2, Customer 3, Save estimate 4, Print bill 5, Back 6, Clear items 7, Remark 8,
      // Close 9. Each must match the case with the same number in invoke().
      ActionButtonContent more = new ActionButtonContent(0);
      MORE_BUTTON = more;
      ActionButtonContent saveOrder = new ActionButtonContent(1);
      SAVE_ORDER_BUTTON = saveOrder;
      ActionButtonContent discount = new ActionButtonContent(2);
      DISCOUNT_BUTTON = discount;
      ActionButtonContent customer = new ActionButtonContent(3);
      CUSTOMER_BUTTON = customer;
      ActionButtonContent saveEstimate = new ActionButtonContent(4);
      SAVE_ESTIMATE_BUTTON = saveEstimate;
      ActionButtonContent printBill = new ActionButtonContent(5);
      PRINT_BILL_BUTTON = printBill;
      ActionButtonContent back = new ActionButtonContent(6);
      BACK_BUTTON = back;
      ActionButtonContent clearItems = new ActionButtonContent(7);
      CLEAR_ITEMS_BUTTON = clearItems;
      ActionButtonContent remark = new ActionButtonContent(8);
      REMARK_BUTTON = remark;
      ActionButtonContent close = new ActionButtonContent(9);
      CLOSE_BUTTON = close;
   }

   /**
    * The constructor is public and does not check the id, so an instance with an id outside 0 to
    * 8, such as 12, falls to the default branch and draws the Close icon.
    */
   public ActionButtonContent(int id) {
      this.$id = id;
   }

   /**
    * Always returns Unit.INSTANCE. The first argument must be a Composer and the second a Number,
    * or the casts throw ClassCastException when the button is drawn.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      Unit result;
      // Each branch skips drawing when the composer reports its inputs unchanged.
      switch(this.$id) {
      case 0:
         Composer moreComposer = (Composer)composer;
         // The changed value is masked with 3. When those two low bits equal 2 and the composer
         // reports it is skipping, skipToGroupEnd() keeps the earlier output; with other bits,
         // such as changed 0 or 3, the icon is emitted again.
         if ((((Number)changed).intValue() & 3) == 2 && moreComposer.getSkipping()) {
            moreComposer.skipToGroupEnd();
         } else {
            // Icon branches 0, 2, 3 and 6 differ only in the icon and its description string;
            // their other arguments, including the trailing 48 and 12, are identical.
            AppButton.Icon(MoreVertIconKt.getMoreVertIcon(), "More", null, 0L, moreComposer, 48, 12);
         }

         result = Unit.INSTANCE;
         return result;
      case 1:
         Composer saveOrderComposer = (Composer)composer;
         if ((((Number)changed).intValue() & 3) == 2 && saveOrderComposer.getSkipping()) {
            saveOrderComposer.skipToGroupEnd();
         } else {
            // Text branches 1, 4, 5 and 7 pass only a label string, with every styling slot left
            // at null, zero or false and the same trailing 6, 0, 131070.
            AppText.Text("Save as customer order", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, saveOrderComposer, 6, 0, 131070);
         }

         result = Unit.INSTANCE;
         return result;
      case 2:
         Composer discountComposer = (Composer)composer;
         if ((((Number)changed).intValue() & 3) == 2 && discountComposer.getSkipping()) {
            discountComposer.skipToGroupEnd();
         } else {
            AppButton.Icon(OutlinedIcons.getLocalOffer(), "Discount", null, 0L, discountComposer, 48, 12);
         }

         result = Unit.INSTANCE;
         return result;
      case 3:
         Composer customerComposer = (Composer)composer;
         if ((((Number)changed).intValue() & 3) == 2 && customerComposer.getSkipping()) {
            customerComposer.skipToGroupEnd();
         } else {
            AppButton.Icon(CustomerIconKt.getCustomerIcon(), "Customer", null, 0L, customerComposer, 48, 12);
         }

         result = Unit.INSTANCE;
         return result;
      case 4:
         Composer saveEstimateComposer = (Composer)composer;
         if ((((Number)changed).intValue() & 3) == 2 && saveEstimateComposer.getSkipping()) {
            saveEstimateComposer.skipToGroupEnd();
         } else {
            AppText.Text("Save as estimate", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, saveEstimateComposer, 6, 0, 131070);
         }

         result = Unit.INSTANCE;
         return result;
      case 5:
         Composer printBillComposer = (Composer)composer;
         if ((((Number)changed).intValue() & 3) == 2 && printBillComposer.getSkipping()) {
            printBillComposer.skipToGroupEnd();
         } else {
            AppText.Text("Print bill", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, printBillComposer, 6, 0, 131070);
         }

         result = Unit.INSTANCE;
         return result;
      case 6:
         Composer backComposer = (Composer)composer;
         if ((((Number)changed).intValue() & 3) == 2 && backComposer.getSkipping()) {
            backComposer.skipToGroupEnd();
         } else {
            AppButton.Icon(ArrowBackIcon.get(), "Back", null, 0L, backComposer, 48, 12);
         }

         result = Unit.INSTANCE;
         return result;
      case 7:
         Composer clearItemsComposer = (Composer)composer;
         if ((((Number)changed).intValue() & 3) == 2 && clearItemsComposer.getSkipping()) {
            clearItemsComposer.skipToGroupEnd();
         } else {
            AppText.Text("Clear items", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, clearItemsComposer, 6, 0, 131070);
         }

         result = Unit.INSTANCE;
         return result;
      case 8:
         Composer remarkComposer = (Composer)composer;
         if ((((Number)changed).intValue() & 3) == 2 && remarkComposer.getSkipping()) {
            remarkComposer.skipToGroupEnd();
         } else {
            // Unlike the other text branches, Remark fills the third argument with
            // AppColors.remarkColor, and its trailing 390 and 131066 replace the 6 and 131070 used
            // where that slot is 0L.
            AppText.Text("Remark", null, AppColors.remarkColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, remarkComposer, 390, 0, 131066);
         }

         result = Unit.INSTANCE;
         return result;
      default:
         Composer closeComposer = (Composer)composer;
         if ((((Number)changed).intValue() & 3) == 2 && closeComposer.getSkipping()) {
            closeComposer.skipToGroupEnd();
         } else {
            // Close is the only icon branch that passes a colour, AppColors.closeIconColor, and
            // its trailing integers are 3120 and 4 instead of 48 and 12.
            AppButton.Icon(CloseIconKt.getCloseIcon(), "Close", null, AppColors.closeIconColor, closeComposer, 3120, 4);
         }

         result = Unit.INSTANCE;
         return result;
      }
   }
}
