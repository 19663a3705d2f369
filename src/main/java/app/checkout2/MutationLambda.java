/*
 * Composable callback that picks one of three screens by caseIndex. It passes the captured label,
 * value, list, second, third, callback and function through with the composer. The generic fields
 * are cast to each screen's parameter types at call time, so whoever constructs it must supply
 * types that match the caseIndex.
 */
package app.checkout2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import app.ui2.CashManagementUi;
import app.ui2.PaymentSheetUtils;
import app.ui3.ReportScreensKt;
import androidx.compose.runtime.Composer;

public final class MutationLambda implements Function2 {
    public final int caseIndex;
    public final Function0 callback;
    public final kotlin.Function function;
    public final String label;
    public final List list;
    public final Object second;
    public final Object third;
    public final Object value;

    public MutationLambda(String label, Object value, List list, Object second, Object third, Function0 callback, kotlin.Function function, int angle, int caseIndex) {
        this.caseIndex = caseIndex;
        this.label = label;
        this.value = value;
        this.list = list;
        this.second = second;
        this.third = third;
        this.callback = callback;
        this.function = function;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Any caseIndex other than 0 or 1 falls through to the default branch.
        switch (this.caseIndex) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int angle = w1.b_2.w(196609);
                // In this case value must be a String, list an ArrayList, second a BigDecimal,
                // third a Function3 and function a Function0. Otherwise the cast throws
                // ClassCastException.
                PaymentSheetUtils.showPaymentSheet(this.label, (String) this.value, (ArrayList) this.list, (BigDecimal) this.second, (Function3) this.third, this.callback, (Function0) this.function, composer, angle);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int angle2 = w1.b_2.w(1);
                // Case 1 expects value, second and third to be Strings and function to be a
                // Function4, and it accepts any List.
                ReportScreensKt.ReportFilterDialog(this.label, (String) this.value, this.list, (String) this.second, (String) this.third, this.callback, (Function4) this.function, composer2, angle2);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int angle3 = w1.b_2.w(196609);
                // The default branch expects a Double value, a Function1 second, a Function4 third
                // and a Function0 function.
                CashManagementUi.b(this.label, (Double) this.value, this.list, (Function1) this.second, (Function4) this.third, this.callback, (Function0) this.function, composer3, angle3);
                return Unit.INSTANCE;
        }
    }
}
