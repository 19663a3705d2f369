/*
 * Binds a label, a content value and an enabled flag to one of four Compose composables chosen by
 * id, so the pair can be passed around as a two-argument function. invoke() uses only its first
 * argument, the Composer. The second argument is ignored, and the stored changedFlags are
 * forwarded instead.
 */
package app.checkout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.forms.FormComponents;

import app.ui2.CartScreens;
import app.ui2.FeedbackComponentsKt;
import app.ui2.LoadingText;

import runtime.ChangedFlags;
import androidx.compose.runtime.Composer;

public final class ButtonActionBinder implements Function2 {
   // Selects which of the bundled lambda bodies invoke() runs.
   public final int $id;
   /**
    * A String for ids 0 to 2 and a Function0 for any other id; invoke() casts it to match.
    */
   public final Object content;
   public final boolean enabledFlag;
   public final String labelKey;
   public final int baseFlags;
   public final int changedFlags;

   public ButtonActionBinder(String labelKey, int baseFlags, int changedFlags, boolean enabledFlag, int id, Object content) {
      this.$id = id;
      this.labelKey = labelKey;
      this.content = content;
      this.enabledFlag = enabledFlag;
      this.baseFlags = baseFlags;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      Unit result;
      switch(this.$id) {
      case 0:
         // Each branch ORs 1 into baseFlags before ChangedFlags.update, so the low bit is always
         // set even when baseFlags is 0; for example, baseFlags 4 becomes 5.
         CartScreens.SortArrowIcon(this.labelKey, (String)this.content, this.enabledFlag, (Composer)composer, ChangedFlags.update(this.baseFlags | 1), this.changedFlags);
         result = Unit.INSTANCE;
         return result;
      case 1:
         FeedbackComponentsKt.MessageRow(this.labelKey, (String)this.content, this.enabledFlag, (Composer)composer, ChangedFlags.update(this.baseFlags | 1), this.changedFlags);
         result = Unit.INSTANCE;
         return result;
      case 2:
         FormComponents.LabeledText(this.labelKey, (String)this.content, this.enabledFlag, (Composer)composer, ChangedFlags.update(this.baseFlags | 1), this.changedFlags);
         result = Unit.INSTANCE;
         return result;
      default:
         LoadingText.ActionLabel(this.labelKey, (Function0)this.content, this.enabledFlag, (Composer)composer, ChangedFlags.update(this.baseFlags | 1), this.changedFlags);
         result = Unit.INSTANCE;
         return result;
      }
   }
}
