package app.checkout2

import app.currency.Currency
import app.db.PaymentMethodCacheEntity
import app.json.LoadStatus
import app.json.PaymentType
import app.receipt.ReceiptModel
import app.restaurant.RestaurantConfig
import app.restaurant.RestaurantOption
import java.math.BigDecimal

data class CheckoutUiState(
    val currencySymbol: String,
    val primaryCode: String,
    val exactTotal: BigDecimal,
    val cashPayable: BigDecimal,
    val roundingAdjustment: BigDecimal,
    val manualRoundingApplied: Boolean,
    val plan: app.json.PaymentPlan,
    val paymentState: LoadStatus,
    val fiscalize: Boolean,
    val error: String?,
    val receipt: ReceiptModel?,
    val currencies: List<Currency>,
    val methods: List<PaymentMethodCacheEntity>,
    val selectedCurrency: String,
    val features: app.settings3.FeatureFlags,
    val gateways: List<app.json.PosGateway>,
    val gatewayPrompt: GatewayPrompt?,
    val restaurant: RestaurantConfig,
    val orderType: RestaurantOption?,
    val table: RestaurantOption?,
) {
    /**
     * Negative when the plan collects more than the total, such as a refund.
     */
    val planTotal: BigDecimal get() = plan.remainingDue()

    /**
     * True when nothing is left due, the plan is not a refund onto non-cash tenders,
     * and the payment is neither processing nor completed.
     */
    val isPaymentRequired: Boolean
        get() {
            val remaining = plan.remainingDue()
            // Any non-cash tender with a negative remaining counts; for example, remaining -5 with
            // one card tender makes payment not required.
            val hasOnlineRefund =
                plan.tenders.count { it.type != PaymentType.CASH } > 0 && remaining < BigDecimal.ZERO
            return !hasOnlineRefund &&
                remaining <= BigDecimal.ZERO &&
                paymentState != LoadStatus.PROCESSING &&
                paymentState != LoadStatus.COMPLETED
        }

    /** The sale's receipt once it is completed; null until then. */
    val completedSale: ReceiptModel? get() = receipt

    /** The code of the currency the payment is taken in. */
    val currency: String get() = selectedCurrency

    val paymentMethods: List<PaymentMethodCacheEntity> get() = methods

    /** The receipt number of the completed sale, or null before it is completed. */
    val saleReference: String? get() = receipt?.localReceiptNo

    /** Whether the plan already holds a tender of the method keyed [key]. */
    fun hasPaymentFor(key: String): Boolean = plan.tenders.any { it.methodKey == key }

    fun hasGateway(key: String): Boolean =
        gateways.any { it.paymentMethod == key }

    /**
     * Needs at least two enabled currencies; a single enabled currency is not multi-currency.
     */
    val hasMultipleCurrencies: Boolean
        get() = features.multiCurrencyEnabled && currencies.count { it.isEnabled() } > 1

    /**
     * Returns null when the selection is the base currency, disabled, or unknown.
     */
    fun findSelectedCurrency(): Currency? =
        currencies.firstOrNull { it.code == selectedCurrency && !it.isBase && it.isEnabled() }
}
