package app.inventory;

import app.model.DocumentType;

/* Switch index for the single DocumentType case, keyed by ordinal. */
public abstract class DocumentTypeCaseMap {
    /**
     * Only ordinal 2 maps to case 1; every other ordinal reads 0.
     */
    public static final int[] $SwitchMap$app$model$DocumentType;

    static {
        int[] iArr = new int[DocumentType.values().length];
        try {
            iArr[2] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$app$model$DocumentType = iArr;
    }
}
