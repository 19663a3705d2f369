/*
 * Wraps one of four CustomerScreens composables as a two-argument Compose content function. The
 * screen is chosen by the kind fixed at construction, and the stored callback and CartViewModel
 * are forwarded together with a freshly computed changed-flags value.
 */
package app.sales;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.ui2.CustomerScreens;
import androidx.compose.runtime.Composer;
import compose.runtime.Updater;

public final class ActionContent implements Function2 {
   public final Function0 onAction;
   public final CartViewModel state;
   /**
    * 0 selects TimeClockScreen, 1 CustomerOrdersScreen, 2 PaymentDialog, and any other value
    * TenderDialog.
    */
   public final int kind;

   public ActionContent(Function0 onAction, CartViewModel state, int marker, int kind) {
      this.kind = kind;
      this.onAction = onAction;
      this.state = state;
   }

   /**
    * Takes the same values as the other constructor with the first two parameters swapped.
    */
   public ActionContent(CartViewModel state, Function0 onAction, int marker, int kind) {
      this.kind = kind;
      this.state = state;
      this.onAction = onAction;
   }

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      Composer composer = (Composer)composerArg;
      int changedFlags;
      Function0 action;
      CartViewModel viewModel;
      switch (this.kind) {
         case 0:
            // The two full screens start from 1, while both dialog branches start from 49.
            changedFlags = Updater.updateChangedFlags(1);
            action = this.onAction;
            viewModel = this.state;
            CustomerScreens.TimeClockScreen(changedFlags, action, viewModel, composer);
            return Unit.INSTANCE;
         case 1:
            changedFlags = Updater.updateChangedFlags(1);
            action = this.onAction;
            viewModel = this.state;
            CustomerScreens.CustomerOrdersScreen(changedFlags, action, viewModel, composer);
            return Unit.INSTANCE;
         case 2:
            changedFlags = Updater.updateChangedFlags(49);
            action = this.onAction;
            viewModel = this.state;
            CustomerScreens.PaymentDialog(changedFlags, action, viewModel, composer);
            return Unit.INSTANCE;
         // Catches 3 and every other kind, so an unexpected kind opens TenderDialog.
         default:
            changedFlags = Updater.updateChangedFlags(49);
            action = this.onAction;
            viewModel = this.state;
            CustomerScreens.TenderDialog(changedFlags, action, viewModel, composer);
            return Unit.INSTANCE;
      }
   }
}
