/*
 * A Function0 that moves a NavHostController to a destination chosen by the index given at
 * construction. Most indexes pass a fixed route string and the controller to k_2.b. Many others
 * call Screens.navigateHome. Index 8 alone calls navigate directly. The switch has no side effects
 * beyond that one call, and each invoke returns Unit.
 */
package app.pos.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ui2.Screens;
import p5.k_2;
import androidx.navigation.NavHostController;

public final class MenuNavigation implements Function0 {
    public final int index;
    public final NavHostController screen;

    /**
     * index is not validated. Values above 28 and negative values fall to the default branch and
     * go home.
     */
    public MenuNavigation(NavHostController navController, int i) {
        this.index = i;
        this.screen = navController;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // Indexes 1, 2, 4, 6, 7, 9 to 12, 16, 22, 26 and 28 all go home, as does any value
                // the switch does not list.
                k_2.b(this.screen, "settings_home_layout");
                return Unit.INSTANCE;
            case 1:
                Screens.navigateHome(this.screen);
                return Unit.INSTANCE;
            case 2:
                Screens.navigateHome(this.screen);
                return Unit.INSTANCE;
            case 3:
                // Indexes 3 and 5 both pass printer_settings, so either index gives the same
                // destination.
                k_2.b(this.screen, "printer_settings");
                return Unit.INSTANCE;
            case 4:
                Screens.navigateHome(this.screen);
                return Unit.INSTANCE;
            case 5:
                k_2.b(this.screen, "printer_settings");
                return Unit.INSTANCE;
            case 6:
                Screens.navigateHome(this.screen);
                return Unit.INSTANCE;
            case 7:
                Screens.navigateHome(this.screen);
                return Unit.INSTANCE;
            case 8:
                // The only case that does not use k_2.b: an estimate loaded into the cart opens the
                // cart with the till under it (CartNavOptions).
                this.screen.navigate("cart", CartNavOptions.INSTANCE);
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
                // Indexes 13 to 15 pass products, product_categories and product_add. Index 27
                // passes product_add again, so two indexes share that destination.
                k_2.b(this.screen, "products");
                return Unit.INSTANCE;
            case 14:
                k_2.b(this.screen, "product_categories");
                return Unit.INSTANCE;
            case 15:
                k_2.b(this.screen, "product_add");
                return Unit.INSTANCE;
            case 16:
                Screens.navigateHome(this.screen);
                return Unit.INSTANCE;
            case 17:
                // Indexes 17 to 20 share the inventory/ prefix and differ only in the upper-case
                // segment after the slash. That segment is part of the literal string handed to
                // k_2.b, with its case kept.
                k_2.b(this.screen, "inventory/GRN");
                return Unit.INSTANCE;
            case 18:
                k_2.b(this.screen, "inventory/STOCK_ADJUSTMENT");
                return Unit.INSTANCE;
            case 19:
                k_2.b(this.screen, "inventory/TRANSFER");
                return Unit.INSTANCE;
            case 20:
                k_2.b(this.screen, "inventory/PURCHASE_ORDER");
                return Unit.INSTANCE;
            case 21:
                // Unlike 17 to 20, index 21 uses a bare route with no slash segment.
                k_2.b(this.screen, "invcount");
                return Unit.INSTANCE;
            case 22:
                Screens.navigateHome(this.screen);
                return Unit.INSTANCE;
            case 23:
                // Indexes 23 to 25 follow the same prefix pattern with reports/, again with
                // upper-case segments kept as written.
                k_2.b(this.screen, "reports/SALES_SUMMARY");
                return Unit.INSTANCE;
            case 24:
                k_2.b(this.screen, "reports/BY_PRODUCT");
                return Unit.INSTANCE;
            case 25:
                k_2.b(this.screen, "reports/BY_CATEGORY");
                return Unit.INSTANCE;
            case 26:
                Screens.navigateHome(this.screen);
                return Unit.INSTANCE;
            case 27:
                k_2.b(this.screen, "product_add");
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
