/*
 * Clears the cart view model's error message by setting it to null when invoked.
 */
package app.checkout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.sales.CartViewModel;

public final class ClearHandlerAction implements Function0 {
   // Selects which of the bundled actions invoke() runs.
   public final int $id;
   public final CartViewModel handlerHolder;

   public ClearHandlerAction(CartViewModel handlerHolder, int id) {
      this.$id = id;
      this.handlerHolder = handlerHolder;
   }

   @Override
   public final Object invoke() {
      // Every id takes the same action, so id 0 and any other value behave the same.
      switch(this.$id) {
      case 0:
         this.handlerHolder.getErrorMessage().setValue(null);
         break;
      default:
         this.handlerHolder.getErrorMessage().setValue(null);
      }

      return Unit.INSTANCE;
   }
}
