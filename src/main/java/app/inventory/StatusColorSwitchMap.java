/*
 * Builds a lookup table sized to the number of DocumentType constants, giving slots 0 to 3 the
 * values 1 to 4 in order; any later slots stay 0.
 */
package app.inventory;

import app.model.DocumentType;

public abstract class StatusColorSwitchMap {
    public static final int[] $SwitchMap$app$model$DocumentType;

    static {
        // Writing index 3 needs at least four DocumentType constants; each try catches only
        // NoSuchFieldError, so with fewer constants class loading fails.
        int[] map = new int[DocumentType.values().length];
        try {
            DocumentType type = DocumentType.GRN;
            map[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            DocumentType type = DocumentType.GRN;
            map[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            DocumentType type = DocumentType.GRN;
            map[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            DocumentType type = DocumentType.GRN;
            map[3] = 4;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$model$DocumentType = map;
    }
}
