package app.ui3;

import v2.FontState;

public abstract class SlotHolderA {
    /**
     * Static field starting as null; readers must handle null until something assigns it.
     */
    public static FontState warmedUpState;
}
