/*
 * Supplies three stateless pieces of composable content as shared instances, picked by kind. Kind
 * 0 draws a "Payment" label with the primary colour token. Kind 1 calls AppButton.render with
 * w8.s8_2.a(), no label and the secondary colour. Kind 2 draws a muted "Print" button. Each branch
 * first checks whether the composer may skip the group, and returns early without drawing if so.
 */
package app.inventory;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.forms.AppColors;
import app.palette.IconColors;
import app.theme.ColorToken;
import app.ui3.PrintIcons;
import compose.ui.lambdas.AppButton;
import androidx.compose.runtime.Composer;

public final class ScreenContentLambda implements Function2 {
    public static final ScreenContentLambda paymentContent;
    public static final ScreenContentLambda defaultContent;
    public static final ScreenContentLambda printContent;
    /**
     * Set once per shared instance; any value other than 0 or 1 takes the default branch, the
     * Print button that printContent uses.
     */
    public final int kind;

    static {
        paymentContent = new ScreenContentLambda(0);
        defaultContent = new ScreenContentLambda(1);
        printContent = new ScreenContentLambda(2);
    }

    public ScreenContentLambda(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.kind) {
            default: {
                final Composer composer = (Composer)o;
                // Nothing changed and the composer may skip: jump to the end of the group.
                if ((((Number)o2).intValue() & 0x3) == 0x2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                AppButton.render(PrintIcons.icon(), "Print", null, IconColors.MUTED, composer, 3120, 4);
                return Unit.INSTANCE;
            }
            case 1: {
                final Composer composer2 = (Composer)o;
                // For example, a changed value of 6 has low bits 0x2, so with a skipping composer
                // this returns at once, while 7 has low bits 0x3 and goes on to draw.
                if ((((Number)o2).intValue() & 0x3) == 0x2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                AppButton.render(w8.s8_2.a(), null, null, AppColors.secondary, composer2, 3120, 4);
                return Unit.INSTANCE;
            }
            case 0: {
                final Composer composer3 = (Composer)o;
                // Same skip test as the other branches, applied before the Payment label is drawn.
                if ((((Number)o2).intValue() & 0x3) == 0x2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                t1.w7.b("Payment", null, 0L, 0L, ColorToken.PRIMARY, 0L, null, null, 0L, 0, false, 0, 0, null, composer3, 196614, 0, 131038);
                return Unit.INSTANCE;
            }
        }
    }
}
