/*
 * Holds a lookup table from DocumentType ordinal to a 1-based case number, filled once when the
 * class loads.
 */
package app.inventory;

import app.model.DocumentType;

/* Switch indices for DocumentType, keyed by ordinal. */
public abstract class DocumentTypeIndexMap {
    /**
     * Ordinals 0 to 3 map to 1 to 4; any further entries keep the default 0.
     */
    public static final int[] $SwitchMap$app$model$DocumentType;

    static {
        int[] iArr = new int[DocumentType.values().length];
        try {
            iArr[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[1] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[2] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[3] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        $SwitchMap$app$model$DocumentType = iArr;
    }
}
