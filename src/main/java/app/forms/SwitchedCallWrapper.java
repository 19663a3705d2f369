/*
 * Function2 that renders one line of text through a composable chosen by the captured variant. The
 * choices are FormComponents amountRow, caption or title, CategoryScreens.SectionHeader, or
 * ReceiptComposables.SectionTitle, and each gets the same text and the Composer passed in.
 */
package app.forms;

import app.ui2.CategoryScreens;
import app.ui3.ReceiptComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import w1.b_2;
import androidx.compose.runtime.Composer;

public final class SwitchedCallWrapper implements Function2 {

    public final int variant;
    public final String text;

    public SwitchedCallWrapper(String str, int i, int i2) {
        this.variant = i2;
        this.text = str;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Variants 0 to 3 each map to one target, and any other value, e.g. 4 or -1, falls to
        // SectionTitle. Variants 0 and 3 pass b_2.w(7), the rest pass b_2.w(1).
        switch (this.variant) {
            case 0:
                int i = b_2.w(7);
                FormComponents.amountRow(this.text, composer, i);
                return Unit.INSTANCE;
            case 1:
                int i2 = b_2.w(1);
                FormComponents.caption(this.text, composer, i2);
                return Unit.INSTANCE;
            case 2:
                int i3 = b_2.w(1);
                FormComponents.title(this.text, composer, i3);
                return Unit.INSTANCE;
            case 3:
                int i4 = b_2.w(7);
                CategoryScreens.SectionHeader(this.text, composer, i4);
                return Unit.INSTANCE;
            default:
                int i5 = b_2.w(1);
                ReceiptComposables.SectionTitle(this.text, composer, i5);
                return Unit.INSTANCE;
        }
    }
}
