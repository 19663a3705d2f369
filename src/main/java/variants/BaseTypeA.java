/*
 * Abstract TypedOperation subclass whose constructor only forwards its int upward.
 */
package variants;

import app.ui2.TypedOperation;

public abstract class BaseTypeA extends TypedOperation {
    public BaseTypeA(int i) {
        super(i);
    }
}
