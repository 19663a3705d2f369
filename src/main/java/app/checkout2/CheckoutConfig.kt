package app.checkout2

import app.db.ConfigCacheEntity
import app.json.PosGateway
import app.restaurant.RestaurantConfig
import app.restaurant.RestaurantConfig.Companion.objectList
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

// What the checkout reads from the cached business config: the mobile-money gateways and the
// restaurant options.

private fun JsonObject.text(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull?.takeIf(String::isNotBlank)

/**
 * The payment gateways of [config] (its payment_gateways JSON). An entry needs a payment method and
 * a currency (upper-cased); its channels are the known mobile-money ones it names, all of them when
 * it names none. Unreadable JSON gives none.
 */
internal fun gatewaysOf(config: ConfigCacheEntity): List<PosGateway> {
    val array = config.paymentGatewaysJson?.let { runCatching { PosGateway.json.parseToJsonElement(it) as? JsonArray }.getOrNull() } ?: return emptyList()
    return array.mapNotNull { entry ->
        val o = entry as? JsonObject ?: return@mapNotNull null
        val method = o.text("payment_method") ?: return@mapNotNull null
        val currency = o.text("currency")?.uppercase() ?: return@mapNotNull null
        val channels = (o["channels"] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull?.lowercase() }
            ?.filter { it in PosGateway.MobileMoneyChannels }?.ifEmpty { null } ?: PosGateway.MobileMoneyChannels
        PosGateway(o.text("provider") ?: "paynow", currency, o.text("label") ?: "Mobile money", method, channels, o.text("environment"))
    }
}

/** The order types, service areas and kitchen groups of [config]; none when it has no restaurant JSON. */
internal fun restaurantOf(config: ConfigCacheEntity): RestaurantConfig {
    val root = config.restaurantJson?.let { runCatching { RestaurantConfig.json.parseToJsonElement(it) as? JsonObject }.getOrNull() }
        ?: return RestaurantConfig()
    return with(RestaurantConfig) {
        parseConfig(root.objectList("order_types"), root.objectList("service_areas"), root.objectList("kot_groups"))
    }
}
