/*
 * Holds one shared Symbol constant named NO_OWNER.
 */
package app.coroutine2;

import kotlinx.coroutines.internal.Symbol;

public abstract class OwnerSymbols {
    public static final Symbol noOwner = new Symbol("NO_OWNER");
}
