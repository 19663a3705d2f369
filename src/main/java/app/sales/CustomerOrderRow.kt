package app.sales

import java.math.BigDecimal

/**
 * The total is a BigDecimal, which keeps money exact. Customer, paymentStatus and date may be
 * null.
 */
internal data class CustomerOrderRow(
    val id: Long,
    val ref: String,
    val customer: String?,
    val status: String,
    val paymentStatus: String?,
    val total: BigDecimal,
    val date: String?,
)

/** The order's reference, as the order screens show it. */
internal val CustomerOrderRow.customerOrderId: String? get() = ref

internal val CustomerOrderRow.orderStatus: String? get() = status
