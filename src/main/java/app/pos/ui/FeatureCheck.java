/*
 * Lazily answers a permission question against a PermissionChecker, with the index choosing which
 * question. Each invoke queries the session again and boxes the result with Boolean.valueOf. So
 * the answer reflects the session's state when invoke runs, not when the object was built.
 */
package app.pos.ui;

import kotlin.jvm.functions.Function0;

import zw.co.intuitone.pos.core.session.PermissionChecker;

public final class FeatureCheck implements Function0 {
    public final int index;
    public final PermissionChecker session;

    /**
     * index is not range-checked. Any value above 7, or any negative value, reaches canViewReports
     * through the default branch.
     */
    public FeatureCheck(PermissionChecker permissionChecker, int i) {
        this.index = i;
        this.session = permissionChecker;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // Indexes 0 and 2 ask the same question: software_customization with true as the
                // second argument. The printers checks at 4 and 6 pass false instead.
                return Boolean.valueOf(this.session.hasSettingAccess("software_customization", true));
            case 1:
                return Boolean.valueOf(this.session.canSell());
            case 2:
                return Boolean.valueOf(this.session.hasSettingAccess("software_customization", true));
            case 3:
                return Boolean.valueOf(this.session.canManagePurchasesAndStock());
            case 4:
                return Boolean.valueOf(this.session.hasSettingAccess("printers", false));
            case 5:
                return Boolean.valueOf(this.session.canAccessBusinessSettings());
            case 6:
                // True if either check holds. The || skips canAccessBusinessSettings when printers
                // access already returns true.
                return Boolean.valueOf(this.session.hasSettingAccess("printers", false) || this.session.canAccessBusinessSettings());
            case 7:
                // Indexes 5 and 7 both reduce to canAccessBusinessSettings.
                return Boolean.valueOf(this.session.canAccessBusinessSettings());
            default:
                return Boolean.valueOf(this.session.canViewReports());
        }
    }
}
