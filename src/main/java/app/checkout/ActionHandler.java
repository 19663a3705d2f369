/*
 * Packs several Compose callbacks into one two-argument function class. A constructor stores up to
 * four captured values in untyped slots along with an id, and invoke() casts the slots back and
 * dispatches on that id. Id 0 is a selection handler: it receives an id and a name, writes them to
 * the cart repository and closes a dialog. Every other id treats its first argument as a Composer
 * and draws one screen composable from the captured values, ignoring the second argument.
 */
package app.checkout;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;

import app.db.ProductCacheEntity;

import app.ui.editor.NewCategoryState;

import screens.CartScreenKt;
import screens.DrawerLocationStrip_JVMKt;
import app.ui2.FeedbackComponentsKt;
import screens.SearchTextFieldKt;
import screens.TemplateActionBarKt;

import app.ui3.SettingsScreens;
import components.TenantGridKt;

import app.settings2.SettingsViewModel;

import androidx.compose.ui.Modifier;

import runtime.ChangedFlags;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

public final class ActionHandler implements Function2 {
   // Selects which of the bundled lambda bodies invoke() runs.
   public final int $id;
   /**
    * The slots have no fixed type. Each constructor fills them in its own parameter order, and
    * invoke() casts them per id, so pairing an id with the wrong constructor throws
    * ClassCastException when invoked.
    */
   public final Object firstArg;
   public final Object secondArg;
   public final Object thirdArg;
   public final Object fourthArg;

   /**
    * Stores the first parameter in secondArg and the second in firstArg. invoke() then passes
    * secondArg first for ids 3 and default, so the callee receives the values in this
    * constructor's parameter order.
    */
   public ActionHandler(Function0 second, Function0 first, Function0 third, Object fourth, int flags, int id) {
      this.$id = id;
      this.secondArg = second;
      this.firstArg = first;
      this.thirdArg = third;
      this.fourthArg = fourth;
   }

   /**
    * Always builds the id 0 handler.
    */
   public ActionHandler(CartViewModel viewModel, Function0 onConfirmed, MutableState dialogState, MutableState pendingState) {
      this.$id = 0;
      this.firstArg = viewModel;
      this.secondArg = onConfirmed;
      this.thirdArg = dialogState;
      this.fourthArg = pendingState;
   }

   /**
    * Its parameter types fit ids 4 to 6, where thirdArg holds the String or Function1 and
    * fourthArg the trailing function.
    */
   public ActionHandler(Object first, Object third, Function0 second, Function fourth, int flags, int id) {
      this.$id = id;
      this.firstArg = first;
      this.thirdArg = third;
      this.secondArg = second;
      this.fourthArg = fourth;
   }

   /**
    * Its parameter types fit ids 7 and 8: the String, then a List or String, a Function1 and a
    * Function0.
    */
   public ActionHandler(String first, Object third, Function1 fourth, Function0 second, int flags, int id) {
      this.$id = id;
      this.firstArg = first;
      this.thirdArg = third;
      this.fourthArg = fourth;
      this.secondArg = second;
   }

   /**
    * Its parameter types fit ids 1 and 2, where secondArg is a String or a Function1.
    */
   public ActionHandler(String first, Object second, String third, Modifier fourth, int flags, int id) {
      this.$id = id;
      this.firstArg = first;
      this.secondArg = second;
      this.thirdArg = third;
      this.fourthArg = fourth;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      Unit result;
      switch(this.$id) {
      case 0:
         CartViewModel viewModel = (CartViewModel)this.firstArg;
         Function0 onConfirmed = (Function0)this.secondArg;
         MutableState dialogState = (MutableState)this.thirdArg;
         MutableState pendingState = (MutableState)this.fourthArg;
         // In this branch the two arguments are the chosen id, a nullable Long, and its name, not
         // a Composer.
         Long selectedId = (Long)first;
         String selectedName = (String)second;
         viewModel.cartRepository.update(new CartUpdate(0, selectedId, selectedName));
         dialogState.setValue(Boolean.FALSE);
         // pendingState is cleared before onConfirmed runs. For example, pending true with a null
         // id clears the flag but skips the callback, while pending false skips both whatever the
         // id is.
         if ((Boolean)pendingState.getValue()) {
            pendingState.setValue(Boolean.FALSE);
            if (selectedId != null) {
               onConfirmed.invoke();
            }
         }

         result = Unit.INSTANCE;
         return result;
      // Ids 1 to 8 and default pass the slots cast to the callee's parameter types, followed by
      // the Composer and a fixed value run through ChangedFlags.update.
      case 1:
         FeedbackComponentsKt.InfoCard((String)this.firstArg, (String)this.secondArg, (String)this.thirdArg, (Modifier)this.fourthArg, (Composer)first, ChangedFlags.update(1));
         result = Unit.INSTANCE;
         return result;
      case 2:
         FeedbackComponentsKt.BillSettlementTopStrip((String)this.firstArg, (Function1)this.secondArg, (String)this.thirdArg, (Modifier)this.fourthArg, (Composer)first, ChangedFlags.update(3457));
         result = Unit.INSTANCE;
         return result;
      case 3:
         CartScreenKt.CartActionBar((Function0)this.secondArg, (Function0)this.firstArg, (Function0)this.thirdArg, (Function0)this.fourthArg, (Composer)first, ChangedFlags.update(1));
         result = Unit.INSTANCE;
         return result;
      case 4:
         DrawerLocationStrip_JVMKt.DrawerLocationStrip((String)this.firstArg, (Function1)this.thirdArg, (Function0)this.secondArg, (Function0)this.fourthArg, (Composer)first, ChangedFlags.update(1));
         result = Unit.INSTANCE;
         return result;
      case 5:
         DrawerLocationStrip_JVMKt.GamingPayWaveAnimation((ProductCacheEntity)this.firstArg, (String)this.thirdArg, (Function0)this.secondArg, (Function5)this.fourthArg, (Composer)first, ChangedFlags.update(1));
         result = Unit.INSTANCE;
         return result;
      case 6:
         SearchTextFieldKt.SearchTextField((NewCategoryState)this.firstArg, (Function1)this.thirdArg, (Function0)this.secondArg, (Function0)this.fourthArg, (Composer)first, ChangedFlags.update(1));
         result = Unit.INSTANCE;
         return result;
      case 7:
         TemplateActionBarKt.TemplateActionBar((String)this.firstArg, (List)this.thirdArg, (Function1)this.fourthArg, (Function0)this.secondArg, (Composer)first, ChangedFlags.update(1));
         result = Unit.INSTANCE;
         return result;
      case 8:
         TenantGridKt.TenantGrid((String)this.firstArg, (String)this.thirdArg, (Function1)this.fourthArg, (Function0)this.secondArg, (Composer)first, ChangedFlags.update(1));
         result = Unit.INSTANCE;
         return result;
      // Any id above 8 reaches this branch, which needs the fourth slot to hold a
      // SettingsViewModel.
      default:
         SettingsScreens.DeviceTokenRecoveryDialog((Function0)this.secondArg, (Function0)this.firstArg, (Function0)this.thirdArg, (SettingsViewModel)this.fourthArg, (Composer)first, ChangedFlags.update(49));
         result = Unit.INSTANCE;
         return result;
      }
   }
}
