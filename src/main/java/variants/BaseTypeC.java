/*
 * Abstract TypedOperation subclass with a constructor that forwards its int unchanged.
 */
package variants;

import app.ui2.TypedOperation;

public abstract class BaseTypeC extends TypedOperation {
    public BaseTypeC(int i) {
        super(i);
    }
}
