/*
 * Lazily evaluates a permission rule against a PermissionChecker and returns it as a boxed
 * Boolean, with the index choosing the rule. The session is queried afresh on each invoke, so a
 * change in its permissions shows up on the next call. Rules use the checker's named predicates
 * (canViewProducts, canSell, canSellReturn, canManagePurchasesAndStock, canViewReports,
 * canAccessBusinessSettings), hasAny with literal permission strings, hasSettingAccess, or an ||
 * of these. Indexes above 28 and negative indexes fall to canAccessBusinessSettings.
 */
package app.pos.ui;

import kotlin.jvm.functions.Function0;

import zw.co.intuitone.pos.core.session.PermissionChecker;

public final class PermissionCheck implements Function0 {
    public final int index;
    public final PermissionChecker session;

    public PermissionCheck(PermissionChecker permissionChecker, int i) {
        this.index = i;
        this.session = permissionChecker;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // Indexes 0, 1, 3, 4, 6 and 22 all reduce to canViewProducts.
                return Boolean.valueOf(this.session.canViewProducts());
            case 1:
                return Boolean.valueOf(this.session.canViewProducts());
            case 2:
                // Passes the create and update permission strings for products and categories to
                // hasAny.
                return Boolean.valueOf(this.session.hasAny("product.create", "product.update", "category.create", "category.update"));
            case 3:
                return Boolean.valueOf(this.session.canViewProducts());
            case 4:
                return Boolean.valueOf(this.session.canViewProducts());
            case 5:
                // Indexes 5, 11, 19 and 27 use canSell alone.
                return Boolean.valueOf(this.session.canSell());
            case 6:
                return Boolean.valueOf(this.session.canViewProducts());
            case 7:
                // Indexes 7 to 9 call canSellReturn. Index 10 instead passes three return-related
                // permission strings to hasAny.
                return Boolean.valueOf(this.session.canSellReturn());
            case 8:
                return Boolean.valueOf(this.session.canSellReturn());
            case 9:
                return Boolean.valueOf(this.session.canSellReturn());
            case 10:
                return Boolean.valueOf(this.session.hasAny("access_sell_return", "access_own_sell_return", "si.pos.sales.refund.full"));
            case 11:
                return Boolean.valueOf(this.session.canSell());
            case 12:
                // Indexes 12 to 17 all reduce to canManagePurchasesAndStock.
                return Boolean.valueOf(this.session.canManagePurchasesAndStock());
            case 13:
                return Boolean.valueOf(this.session.canManagePurchasesAndStock());
            case 14:
                return Boolean.valueOf(this.session.canManagePurchasesAndStock());
            case 15:
                return Boolean.valueOf(this.session.canManagePurchasesAndStock());
            case 16:
                return Boolean.valueOf(this.session.canManagePurchasesAndStock());
            case 17:
                return Boolean.valueOf(this.session.canManagePurchasesAndStock());
            case 18:
                // Indexes 18 and 20 both use canViewReports.
                return Boolean.valueOf(this.session.canViewReports());
            case 19:
                return Boolean.valueOf(this.session.canSell());
            case 20:
                return Boolean.valueOf(this.session.canViewReports());
            case 21:
                // True if hasAny accepts one of the three register strings, or else if canSell
                // holds. The || evaluates canSell only when hasAny returns false.
                return Boolean.valueOf(this.session.hasAny("view_cash_register", "close_cash_register", "open_cash_register") || this.session.canSell());
            case 22:
                return Boolean.valueOf(this.session.canViewProducts());
            case 23:
                return Boolean.valueOf(this.session.hasAny("view_cash_register", "register_report.view", "si.pos.sales.shift_report.full"));
            case 24:
                // Index 24 combines three customer permission strings with canSell as a fallback,
                // in the same way as index 21.
                return Boolean.valueOf(this.session.hasAny("customer.view", "customer.create", "customer.update") || this.session.canSell());
            case 25:
                // Indexes 25 and 26 pass the same four strings in the same order, so they always
                // agree.
                return Boolean.valueOf(this.session.hasAny("customer.view", "customer.update", "contacts_report.view", "si.pos.sales.debtor.full"));
            case 26:
                return Boolean.valueOf(this.session.hasAny("customer.view", "customer.update", "contacts_report.view", "si.pos.sales.debtor.full"));
            case 27:
                return Boolean.valueOf(this.session.canSell());
            case 28:
                // Combines the checks FeatureCheck makes at its indexes 0, 4 and 5, including the
                // same true and false second arguments. They run left to right and stop at the
                // first true.
                return Boolean.valueOf(this.session.hasSettingAccess("software_customization", true) || this.session.hasSettingAccess("printers", false) || this.session.canAccessBusinessSettings());
            default:
                return Boolean.valueOf(this.session.canAccessBusinessSettings());
        }
    }
}
