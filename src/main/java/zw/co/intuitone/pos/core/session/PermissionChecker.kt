/*
 * Answers permission questions from the session's permission set. Holding all capabilities passes
 * every check built on hasAny or hasPrefix. The named checks combine exact keys with prefix
 * matches, and the settings and cart-clearing checks also accept the operations-manager flag.
 */
package zw.co.intuitone.pos.core.session

class PermissionChecker(private val session: SessionStore) {

    fun hasAny(vararg names: String): Boolean =
        session.hasAllCapabilities || names.any { it in session.permissions }

    /**
     * This is a plain string prefix, so "product" matches "product.view" and also any key such as
     * "products_export".
     */
    fun hasPrefix(vararg prefixes: String): Boolean =
        session.hasAllCapabilities || session.permissions.any { p -> prefixes.any { p.startsWith(it) } }

    /** Whether the user holds permission [name]. */
    fun hasPermission(name: String): Boolean = hasAny(name)

    /** Access to settings item [item] ([hasSettingAccess]). */
    fun hasPermission(item: String, includeReadPermission: Boolean): Boolean = hasSettingAccess(item, includeReadPermission)

    fun canSell(): Boolean = hasAny("sell.create", "direct_sell.access")
    /**
     * Any permission starting with "sell" or "direct_sell" qualifies, not only keys specific to
     * returns.
     */
    fun canSellReturn(): Boolean =
        hasPrefix("sell", "direct_sell") || hasAny("access_sell_return", "si.pos.sales.past_receipts.full")
    fun canAccessBusinessSettings(): Boolean = hasAny("business_settings.access")
    fun canManagePurchasesAndStock(): Boolean =
        hasAny(
            "purchase.view",
            "purchase.create",
            "stock_adjustment.view",
            "stock_adjustment.create",
            "stock_transfer.view",
            "stock_transfer.create",
        )
    fun canViewProducts(): Boolean {
        val typicalKeys = hasAny("product.view", "product.opening_stock")
        return typicalKeys || hasPrefix("product")
    }
    fun canViewReports(): Boolean {
        val typicalKeys = hasAny(
            "purchase_n_sell_report.view",
            "register_report.view",
            "stock_report.view",
            "tax_report.view",
            "contacts_report.view",
            "expense_report.view",
            "trending_product_report.view",
        )
        return typicalKeys || hasPrefix("si.pos.reports.")
    }

    /**
     * Keys are built from the item: item "printers" checks "si.pos.settings.printers.full", and
     * checks "si.pos.settings.printers.read" only when includeReadPermission is true.
     */
    fun hasSettingAccess(item: String, includeReadPermission: Boolean): Boolean =
        session.canManageOperations ||
            session.hasAllCapabilities ||
            session.permissions.contains("si.pos.settings.$item.full") ||
            (includeReadPermission && session.permissions.contains("si.pos.settings.$item.read"))

    /**
     * Without legacyFallback the result is always true. With it, a user who holds no "si." keys is
     * allowed, and a user who holds any must have the clear_cart key.
     */
    fun canClearCart(legacyFallback: Boolean): Boolean =
        if (!legacyFallback || session.canManageOperations || session.hasAllCapabilities) {
            true
        } else {
            val hasSiPermissions = session.permissions.any { it.startsWith("si.") }
            !hasSiPermissions || session.permissions.contains("si.pos.functions.clear_cart.full")
        }
}
