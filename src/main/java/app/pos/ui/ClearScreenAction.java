/*
 * A Function0 that holds a NavHostController and calls Screens.navigateHome on it each time it is
 * invoked. The index given at construction selects a switch branch. Every branch makes the same
 * call: cases 0 through 28, and the default for any other value, negatives included. So for any
 * index the outcome is the same. To send one index somewhere else, change only that case. Changing
 * the default affects every value outside 0 to 28.
 */
package app.pos.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ui2.Screens;
import androidx.navigation.NavHostController;

public final class ClearScreenAction implements Function0 {
    public final int index;
    /**
     * The one controller captured at construction; every invoke navigates on this same instance.
     */
    public final NavHostController screen;

    /**
     * index is stored as given, with no range check. Values outside 0 to 28 are not rejected but
     * reach the default branch, which behaves like every listed case.
     */
    public ClearScreenAction(NavHostController navController, int i) {
        this.index = i;
        this.screen = navController;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Whatever the index, exactly one navigateHome call runs per invoke.
        switch (this.index) {
            case 0:
                Screens.navigateHome(this.screen);
                // Unit.INSTANCE is Kotlin's value for a function that returns nothing. A Function0
                // must still return an Object, so each branch ends with it.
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
                Screens.navigateHome(this.screen);
                return Unit.INSTANCE;
            case 11:
                Screens.navigateHome(this.screen);
                return Unit.INSTANCE;
            case 12:
                Screens.navigateHome(this.screen);
                return Unit.INSTANCE;
            case 13:
                Screens.navigateHome(this.screen);
                return Unit.INSTANCE;
            case 14:
                Screens.navigateHome(this.screen);
                return Unit.INSTANCE;
            case 15:
                Screens.navigateHome(this.screen);
                return Unit.INSTANCE;
            case 16:
                Screens.navigateHome(this.screen);
                return Unit.INSTANCE;
            case 17:
                Screens.navigateHome(this.screen);
                return Unit.INSTANCE;
            case 18:
                Screens.navigateHome(this.screen);
                return Unit.INSTANCE;
            case 19:
                Screens.navigateHome(this.screen);
                return Unit.INSTANCE;
            case 20:
                Screens.navigateHome(this.screen);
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
                Screens.navigateHome(this.screen);
                return Unit.INSTANCE;
            case 25:
                Screens.navigateHome(this.screen);
                return Unit.INSTANCE;
            case 26:
                Screens.navigateHome(this.screen);
                return Unit.INSTANCE;
            case 27:
                Screens.navigateHome(this.screen);
                return Unit.INSTANCE;
            case 28:
                Screens.navigateHome(this.screen);
                return Unit.INSTANCE;
            // Reached for index 29 and above and for any negative index. It makes the same call as
            // the listed cases.
            default:
                Screens.navigateHome(this.screen);
                return Unit.INSTANCE;
        }
    }
}
