/*
 * Abstract ItemFormatter base on BaseStub whose constructor passes null and DEFAULT_FLAGS (zero)
 * upward.
 */
package app.ui2;

import ipc.BaseStub;

public abstract class AbstractBarcodeStub extends BaseStub implements ItemFormatter {

    protected AbstractBarcodeStub() {
        super(null, DEFAULT_FLAGS);
    }

    public static final int DEFAULT_FLAGS = 0;
}
