/*
 * Builds tables that map enum ordinals to small case numbers for switches over ShopScreen and
 * ShopLoadStatus. Each table is sized by its enum's value count, and unset entries stay 0.
 */
package shop.ui;

/**
 * Switch tables over the ordinals of [ShopScreen] and [ShopLoadStatus].
 */
public abstract class EnumMappings {
    public static final int[] $SwitchMap$ue$h;

    static {
        // Only ordinal 5 maps to a case (1), so ShopScreen needs at least six values or this
        // initializer fails.
        int[] iArr = new int[ShopScreen.values().length];
        try {
            iArr[5] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$ue$h = iArr;
        // Ordinals 0, 5, 6, 4, 3, 2 and 1 map to cases 1 through 7 in that order, so
        // ShopLoadStatus needs at least seven values.
        int[] statusArr = new int[ShopLoadStatus.values().length];
        try {
            statusArr[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ShopLoadStatus loading = ShopLoadStatus.Loading;
            statusArr[5] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ShopLoadStatus loading = ShopLoadStatus.Loading;
            statusArr[6] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ShopLoadStatus loading = ShopLoadStatus.Loading;
            statusArr[4] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            ShopLoadStatus loading = ShopLoadStatus.Loading;
            statusArr[3] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            ShopLoadStatus loading = ShopLoadStatus.Loading;
            statusArr[2] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            ShopLoadStatus loading = ShopLoadStatus.Loading;
            statusArr[1] = 7;
        } catch (NoSuchFieldError e) {
        }
    }
}
