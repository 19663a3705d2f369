package app.settings3

import kotlinx.serialization.json.Json

/**
 * The business's feature switches, as the back end sends them in the config's features JSON
 * (read by [parseFeatureFlags]); they decide which menus and steps the till offers.
 */
data class FeatureFlags(
    val open_orders: Boolean,
    val shifts: Boolean,
    val time_clock: Boolean,
    val multipayment: Boolean,
    val taxes: Boolean,
    val order_types: Boolean,
    val service_areas: Boolean,
    val multi_currency: Boolean,
    val notifications: Boolean,
    val addon_apps: Boolean,
    val kot_notes: Boolean,
    val credit_notes: Boolean,
    val barcodes: Boolean,
    val zimra_taxes: Boolean,
    val estimation: Boolean,
    val gateways: Boolean,
    val fiscalization: Boolean,
    val credit_topup: Boolean,
    val purchase_tax: Boolean,
    val require_customer: Boolean,
    val enforce_pos_functions: Boolean,
) {
    /** Shifts are in use: sales need an open shift. */
    val shiftsEnabled: Boolean get() = shifts
    val shiftsRequired: Boolean get() = shifts
    val isActive: Boolean get() = shifts

    /** A sale may be paid with several tenders. */
    val splitPayments: Boolean get() = multipayment
    val multiCurrencyEnabled: Boolean get() = multi_currency
    val requireCustomer: Boolean get() = require_customer

    /** Kitchen tickets carry their notes to the kitchen display. */
    val kdsEnabled: Boolean get() = kot_notes

    /** Each POS function (clear cart, ...) needs its own permission. */
    val accessLevel: Boolean get() = enforce_pos_functions

    /** Open (held) orders, reached from the home screen's cart summary. */
    val quickActions: Boolean get() = open_orders

    companion object {
        /** The flags when the config holds none; each as [parseFeatureFlags] defaults it. */
        @JvmField
        val DEFAULT = FeatureFlags(
            open_orders = false, shifts = true, time_clock = false, multipayment = true, taxes = true,
            order_types = false, service_areas = false, multi_currency = false, notifications = false,
            addon_apps = false, kot_notes = false, credit_notes = false, barcodes = true, zimra_taxes = false,
            estimation = false, gateways = false, fiscalization = false, credit_topup = false, purchase_tax = false,
            require_customer = false, enforce_pos_functions = false,
        )

        /** The parser the features JSON is read with. */
        @JvmField
        val json = Json { ignoreUnknownKeys = true; isLenient = true }

        @JvmStatic
        fun parseFeatureFlags(raw: String?): FeatureFlags = app.settings3.parseFeatureFlags(raw)
    }
}

typealias BannerStateValue = FeatureFlags
