/*
 * Supplies the fixed label strings for the sales and customer forms as Compose content functions.
 * Nine shared instances differ only in kind, which selects the string passed to TextKt.b. Every
 * branch first checks the changed flags and may skip straight to the end of its group instead of
 * emitting anything.
 */
package app.sales;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import compose.ui.lambdas.TextKt;

public final class FormFieldLabel implements Function2 {
   /**
    * The kinds do not follow declaration order: 0 Email, 1 Note, 2 Save as customer order, 3 New
    * customer, 4 Deposit, 5 Collect on, 6 Mobile, 7 Last name, 8 First name.
    */
   public static final FormFieldLabel firstNameLabel = new FormFieldLabel(8);
   public static final FormFieldLabel lastNameLabel = new FormFieldLabel(7);
   public static final FormFieldLabel mobileLabel = new FormFieldLabel(6);
   public static final FormFieldLabel emailLabel = new FormFieldLabel(0);
   public static final FormFieldLabel newCustomerLabel = new FormFieldLabel(3);
   public static final FormFieldLabel saveOrderLabel = new FormFieldLabel(2);
   public static final FormFieldLabel depositLabel = new FormFieldLabel(4);
   public static final FormFieldLabel collectOnLabel = new FormFieldLabel(5);
   public static final FormFieldLabel noteLabel = new FormFieldLabel(1);
   public final int kind;

   public FormFieldLabel(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      switch (this.kind) {
         case 0: {
            Composer composer = (Composer)composerArg;
            // Skipping happens only when the low two bits equal 2 and the composer reports
            // skipping; for example changed 6 gives 6 & 3 = 2, while changed 0 gives 0 and always
            // reaches the text call.
            if ((((Number)changed).intValue() & 3) == 2 && composer.getSkipping()) {
               composer.skipToGroupEnd();
            } else {
               // Only the string differs between branches; the remaining arguments, including 6, 0
               // and 131070, are identical in all nine calls.
               TextKt.b("Email", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
            }
            return Unit.INSTANCE;
         }
         case 1: {
            Composer composer = (Composer)composerArg;
            if ((((Number)changed).intValue() & 3) == 2 && composer.getSkipping()) {
               composer.skipToGroupEnd();
            } else {
               TextKt.b("Note (optional)", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
            }
            return Unit.INSTANCE;
         }
         case 2: {
            Composer composer = (Composer)composerArg;
            if ((((Number)changed).intValue() & 3) == 2 && composer.getSkipping()) {
               composer.skipToGroupEnd();
            } else {
               TextKt.b("Save as customer order", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
            }
            return Unit.INSTANCE;
         }
         case 3: {
            Composer composer = (Composer)composerArg;
            if ((((Number)changed).intValue() & 3) == 2 && composer.getSkipping()) {
               composer.skipToGroupEnd();
            } else {
               TextKt.b("New customer", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
            }
            return Unit.INSTANCE;
         }
         case 4: {
            Composer composer = (Composer)composerArg;
            if ((((Number)changed).intValue() & 3) == 2 && composer.getSkipping()) {
               composer.skipToGroupEnd();
            } else {
               TextKt.b("Deposit taken now", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
            }
            return Unit.INSTANCE;
         }
         case 5: {
            Composer composer = (Composer)composerArg;
            if ((((Number)changed).intValue() & 3) == 2 && composer.getSkipping()) {
               composer.skipToGroupEnd();
            } else {
               // The label only shows the YYYY-MM-DD hint; nothing in this class checks the
               // entered value.
               TextKt.b("Collect on (YYYY-MM-DD, optional)", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
            }
            return Unit.INSTANCE;
         }
         case 6: {
            Composer composer = (Composer)composerArg;
            if ((((Number)changed).intValue() & 3) == 2 && composer.getSkipping()) {
               composer.skipToGroupEnd();
            } else {
               TextKt.b("Mobile", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
            }
            return Unit.INSTANCE;
         }
         case 7: {
            Composer composer = (Composer)composerArg;
            if ((((Number)changed).intValue() & 3) == 2 && composer.getSkipping()) {
               composer.skipToGroupEnd();
            } else {
               // The asterisks in the first- and last-name labels are part of the literal strings.
               TextKt.b("Last name *", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
            }
            return Unit.INSTANCE;
         }
         // Handles kind 8 (firstNameLabel) and any other value outside 0 to 7.
         default: {
            Composer composer = (Composer)composerArg;
            if ((((Number)changed).intValue() & 3) == 2 && composer.getSkipping()) {
               composer.skipToGroupEnd();
            } else {
               TextKt.b("First name *", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
            }
            return Unit.INSTANCE;
         }
      }
   }
}
