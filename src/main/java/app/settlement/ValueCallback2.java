/*
 * Function0 that passes the captured long, boxed as a Long, to the captured Function1 and returns
 * Unit. All three branches of the variant switch make that same call, so the variant value does
 * not change the outcome.
 */
package app.settlement;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ValueCallback2 implements Function0 {
    public final int variant;
    public final Function1 callback;
    public final long value;

    public ValueCallback2(Function1 function1, long j, int i) {
        this.variant = i;
        this.callback = function1;
        this.value = j;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The long is autoboxed here because Function1 takes an Object.
                Long l = this.value;
                this.callback.invoke(l);
                return Unit.INSTANCE;
            case 1:
                Long l2 = this.value;
                this.callback.invoke(l2);
                return Unit.INSTANCE;
            default:
                Long l3 = this.value;
                this.callback.invoke(l3);
                return Unit.INSTANCE;
        }
    }
}
