package app.ui3;

import fontstate.FontState;

public abstract class FontCacheHolderThree {
    /**
     * Static and not volatile. It starts null until some code assigns it.
     */
    public static FontState typefaceHolder;
}
