/*
 * Supplies the fixed pieces of receipt screen and dialog content as two-argument composable
 * functions. Each shared instance carries an index, and invoke switches on it to draw either a
 * text through TextKt.text or an AppButton.button with an icon. ScreenLambdas, ThemeLambdas and
 * DialogLambdas read these static instances during their own static initialization and wrap them
 * in h objects. Every branch has the same shape: it casts the first argument to Composer, tests
 * the second for the skip case, draws, and returns Unit.
 */
package app.coroutine;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import compose.ui.lambdas.AppButton;
import compose.ui.lambdas.LocalThemeKey;
import compose.ui.lambdas.TextKt;
import compose.ui.lambdas.ThemeColors;

import app.graphics.Color;
import androidx.compose.runtime.Composer;
import app.ui3.ClearIcon;
import app.ui3.DateRangeIcon;
import app.ui3.DeleteIcon;
import app.ui3.EmailIcon;
import app.ui3.MoreVertIconKt;
import app.ui3.ShareIcon;

public final class ReceiptContentLambda implements Function2 {
    /**
     * Indices 0 to 18 each get exactly one shared instance. The index, not the field name, decides
     * what is drawn, so check the case for an index before reusing a field.
     */
    public static final ReceiptContentLambda duplicateReasonLambda = new ReceiptContentLambda(0);
    public static final ReceiptContentLambda managerApprovalLambda = new ReceiptContentLambda(1);
    public static final ReceiptContentLambda managerPinLambda = new ReceiptContentLambda(2);
    public static final ReceiptContentLambda reasonLambda = new ReceiptContentLambda(3);
    public static final ReceiptContentLambda emailAddressLambda = new ReceiptContentLambda(4);
    public static final ReceiptContentLambda sendReceiptLambda = new ReceiptContentLambda(5);
    public static final ReceiptContentLambda reasonLambdaAlt = new ReceiptContentLambda(6);
    public static final ReceiptContentLambda printReceiptLambda = new ReceiptContentLambda(7);
    public static final ReceiptContentLambda emptyLambda = new ReceiptContentLambda(8);
    public static final ReceiptContentLambda sendReceiptLambdaAlt = new ReceiptContentLambda(9);
    public static final ReceiptContentLambda dateRangeLambda = new ReceiptContentLambda(10);
    public static final ReceiptContentLambda dateRangeLambdaAlt = new ReceiptContentLambda(11);
    public static final ReceiptContentLambda shareLambda = new ReceiptContentLambda(12);
    public static final ReceiptContentLambda moreLambda = new ReceiptContentLambda(13);
    public static final ReceiptContentLambda duplicateReasonLambdaAlt = new ReceiptContentLambda(14);
    public static final ReceiptContentLambda deleteLambda = new ReceiptContentLambda(15);
    public static final ReceiptContentLambda requiredReasonLambda = new ReceiptContentLambda(16);
    public static final ReceiptContentLambda deleteButtonLambda = new ReceiptContentLambda(17);
    public static final ReceiptContentLambda requiredReasonLambdaAlt = new ReceiptContentLambda(18);
    /**
     * Set at construction and only read by invoke; it is the only state, so two instances with
     * equal index draw the same thing.
     */
    public final int index;

    /**
     * Any int is accepted; a value outside 0 to 17 reaches the default branch and draws "Reason
     * (required)", the same as index 18.
     */
    public ReceiptContentLambda(int i) {
        this.index = i;
    }

    /**
     * obj must be a Composer and obj2 a Number holding the changed flags, or the casts throw; the
     * result is always Unit.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0:
                Composer composer = (Composer) obj;
                // The bits obj2 & 3 gate skipping: content is drawn unless they equal 2 and the
                // composer reports getSkipping(). For example, 6 & 3 is 2, so with skipping on
                // nothing is drawn, while 1 & 3 is 1 and the text is drawn even when skipping.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // The trailing ints are passed unchanged to TextKt.text; every text branch
                    // except index 17 uses this same set.
                    TextKt.text("Reason for duplicate receipt", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                } else {
                    // On the skip path, skipToGroupEnd lets the composer pass over this group and
                    // keep what it drew before.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    TextKt.text("Manager approval", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 6, 0, 131070);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer3.getSkipping()) {
                    TextKt.text("Manager PIN", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer3, 6, 0, 131070);
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer4.getSkipping()) {
                    TextKt.text("Reason", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer4, 6, 0, 131070);
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer5.getSkipping()) {
                    TextKt.text("Email address", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer5, 6, 0, 131070);
                } else {
                    composer5.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer6.getSkipping()) {
                    TextKt.text("Send receipt", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer6, 6, 0, 131070);
                } else {
                    composer6.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer7.getSkipping()) {
                    // Index 6 draws the same "Reason" text as index 3.
                    TextKt.text("Reason", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer7, 6, 0, 131070);
                } else {
                    composer7.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 7:
                Composer composer8 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer8.getSkipping()) {
                    TextKt.text("Print receipt", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer8, 6, 0, 131070);
                } else {
                    composer8.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 8:
                Composer composer9 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer9.getSkipping()) {
                    // Index 8 draws an AppButton.button with ClearIcon's icon and no text label.
                    AppButton.button(ClearIcon.getIcon(), null, null, 0L, composer9, 48, 12);
                } else {
                    composer9.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 9:
                Composer composer10 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer10.getSkipping()) {
                    // Same "Send receipt" text as index 5.
                    TextKt.text("Send receipt", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer10, 6, 0, 131070);
                } else {
                    composer10.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 10:
                Composer composer11 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer11.getSkipping()) {
                    // Index 10, the dateRangeLambda instance, draws EmailIcon's vector; index 11,
                    // dateRangeLambdaAlt, draws ShareIcon's icon.
                    AppButton.button(EmailIcon.getEmailVector(), null, null, 0L, composer11, 48, 12);
                } else {
                    composer11.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 11:
                Composer composer12 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer12.getSkipping()) {
                    AppButton.button(ShareIcon.getIcon(), null, null, 0L, composer12, 48, 12);
                } else {
                    composer12.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 12:
                Composer composer13 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer13.getSkipping()) {
                    // Index 12, held by shareLambda, draws DeleteIcon tinted with accentColor from
                    // the ThemeColors that composer.consume reads for LocalThemeKey.key. Only
                    // indices 12, 13 and 15 pass a colour, and only they use 4 rather than 12 as
                    // the last int.
                    AppButton.button(DeleteIcon.getIcon(), null, null, ((ThemeColors) composer13.consume(LocalThemeKey.key)).accentColor, composer13, 48, 4);
                } else {
                    composer13.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 13:
                Composer composer14 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer14.getSkipping()) {
                    // Index 13, held by moreLambda, draws DateRangeIcon with the text "Date range"
                    // in Color.secondary; index 15, held by deleteLambda, draws the MoreVert icon
                    // with "More" in the same way.
                    AppButton.button(DateRangeIcon.getIcon(), "Date range", null, Color.secondary, composer14, 3120, 4);
                } else {
                    composer14.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 14:
                Composer composer15 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer15.getSkipping()) {
                    // Index 14, duplicateReasonLambdaAlt, draws the text "Share".
                    TextKt.text("Share", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer15, 6, 0, 131070);
                } else {
                    composer15.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 15:
                Composer composer16 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer16.getSkipping()) {
                    AppButton.button(MoreVertIconKt.getMoreVertIcon(), "More", null, Color.secondary, composer16, 3120, 4);
                } else {
                    composer16.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 16:
                Composer composer17 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer17.getSkipping()) {
                    // Index 16 repeats index 0's "Reason for duplicate receipt".
                    TextKt.text("Reason for duplicate receipt", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer17, 6, 0, 131070);
                } else {
                    composer17.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 17:
                Composer composer18 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer18.getSkipping()) {
                    // Index 17 is the only text call given a colour, the theme's accentColor, and
                    // the only one whose last int is 131066 rather than 131070.
                    TextKt.text("Delete", null, ((ThemeColors) composer18.consume(LocalThemeKey.key)).accentColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer18, 6, 0, 131066);
                } else {
                    composer18.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Index 18 and every index not matched above land here.
            default:
                Composer composer19 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer19.getSkipping()) {
                    TextKt.text("Reason (required)", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer19, 6, 0, 131070);
                } else {
                    composer19.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
