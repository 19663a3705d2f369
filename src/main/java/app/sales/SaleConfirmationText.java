/*
 * Supplies the confirmation message shown before an order is completed or cancelled. The isSale
 * flag fixed at construction selects which of two texts is passed to TextKt.b.
 */
package app.sales;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import compose.ui.lambdas.TextKt;

public final class SaleConfirmationText implements Function2 {
   public final boolean isSale;

   public SaleConfirmationText(boolean isSale) {
      this.isSale = isSale;
   }

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      Composer composer = (Composer)composerArg;
      // Uses the same skip test as FormFieldLabel: low two bits equal to 2 while the composer is
      // skipping.
      if ((((Number)changed).intValue() & 3) == 2 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         String text;
         // true selects the completion text, false the cancellation text.
         if (this.isSale) {
            text = "The order becomes a sale and stock leaves this shop. The deposit counts toward it; any balance goes on the customer's account.";
         } else {
            text = "The order is cancelled. A deposit already taken is not refunded automatically.";
         }

         // FormFieldLabel passes 6 in this position for its constant strings, whereas 0 is passed
         // here for text chosen at run time.
         TextKt.b(text, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
      }
      return Unit.INSTANCE;
   }
}
