/*
 * Converts each upstream value into a single derived value and forwards it to a delegate
 * collector, with the conversion fixed for the collector's lifetime by the integer mode. Every
 * emit casts the incoming value to the type its mode expects, so a value of another type throws
 * ClassCastException. Modes 0 and 1 build corner Size values through CornerFactory and emit
 * nothing when no size results. The other modes read fields from PosSettings, Cart or
 * ConfigCacheEntity, substitute defaults for a missing row, and parse stored JSON, falling back to
 * empty or default values when parsing fails.
 */
package app.core

import cart.Cart
import androidx.compose.ui.unit.Constraints
import app.cornerflags.firstRadius
import app.cornerflags.hasFirst
import app.cornerflags.hasSecond
import app.cornerflags.isEmpty
import app.cornerflags.raw
import app.cornerflags.secondRadius
import app.checkout2.SyncStatus
import app.db.ConfigCacheEntity
import app.geometry.UNSPECIFIED
import app.geometry.height
import app.geometry.raw
import app.geometry.width
import app.json.PosGateway
import app.jsonutil.JsonValues
import app.restaurant.RestaurantConfig
import app.rounding.FloatRounding
import app.settings.PosSettings
import app.settings3.FeatureFlags
import coil3.size.Dimension
import display.CornerDefaults
import display.Size
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Modes 0 through 10 are matched explicitly, and any other mode value falls through to the
 * restaurant-config branch.
 */
class MappingCollector(
    private val delegate: FlowCollector<Any?>,
    private val mode: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val raw = (value as androidx.compose.ui.geometry.Size).raw
                val fallback = CornerDefaults.defaultRadius
                // An unspecified size maps straight to Size.DEFAULT. Any other packed size goes
                // through createFromPacked, which can return null, and in that case nothing is
                // emitted for this value.
                val result = if (raw == androidx.compose.ui.geometry.Size.UNSPECIFIED) {
                    Size.DEFAULT
                } else {
                    CornerFactory.createFromPacked(raw, fallback, fallback)
                }
                if (result != null) delegate.emit(result)
            }

            1 -> {
                val flags = (value as Constraints).raw
                val fallback = CornerDefaults.defaultRadius
                // Empty flags give null, so nothing is emitted. Otherwise each radius falls back
                // to CornerDefaults.defaultRadius on its own; for example, flags with only the
                // first radius present give Pixels(firstRadius) and the default radius.
                val result = if (Constraints.isEmpty(flags)) null else {
                    val first = if (Constraints.hasFirst(flags)) {
                        Dimension.Pixels(Constraints.firstRadius(flags))
                    } else fallback
                    val second = if (Constraints.hasSecond(flags)) {
                        Dimension.Pixels(Constraints.secondRadius(flags))
                    } else fallback
                    CornerFactory.create(first, second)
                }
                if (result != null) delegate.emit(result)
            }

            2 -> delegate.emit((value as PosSettings).printPreBill)
            3 -> {
                // A null cache row gives "$" as the currency symbol; mode 5 applies the same rule.
                val row = value as ConfigCacheEntity?
                delegate.emit(row?.currencySymbol ?: "$")
            }
            4 -> {
                val ps = value as String?
                delegate.emit(
                    when (ps) {
                        // Matching is exact and case-sensitive. A null status counts as synced,
                        // both attention states become NEEDS_ATTENTION, and any other string, such
                        // as "processing", becomes QUEUED.
                        null -> SyncStatus.SYNCED
                        "SUCCEEDED" -> SyncStatus.SYNCED
                        "PROCESSING" -> SyncStatus.SENDING
                        "REQUIRES_ATTENTION" -> SyncStatus.NEEDS_ATTENTION
                        "PERMANENT_FAILURE" -> SyncStatus.NEEDS_ATTENTION
                        else -> SyncStatus.QUEUED
                    },
                )
            }
            5 -> {
                val row = value as ConfigCacheEntity?
                delegate.emit(row?.currencySymbol ?: "$")
            }
            6 -> delegate.emit((value as PosSettings).hasCompletedOnboarding)
            7 -> delegate.emit(!(value as Cart).hasNoItems())
            8 -> {
                val row = value as ConfigCacheEntity?
                delegate.emit(row?.locationName)
            }
            9 -> {
                val row = value as ConfigCacheEntity?
                delegate.emit(FeatureFlags.parseFeatureFlags(row?.featuresJson))
            }
            10 -> {
                val row = value as ConfigCacheEntity?
                val json = row?.paymentGatewaysJson
                // Null or blank JSON, text that fails to parse, and a top-level value that is not
                // an array all produce an empty list.
                val gateways = if (json.isNullOrBlank()) emptyList()
                else {
                    // Only parsing failures fall back to an empty list.
                    val arr = runCatching {
                        PosGateway.json.parseToJsonElement(json) as? JsonArray
                    }.getOrNull()
                    if (arr == null) emptyList()
                    else arr.mapNotNull { entry ->
                        val o = entry as? JsonObject ?: return@mapNotNull null
                        // The local named provider holds payment_method and becomes paymentMethod.
                        // The gateway's provider comes from the separate "provider" key and
                        // defaults to "paynow".
                        val provider = PosGateway.getNonBlankString(o, "payment_method") ?: return@mapNotNull null
                        // Currency is uppercased, so "usd" is stored as "USD".
                        val currency = PosGateway.getNonBlankString(o, "currency")?.uppercase() ?: return@mapNotNull null
                        // Channel strings are lowercased and kept only if they appear in
                        // MobileMoneyChannels. A missing key, a non-array value, or a list where
                        // every entry is unknown all yield the full MobileMoneyChannels list.
                        val channels = (o.get("channels") as? JsonArray)
                            ?.mapNotNull { (it as? JsonPrimitive)?.let { p -> JsonValues.stringOrNull(p) }?.lowercase() }
                            ?.filter { it in PosGateway.MobileMoneyChannels }
                            ?.ifEmpty { PosGateway.MobileMoneyChannels }
                            ?: PosGateway.MobileMoneyChannels
                        PosGateway(
                            provider = PosGateway.getNonBlankString(o, "provider") ?: "paynow",
                            currency = currency,
                            label = PosGateway.getNonBlankString(o, "label") ?: "Mobile money",
                            paymentMethod = provider,
                            channels = channels,
                            environment = PosGateway.getNonBlankString(o, "environment"),
                        )
                    }
                }
                delegate.emit(gateways)
            }
            else -> {
                val entity = value as ConfigCacheEntity?
                val restaurantJson = entity?.restaurantJson
                // Absent JSON, unparseable text and a root that is not an object all yield a
                // default RestaurantConfig().
                val config = if (restaurantJson == null) {
                    RestaurantConfig()
                } else {
                    val root = runCatching {
                        RestaurantConfig.json.parseToJsonElement(restaurantJson)
                            as? JsonObject
                    }.getOrNull()
                    if (root == null) {
                        RestaurantConfig()
                    } else {
                        // Only the order_types, service_areas and kot_groups lists are read from
                        // the root object.
                        RestaurantConfig.parseConfig(
                            orderTypes = RestaurantConfig.getObjectList(root, "order_types"),
                            serviceAreas = RestaurantConfig.getObjectList(root, "service_areas"),
                            kotGroups = RestaurantConfig.getObjectList(root, "kot_groups"),
                        )
                    }
                }
                delegate.emit(config)
            }
        }
    }
}

/**
 * Maps a packed width and height onto the two Dimensions of a Size, with width becoming the top
 * value and height the bottom value.
 */
private object CornerFactory {

    fun create(
        topFactory: Dimension,
        bottomFactory: Dimension,
    ): Size = Size(topFactory, bottomFactory)

    fun createFromPacked(
        packed: Long,
        fallbackTop: Dimension,
        fallbackBottom: Dimension,
    ): Size? {
        val width = androidx.compose.ui.geometry.Size.width(packed)
        val height = androidx.compose.ui.geometry.Size.height(packed)

        // Below half a unit in either dimension (or NaN) there is no usable size.
        if (!(width >= 0.5 && height >= 0.5)) return null

        // NaN fails the comparison above and is rejected there. Infinity passes that check, but
        // fromDp then returns null and the fallback is used; for example, width Infinity and
        // height 12 give fallbackTop plus Pixels of the rounded 12.
        return create(
            topFactory = fromDp(width)
                ?: fallbackTop,
            bottomFactory = fromDp(height)
                ?: fallbackBottom,
        )
    }

    /**
     * Returns null only for infinite or NaN input. Any finite value, including a negative one, is
     * rounded by FloatRounding.round into a Pixels dimension.
     */
    fun fromDp(dp: Float): Dimension?= when{
        dp.isInfinite() || dp.isNaN() -> null
        else -> Dimension.Pixels(FloatRounding.round(dp))
    }
}
