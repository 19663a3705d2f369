/*
 * Function0 with two jobs, picked by its constructor. Variant 0 stores the pair of id and text
 * into the shared state; variant 1 clears that state to null and then hands the id to a callback.
 */
package app.settlement;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;

public final class PairSetter implements Function0 {
    public final int variant;
    public final long id;
    /**
     * A String in variant 0 and a Function1 in variant 1; invoke casts it to match.
     */
    public final Object payload;
    public final MutableState state;

    public PairSetter(long j, String str, MutableState mutableState) {
        this.variant = 0;
        this.id = j;
        this.payload = str;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                String str = (String) this.payload;
                Long l = this.id;
                Pair pair = new Pair(l, str);
                this.state.setValue(pair);
                return Unit.INSTANCE;
            default:
                Function1 function1 = (Function1) this.payload;
                // Because the state is cleared first, the callback already sees it as null.
                this.state.setValue(null);
                function1.invoke(this.id);
                return Unit.INSTANCE;
        }
    }

    public PairSetter(Function1 function1, long j, MutableState mutableState) {
        this.variant = 1;
        this.payload = function1;
        this.id = j;
        this.state = mutableState;
    }
}
