/*
 * Adapts a Kotlin Function2 to java.util.function.BiFunction by forwarding both arguments and
 * casting the result to BigDecimal.
 */
package app.sync;

import java.math.BigDecimal;
import java.util.function.BiFunction;

import kotlin.jvm.functions.Function2;

public final class BigDecimalBinaryOperator implements BiFunction {
    public final int kind;
    public final Function2 function;

    public BigDecimalBinaryOperator(Function2 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    /**
     * Every kind makes the same call; a result that is not a BigDecimal, other than null, throws
     * ClassCastException.
     */
    @Override
    public final Object apply(Object t, Object u) {
        switch (this.kind) {
            case 0:
                return (BigDecimal) this.function.invoke(t, u);
            case 1:
                return (BigDecimal) this.function.invoke(t, u);
            default:
                return (BigDecimal) this.function.invoke(t, u);
        }
    }
}
