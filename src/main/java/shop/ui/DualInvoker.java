/*
 * Two-argument callback that renders the shop list. Invoked with a composer and a boxed int, it
 * casts both and ignores the int's value. It then calls showShopList with the stored UI state and
 * view model and change flags from ChangeFlags.update(1).
 */
package shop.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui2.ShopScreensKt;

import runtime.ChangeFlags;
import androidx.compose.runtime.Composer;

public final class DualInvoker implements Function2 {

    public final int mode;
    public final TerminalUiState first;
    public final TerminalViewModel second;

    public DualInvoker(TerminalUiState terminalUiState, TerminalViewModel syncPhase, int flags, int mode) {
        this.mode = mode;
        this.first = terminalUiState;
        this.second = syncPhase;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        TerminalUiState terminalUiState = this.first;
        TerminalViewModel syncPhase = this.second;
        switch (mode) {
            case 0:
                // A first argument that is not a Composer, or a second that is not an Integer,
                // fails the cast before anything renders. A null second argument fails on
                // unboxing.
                Composer composerHost = (Composer) obj;
                ((Integer) obj2).intValue();
                ShopScreensKt.showShopList(terminalUiState,
                        syncPhase,
                        composerHost,
                        ChangeFlags.update(1));
                // Unit is returned because the callback is a Kotlin Function2 whose result callers
                // treat as Unit.
                return Unit.INSTANCE;
            default:
                Composer composerHost2 = (Composer) obj;
                ((Integer) obj2).intValue();
                ShopScreensKt.showShopList(terminalUiState,
                        syncPhase,
                        composerHost2,
                        ChangeFlags.update(1));
                return Unit.INSTANCE;
        }
    }
}
