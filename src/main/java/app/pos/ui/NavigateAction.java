/*
 * A Function0 that holds a NavHostController and, per the index chosen at construction, passes one
 * fixed route string to k_2.b or calls Screens.navigateHome. One call runs per invoke, and the
 * result is always Unit. Destinations are grouped in runs: indexes 10 to 12, 14 to 20 and 24 to 27
 * use k_2.b. Every other index, including values outside 0 to 28, goes home.
 */
package app.pos.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ui2.Screens;
import p5.k_2;
import androidx.navigation.NavHostController;

public final class NavigateAction implements Function0 {
    public final int index;
    public final NavHostController screen;

    /**
     * No range check: a negative or large index is accepted and reaches the default branch.
     */
    public NavigateAction(NavHostController navController, int i) {
        this.index = i;
        this.screen = navController;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // Indexes 0 to 9, 13, 21 to 23 and 28 make this same navigateHome call.
                Screens.navigateHome(this.screen);
                return Unit.INSTANCE;
            case 1:
                Screens.navigateHome(this.screen);
                return Unit.INSTANCE;
            case 2:
                Screens.navigateHome(this.screen);
                return Unit.INSTANCE;
            case 3:
                Screens.navigateHome(this.screen);
                return Unit.INSTANCE;
            case 4:
                Screens.navigateHome(this.screen);
                return Unit.INSTANCE;
            case 5:
                Screens.navigateHome(this.screen);
                return Unit.INSTANCE;
            case 6:
                Screens.navigateHome(this.screen);
                return Unit.INSTANCE;
            case 7:
                Screens.navigateHome(this.screen);
                return Unit.INSTANCE;
            case 8:
                Screens.navigateHome(this.screen);
                return Unit.INSTANCE;
            case 9:
                Screens.navigateHome(this.screen);
                return Unit.INSTANCE;
            case 10:
                // Indexes 10 to 12 pass cart, scan and held. Index 17 passes held again, so two
                // indexes share that route.
                k_2.b(this.screen, "cart");
                return Unit.INSTANCE;
            case 11:
                k_2.b(this.screen, "scan");
                return Unit.INSTANCE;
            case 12:
                k_2.b(this.screen, "held");
                return Unit.INSTANCE;
            case 13:
                Screens.navigateHome(this.screen);
                return Unit.INSTANCE;
            case 14:
                // Indexes 14 to 20 each pass a distinct single-word route, apart from the repeat
                // of held at 17.
                k_2.b(this.screen, "sales");
                return Unit.INSTANCE;
            case 15:
                k_2.b(this.screen, "shift");
                return Unit.INSTANCE;
            case 16:
                k_2.b(this.screen, "waiter");
                return Unit.INSTANCE;
            case 17:
                k_2.b(this.screen, "held");
                return Unit.INSTANCE;
            case 18:
                k_2.b(this.screen, "estimates");
                return Unit.INSTANCE;
            case 19:
                k_2.b(this.screen, "customer_orders");
                return Unit.INSTANCE;
            case 20:
                k_2.b(this.screen, "time_clock");
                return Unit.INSTANCE;
            case 21:
                Screens.navigateHome(this.screen);
                return Unit.INSTANCE;
            case 22:
                Screens.navigateHome(this.screen);
                return Unit.INSTANCE;
            case 23:
                Screens.navigateHome(this.screen);
                return Unit.INSTANCE;
            case 24:
                // Indexes 24 to 27 pass settings routes. Index 25 passes printers, which is a
                // different string from the printer_settings route that MenuNavigation uses.
                k_2.b(this.screen, "settings_software");
                return Unit.INSTANCE;
            case 25:
                k_2.b(this.screen, "printers");
                return Unit.INSTANCE;
            case 26:
                k_2.b(this.screen, "settings_terminal");
                return Unit.INSTANCE;
            case 27:
                k_2.b(this.screen, "settings_drawer_reasons");
                return Unit.INSTANCE;
            case 28:
                Screens.navigateHome(this.screen);
                return Unit.INSTANCE;
            default:
                Screens.navigateHome(this.screen);
                return Unit.INSTANCE;
        }
    }
}
