/*
 * A no-argument callback that writes a customer order row together with a fixed boolean into a
 * shared MutableState, replacing whatever pair was there before.
 */
package app.sales;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

public final class SelectionToggle implements Function0 {
   public final MutableState<Pair<CustomerOrderRow, Boolean>> state;
   public final CustomerOrderRow key;
   /**
    * 0 stores true; any other value stores false.
    */
   public final int kind;

   public SelectionToggle(CustomerOrderRow key, MutableState state, int kind) {
      this.kind = kind;
      this.key = key;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      MutableState target;
      Pair pair;
      switch (this.kind) {
         case 0:
            target = this.state;
            pair = new Pair(this.key, true);
            // Each call builds a new Pair, so the row and its flag are replaced together in a
            // single state write.
            target.setValue(pair);
            return Unit.INSTANCE;
         default:
            target = this.state;
            pair = new Pair(this.key, false);
            target.setValue(pair);
            return Unit.INSTANCE;
      }
   }
}
