/*
 * Captures one shop's data, its enabled and selected flags, its index and a click handler. When
 * invoked with a composer it renders them through showShopItem. The stored fields are final, so
 * each call renders the same item.
 */
package shop.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.ui2.ShopScreensKt;

import runtime.ChangeFlags;
import androidx.compose.runtime.Composer;

import zw.co.intuitone.pos.data.remote.dto.ShopDto;

public final class ShopItemContent implements Function2 {
    public final Function0 onClick;

    public ShopItemContent(ShopDto shopDto, boolean enabled, int index, boolean selected, Function0 onClick, int flags) {
        this.shop = shopDto;
        this.enabled = enabled;
        this.index = index;
        this.selected = selected;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerHost = (Composer) obj;
        ((Integer) obj2).intValue();
        // Change flags are computed fresh on each call from ChangeFlags.update(1) rather than
        // taken from the constructor.
        ShopScreensKt.showShopItem(this.shop, this.enabled, this.index, this.selected, this.onClick, composerHost, ChangeFlags.update(1));
        return Unit.INSTANCE;
    }

    public final ShopDto shop;
    public final boolean enabled;
    public final int index;
    public final boolean selected;
}
