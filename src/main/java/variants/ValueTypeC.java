/*
 * Final TypedOperation subtype with no intermediate base class, offering FIRST and SECOND, both
 * built with 1.
 */
package variants;

import app.ui2.TypedOperation;

public final class ValueTypeC extends TypedOperation {
    public static final ValueTypeC FIRST = new ValueTypeC(1);
    public static final ValueTypeC SECOND = new ValueTypeC(1);

    public ValueTypeC(int i) {
        super(i);
    }
}
