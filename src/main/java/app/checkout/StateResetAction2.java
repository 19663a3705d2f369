/*
 * Bundles small reset callbacks over two Compose MutableState holders. invoke() picks one by id,
 * writes the new values and always returns Unit.
 */
package app.checkout;

import java.util.Set;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

import app.forms.InputState;

import androidx.compose.runtime.MutableState;

public final class StateResetAction2 implements Function0 {
   // Selects which of the bundled actions invoke() runs.
   public final int $id;
   public final MutableState flagState;
   /**
    * Its value type depends on the id: Boolean for 0, 1 and 3, an InputState for 2, and a Set for
    * any other id.
    */
   public final MutableState secondState;

   public StateResetAction2(MutableState flagState, MutableState secondState, int id) {
      this.$id = id;
      this.flagState = flagState;
      this.secondState = secondState;
   }

   @Override
   public final Object invoke() {
      Unit result;
      Boolean falseValue;
      switch(this.$id) {
      case 0:
         falseValue = Boolean.FALSE;
         this.flagState.setValue(falseValue);
         this.secondState.setValue(falseValue);
         result = Unit.INSTANCE;
         return result;
      // Ids 1 and 3 have the same effect: the flag becomes false and the second state true.
      case 1:
         this.flagState.setValue(Boolean.FALSE);
         this.secondState.setValue(Boolean.TRUE);
         result = Unit.INSTANCE;
         return result;
      case 2:
         // The flag is set first. The input is then replaced with the result of startNewEntry() on
         // its current value.
         this.flagState.setValue(Boolean.TRUE);
         MutableState inputState = this.secondState;
         inputState.setValue(((InputState)inputState.getValue()).startNewEntry());
         result = Unit.INSTANCE;
         return result;
      case 3:
         falseValue = Boolean.FALSE;
         this.flagState.setValue(falseValue);
         this.secondState.setValue(Boolean.TRUE);
         result = Unit.INSTANCE;
         return result;
      default:
         // Flips the flag, so true becomes false, then empties the second state with an empty set.
         MutableState toggledState = this.flagState;
         boolean current = (Boolean)toggledState.getValue();
         boolean toggled = false;
         if (!current) {
            toggled = true;
         }

         toggledState.setValue(toggled);
         Set emptySet = SetsKt.emptySet();
         this.secondState.setValue(emptySet);
         result = Unit.INSTANCE;
         return result;
      }
   }
}
