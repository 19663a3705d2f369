/*
 * Carries a whole cart, header values plus ItemDto lines, as one kotlinx.serialization data class.
 */
package zw.co.intuitone.pos.domain.cart

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be missing from input, but under default settings the others, even
 * nullable ones, must be present.
 */
@Serializable
@SerialName("zw.co.intuitone.pos.domain.cart.CartSerialization.CartDto")
data class CartDto(
    val businessId:       Long? = null,
    val locationId:       Long? = null,
    val terminalUuid:     String? = null,
    val currency:         String,
    val clientUuid:       String,
    val customerId:       Long?,
    val customerName:     String?,
    val note:             String?,
    val txnDiscAmount:    String,
    val txnDiscType:      String,
    val loyaltyContactId: Long?   = null,
    val loyaltyPoints:    Int?    = null,
    val estimateId:       Long?   = null,
    val items:            List<ItemDto>,
)
