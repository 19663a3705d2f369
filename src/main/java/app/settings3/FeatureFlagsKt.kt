/*
 * Turns a raw JSON string of feature flags into a BannerStateValue. Null, blank, unparsable or
 * non-object input returns BannerStateValue.DEFAULT without reading any key. Within a valid
 * object, each field is read through flag, which accepts several encodings and falls back to a
 * per-key default.
 */
package app.settings3

import app.json.asBooleanOrNull
import app.json.asNumberOrNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** Parses the feature flag JSON; null, blank, malformed or non-object input gives the defaults. */
fun parseFeatureFlags(raw: String?): BannerStateValue {
    if (raw.isNullOrBlank()) return BannerStateValue.DEFAULT
    // Parse errors are caught by runCatching, and a non-object root such as an array fails the
    // safe cast, so both end in the defaults instead of throwing.
    val obj = runCatching { BannerStateValue.json.parseToJsonElement(raw) as? JsonObject }.getOrNull()
        ?: return BannerStateValue.DEFAULT
    // These per-key defaults apply only to keys that are missing or unreadable inside a valid
    // object. Shifts, multipayment, taxes and barcodes default to on, and the rest default to off.
    return BannerStateValue(
        open_orders = flag(obj, "open_orders", false),
        shifts = flag(obj, "shifts", true),
        time_clock = flag(obj, "time_clock", false),
        multipayment = flag(obj, "multipayment", true),
        taxes = flag(obj, "taxes", true),
        order_types = flag(obj, "order_types", false),
        service_areas = flag(obj, "service_areas", false),
        multi_currency = flag(obj, "multi_currency", false),
        notifications = flag(obj, "notifications", false),
        addon_apps = flag(obj, "addon_apps", false),
        kot_notes = flag(obj, "kot_notes", false),
        credit_notes = flag(obj, "credit_notes", false),
        barcodes = flag(obj, "barcodes", true),
        zimra_taxes = flag(obj, "zimra_taxes", false),
        estimation = flag(obj, "estimation", false),
        gateways = flag(obj, "gateways", false),
        fiscalization = flag(obj, "fiscalization", false),
        credit_topup = flag(obj, "credit_topup", false),
        purchase_tax = flag(obj, "purchase_tax", false),
        require_customer = flag(obj, "require_customer", false),
        enforce_pos_functions = flag(obj, "enforce_pos_functions", false),
    )
}

/** Reads a flag given as a boolean, a number (non-zero is true) or a yes/no style string. */
fun flag(obj: JsonObject, key: String, default: Boolean): Boolean {
    // A missing key, or a nested object or array, gives the default.
    val p = obj[key] as? JsonPrimitive ?: return default
    p.asBooleanOrNull()?.let { return it }
    // The number is truncated to Long before the test, so 0.5 counts as false and 2 counts as
    // true.
    p.asNumberOrNull()?.let { return it.toLong() != 0L }
    // Strings are matched after trimming and lower-casing, so " YES " is true, while an unknown
    // word such as "maybe" keeps the default.
    return when (p.content.trim().lowercase()) {
        "1", "true", "yes", "on" -> true
        "0", "false", "no", "off", "" -> false
        else -> default
    }
}
