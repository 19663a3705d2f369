/*
 * Writes one value from a checkout data source into the checkout view model's shared stateHolder,
 * picking the field by kind: 0 sets payment methods, 1 sets gateways, 2 sets restaurant config,
 * and any other number sets feature banner state. Each branch casts value without checking kind
 * first. A value that is not the expected type throws ClassCastException at the cast, though list
 * element types are not checked there. All writes go through update, so concurrent changes to
 * other fields are kept.
 */
package app.checkout2

import app.json.PosGateway as PaymentGatewayCacheEntity
import app.db.PaymentMethodCacheEntity
import app.restaurant.RestaurantConfig
import app.settings3.BannerStateValue
import kotlinx.coroutines.flow.update

/** Applies a value from one of the checkout data sources to the checkout state. */
internal class StateUpdater(
    private val kind: Int,
    private val value: Any?,
    private val host: CheckoutViewModel
) {

    fun invokeSuspend() {
        when (kind) {
            0 -> {
                val methods = value as List<PaymentMethodCacheEntity>
                host.stateHolder.update { current -> current.copy(methods = methods) }
            }
            1 -> {
                val gateways = value as List<PaymentGatewayCacheEntity>
                host.stateHolder.update { current -> current.copy(gateways = gateways) }
            }
            2 -> {
                val config = value as RestaurantConfig
                // A selected order type or table that the new config no longer offers is cleared
                // to null. For example, a table dropped from serviceAreas stops being selected,
                // while one still listed stays.
                host.stateHolder.update { current ->
                    val nextOrderType = current.orderType?.takeIf { selected ->
                        selected in config.orderTypes
                    }
                    val nextTable = current.table?.takeIf { selected ->
                        selected in config.serviceAreas
                    }
                    current.copy(
                        restaurant = config,
                        orderType = nextOrderType,
                        table = nextTable
                    )
                }
            }
            else -> {
                val featureState = value as BannerStateValue
                host.stateHolder.update { current -> current.copy(features = featureState) }
            }
        }
    }
}
