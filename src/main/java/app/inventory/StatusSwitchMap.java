/*
 * Builds a lookup table sized to the DocumentType constants, where slot 0 holds 1, slot 3 holds 2,
 * slot 1 holds 3 and slot 2 holds 4; any other slots stay 0.
 */
package app.inventory;

import app.model.DocumentType;

public abstract class StatusSwitchMap {
    public static final int[] $SwitchMap$app$model$DocumentType;

    static {
        int[] map = new int[DocumentType.values().length];
        try {
            DocumentType type = DocumentType.GRN;
            map[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            DocumentType type = DocumentType.GRN;
            // The order differs from StatusColorSwitchMap: here index 3 maps to 2, not 4, so
            // values from one table cannot be read against the other.
            map[3] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            DocumentType type = DocumentType.GRN;
            map[1] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            DocumentType type = DocumentType.GRN;
            map[2] = 4;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$model$DocumentType = map;
    }
}
