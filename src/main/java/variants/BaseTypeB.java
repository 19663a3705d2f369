/*
 * Abstract TypedOperation subclass that just passes its int to the superclass constructor.
 */
package variants;

import app.ui2.TypedOperation;

public abstract class BaseTypeB extends TypedOperation {
    public BaseTypeB(int i) {
        super(i);
    }
}
