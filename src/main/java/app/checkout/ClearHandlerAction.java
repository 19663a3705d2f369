package app.checkout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sales.SalesViewModel;

/**
 * Every id does the same thing, setting the view model's error message to null.
 */
public final class ClearHandlerAction implements Function0 {
   // Selects which of the bundled actions invoke() runs.
   public final int $id;
   public final SalesViewModel handlerHolder;

   public ClearHandlerAction(SalesViewModel handlerHolder, int id) {
      this.$id = id;
      this.handlerHolder = handlerHolder;
   }

   @Override
   public final Object invoke() {
      switch(this.$id) {
      case 0:
         this.handlerHolder.errorMessage.setValue(null);
         break;
      default:
         this.handlerHolder.errorMessage.setValue(null);
      }

      return Unit.INSTANCE;
   }
}
