/*
 * Two-argument callback that renders the shop screen for the stored view model. It takes a
 * composer and a boxed int and ignores the int's value. It then calls showShopScreen with change
 * flags from ChangeFlags.update(1) and a trailing 0.
 */
package shop.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui2.ShopScreensKt;

import runtime.ChangeFlags;
import androidx.compose.runtime.Composer;

public final class KeyedInvoker implements Function2 {

    public final int mode;
    public final TerminalViewModel owner;

    public KeyedInvoker(TerminalViewModel syncPhase, int flags, int mode) {
        this.mode = mode;
        this.owner = syncPhase;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                // A first argument that is not a Composer, or a second that is not an Integer,
                // fails the cast before anything renders.
                Composer composerHost = (Composer) obj;
                ((Integer) obj2).intValue();
                ShopScreensKt.showShopScreen(this.owner,
                        composerHost,
                        ChangeFlags.update(1), 0);
                return Unit.INSTANCE;
            default:
                Composer composerHost2 = (Composer) obj;
                ((Integer) obj2).intValue();
                ShopScreensKt.showShopScreen(this.owner,
                        composerHost2,
                        ChangeFlags.update(1), 0);
                return Unit.INSTANCE;
        }
    }
}
