package sync

import cart.Cart
import cart.DiscountType
import app.crypto.DeviceIdentity
import app.crypto.RequestSigner
import app.db.OutboxEntity
import java.math.BigDecimal
import java.time.Instant
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import app.json.PaymentPlan
import app.json.PaymentType
import zw.co.intuitone.pos.core.session.SessionStore
import zw.co.intuitone.pos.core.session.*

/**
 * Builds signed sync requests as outbox rows.
 */
class SyncRequestFactory(
    private val session: SessionStore,
    private val deviceKeyStore: DeviceIdentity,
    private val json: Json,
) {

    /**
     * Build the signed sync request for a finalized sale.
     *
     * [shift] is the till shift this sale runs on - a [RegisterShift] with the
     * register it is booked against, an [OpenOffline] shift still queued for
     * opening, or [NoShift] for shift management switched off.
     */
    fun buildSaleRequest(
        cart: Cart,
        plan: PaymentPlan,
        locationId: Long,
        fiscalize: Boolean,
        operatorId: Long?,
        roundOffAmount: BigDecimal,
        typesOfServiceId: Long?,
        tableId: Long?,
        shift: Shift,
        // Device receipt number of an open bill, sent when present.
        deviceReceiptNo: String?,
        // Local variation id -> product uuid; sent per line as
        // product_client_uuid when known.
        localProductUuids: Map<Long, String>,
    ): OutboxEntity {
        val totals = cart.computeTotals()
        val data = buildJsonObject {
            put("location_id", kotlinx.serialization.json.JsonPrimitive(locationId))
            // Till shift first. `register_client_uuid` is emitted only while the
            // shift is still queued for opening; `register_id` is then sent as null.
            when (shift) {
                is OpenOffline -> {
                    put("register_id", JsonNull)
                    // While the shift is queued, register_id is an explicit null and the register
                    // is identified only by its client uuid.
                    put("register_client_uuid", shift.clientUuid)
                    put("shift_management", JsonPrimitive(true))
                }
                is RegisterShift -> put("register_id", JsonPrimitive(shift.registerId))
                NoShift -> {
                    // No register: explicit null register_id, shift management off.
                    put("register_id", JsonNull)
                    put("shift_management", JsonPrimitive(false))
                }
            }
            // Optional ids are left out when null rather than sent as null, unlike register_id
            // above.
            typesOfServiceId?.let { put("types_of_service_id", kotlinx.serialization.json.JsonPrimitive(it)) }
            tableId?.let { put("table_id", kotlinx.serialization.json.JsonPrimitive(it)) }
            cart.customerId?.let { put("contact_id", kotlinx.serialization.json.JsonPrimitive(it)) }
            cart.estimateId?.let { put("estimate_id", kotlinx.serialization.json.JsonPrimitive(it)) }

            put("client_uuid", cart.clientUuid)

            deviceReceiptNo?.let { put("device_receipt_no", it) }

            // Loyalty redemption, emitted only when the cart has one;
            // request_uuid reuses the sale's client uuid.
            cart.loyaltyRedemption?.let { r ->
                put("loyalty_redemption", buildJsonObject {
                    put("contact_id", kotlinx.serialization.json.JsonPrimitive(r.contactId))
                    put("points", kotlinx.serialization.json.JsonPrimitive(r.points))
                    put("request_uuid", cart.clientUuid)
                })
            }

            // Credit sale: any CREDIT tender.
            val isCreditSale = plan.tenders.any { it.kind == PaymentType.CREDIT }
            // One CREDIT tender in a split payment is enough to mark the whole sale as credit.
            put("is_credit_sale", JsonPrimitive(isCreditSale))

            // The first tender's method key; "cash" when there is none.
            val firstTender = plan.tenders.firstOrNull()
            // With no tenders, payment_method is "cash", is_credit_sale is false and the payments
            // array is empty.
            val paymentMethod = firstTender?.methodKey ?: "cash"
            put("payment_method", paymentMethod)

            // Round-off adjustment, only when it actually moves the total.
            if (roundOffAmount.signum() != 0) {
                // toPlainString avoids exponent notation, e.g. BigDecimal("1E+1") is sent as "10",
                // not "1E+1". Every decimal in these payloads uses it.
                put("round_off_amount", kotlinx.serialization.json.JsonPrimitive(roundOffAmount.toPlainString()))
            }

            // Transaction-level discount, if any.
            if (cart.transactionDiscount.amount.signum() != 0) {
                // Each product line can carry its own discount_type and discount_amount. These
                // top-level keys describe only the transaction discount.
                put(
                    "discount_type",
                    kotlinx.serialization.json.JsonPrimitive(
                        if (cart.transactionDiscount.type == DiscountType.PERCENT)
                            "percentage" else "fixed",
                    ),
                )
                put(
                    "discount_amount",
                    kotlinx.serialization.json.JsonPrimitive(
                        cart.transactionDiscount.amount.toPlainString(),
                    ),
                )
            }

            // The final total the cashier saw, after any round-off.
            put(
                "final_total",
                kotlinx.serialization.json.JsonPrimitive(totals.grandTotalIncTax.add(roundOffAmount).toPlainString()),
            )
            // The cashier.
            if (operatorId != null) put("operator_id", JsonPrimitive(operatorId))
            put("fiscalize", kotlinx.serialization.json.JsonPrimitive(fiscalize))
            // Explicit ZIMRA fiscalization opt-in, same value as `fiscalize`.
            put("zimra_fiscalize_requested", kotlinx.serialization.json.JsonPrimitive(fiscalize))

            putJsonArray("products") {
                cart.items.forEach { item ->
                    add(buildJsonObject {
                        put("product_id", kotlinx.serialization.json.JsonPrimitive(item.productId))
                        put("variation_id", kotlinx.serialization.json.JsonPrimitive(item.variationId))
                        // The product uuid of a locally queued product, when known.
                        localProductUuids[item.variationId]?.let { put("product_client_uuid", it) }
                        put(
                            "quantity",
                            kotlinx.serialization.json.JsonPrimitive(item.quantity.toPlainString()),
                        )
                        // unit_price and unit_price_inc_tax carry the same tax-inclusive price.
                        put(
                            "unit_price",
                            kotlinx.serialization.json.JsonPrimitive(
                                item.unitPriceIncTax.toPlainString(),
                            ),
                        )
                        put(
                            "unit_price_inc_tax",
                            kotlinx.serialization.json.JsonPrimitive(
                                item.unitPriceIncTax.toPlainString(),
                            ),
                        )
                        item.taxRateId?.let { put("tax_rate_id", kotlinx.serialization.json.JsonPrimitive(it)) }

                        // Cashier price-override fields, emitted only when the
                        // cart line actually overrode its price.
                        val overrideOriginal = item.originalUnitPrice
                        if (overrideOriginal != null) {
                            put(
                                "original_price",
                                kotlinx.serialization.json.JsonPrimitive(
                                    overrideOriginal.toPlainString(),
                                ),
                            )
                            // A missing reason is sent as an empty string, so
                            // price_override_reason always travels with original_price.
                            put(
                                "price_override_reason",
                                kotlinx.serialization.json.JsonPrimitive(
                                    item.priceOverrideReason ?: "",
                                ),
                            )
                        }

                        // Per-line discount.
                        if (!item.discount.isZero) {
                            put(
                                "discount_amount",
                                kotlinx.serialization.json.JsonPrimitive(
                                    item.discount.amount.toPlainString(),
                                ),
                            )
                            put(
                                "discount_type",
                                kotlinx.serialization.json.JsonPrimitive(
                                    if (item.discount.type == DiscountType.PERCENT)
                                        "percentage" else "fixed",
                                ),
                            )
                        }

                        // Per-line promotion, when the line carries one.
                        item.promotion?.let { promo ->
                            put("promotion_id", kotlinx.serialization.json.JsonPrimitive(promo.id))
                        }
                        item.note?.let { note ->
                            put("line_note", JsonPrimitive(note))
                        }
                    })
                }
            }

            // One row per tender. Cash tenders add the tendered amount.
            putJsonArray("payments") {
                plan.tenders.forEach { tender ->
                    add(buildJsonObject {
                        put("method", JsonPrimitive(tender.methodKey))
                        put(
                            "amount",
                            JsonPrimitive(tender.amount.toPlainString()),
                        )
                        // Only CASH tenders send tendered. Other kinds omit it even if the field
                        // is set.
                        if (tender.kind == PaymentType.CASH) {
                            put(
                                "tendered",
                                JsonPrimitive(tender.tendered.toPlainString()),
                            )
                        }
                        // gatewayRef and gatewayReference go to different keys, and both are sent
                        // when both are set.
                        tender.gatewayRef?.let {
                            put(
                                "card_transaction_number",
                                JsonPrimitive(it),
                            )
                        }

                        tender.gatewayReference?.let {
                            put(
                                "gateway_reference",
                                JsonPrimitive(it),
                            )
                        }
                        // Foreign-currency capture, only when both the currency
                        // code and the amount in that currency are set.
                        tender.altCurrencyCode?.let { code ->
                            tender.altCurrencyAmount?.let { amt ->
                                put("currency_code", JsonPrimitive(code))
                                put("amount_in_currency", JsonPrimitive(amt.toPlainString()))
                                // The exchange rate is optional, and it is sent only inside the
                                // currency block. A rate without a code and an amount is dropped.
                                tender.exchangeRate?.let { rate ->
                                    put("currency_exchange_rate", JsonPrimitive(rate.toPlainString()))
                                }
                            }
                        }
                    })
                }
            }
        }

        // The signing uuid is the same cart uuid sent as client_uuid in the data.
        return buildSignedRequest(type = "sale", clientUuid = cart.clientUuid, data = data)
    }

    /**
     * Build the signed request for a transaction refund.
     *
     * [refundType] "refund" also carries [refundMethod] and, when set,
     * [refundAmount]; any other type leaves both off.
     */
    fun buildRefundRequest(
        clientUuid: String,
        transactionId: Long,
        lines: ArrayList<RefundLine>,
        reason: String,
        operatorId: Long?,
        refundType: String,
        refundMethod: String,
        // Explicit amount the cashier entered, if any.
        refundAmount: BigDecimal?,
    ): OutboxEntity {
        val data = buildJsonObject {
            put("transaction_id", kotlinx.serialization.json.JsonPrimitive(transactionId))
            put("client_uuid", kotlinx.serialization.json.JsonPrimitive(clientUuid))
            if (operatorId != null) put("operator_id", JsonPrimitive(operatorId))
            put("reason", kotlinx.serialization.json.JsonPrimitive(reason))
            put("refund_type", kotlinx.serialization.json.JsonPrimitive(refundType))
            // A "refund" carries the payment method + amount the cashier gave
            // back; other types leave both off.
            if (refundType == "refund") {
                put("refund_method", kotlinx.serialization.json.JsonPrimitive(refundMethod))
                if (refundAmount != null) {
                    put("refund_amount", kotlinx.serialization.json.JsonPrimitive(refundAmount.toPlainString()))
                }
            }
            putJsonArray("products") {
                lines.forEach { line ->
                    add(buildJsonObject {
                        put("sell_line_id", kotlinx.serialization.json.JsonPrimitive(line.sellLineId))
                        put("product_id", kotlinx.serialization.json.JsonPrimitive(line.productId))
                        put("variation_id", kotlinx.serialization.json.JsonPrimitive(line.variationId))
                        put("quantity", kotlinx.serialization.json.JsonPrimitive(line.quantity.toPlainString()))
                        // The line's unitPrice is sent under the tax-inclusive key.
                        put("unit_price_inc_tax", kotlinx.serialization.json.JsonPrimitive(line.unitPrice.toPlainString()))
                    })
                }
            }
        }
        // The signing uuid matches the client_uuid put in the data.
        return buildSignedRequest(type = "refund", clientUuid = clientUuid, data = data)
    }

    /**
     * Build the signed request for a category (or sub-category) create. A
     * sub-category names its parent by [parentId] and/or [parentClientUuid].
     */
    fun buildCategoryRequest(
        clientUuid: String,
        name: String,
        parentId: Long?,
        // The parent category's sync uuid; null for a top-level category.
        parentClientUuid: String?,
        shortCode: String?,
        // The acting principal.
        operatorId: Long?,
    ): OutboxEntity {
        val data = buildJsonObject {
            put("client_uuid", kotlinx.serialization.json.JsonPrimitive(clientUuid))
            if (operatorId != null) put("operator_id", JsonPrimitive(operatorId))
            // The name is trimmed but not checked. A blank name is sent as empty.
            put("name", kotlinx.serialization.json.JsonPrimitive(name.trim()))
            // A short code that is blank after trimming is left out entirely.
            shortCode?.trim()?.takeIf { it.isNotEmpty() }?.let {
                put("short_code", kotlinx.serialization.json.JsonPrimitive(it))
            }
            // Both parent references may be sent together. Neither one suppresses the other.
            if (parentId != null) put("parent_id", kotlinx.serialization.json.JsonPrimitive(parentId))
            if (parentClientUuid != null) {
                put("parent_client_uuid", kotlinx.serialization.json.JsonPrimitive(parentClientUuid))
            }
        }
        return buildSignedRequest(type = "category", clientUuid = clientUuid, data = data)
    }

    /**
     * Build the signed request for a product-membership change of a category.
     * The category is named by [categoryId], [categoryClientUuid] or both; the
     * products by [productIds] and, when given, [productClientUuids].
     */
    fun buildMembershipRequest(
        // The signed request type.
        type: String,
        clientUuid: String,
        categoryId: Long?,
        categoryClientUuid: String?,
        productIds: List<Long>,
        productClientUuids: List<String>,
        // The acting principal.
        operatorId: Long?,
    ): OutboxEntity {
        // The category must be named by id or by client uuid.
        if (categoryId == null && categoryClientUuid.isNullOrBlank()) {
            throw IllegalArgumentException("A membership item must name its category by id or by client uuid.")
        }
        val data = buildJsonObject {
            put("client_uuid", kotlinx.serialization.json.JsonPrimitive(clientUuid))
            if (operatorId != null) put("operator_id", JsonPrimitive(operatorId))
            if (categoryId != null) put("category_id", kotlinx.serialization.json.JsonPrimitive(categoryId))
            if (!categoryClientUuid.isNullOrBlank()) {
                put("category_client_uuid", kotlinx.serialization.json.JsonPrimitive(categoryClientUuid))
            }
            // product_ids is always present, as [] when the list is empty.
            putJsonArray("product_ids") { productIds.forEach { add(kotlinx.serialization.json.JsonPrimitive(it)) } }
            // product_client_uuids is left out when empty, unlike product_ids.
            if (productClientUuids.isNotEmpty()) {
                putJsonArray("product_client_uuids") {
                    productClientUuids.forEach { add(kotlinx.serialization.json.JsonPrimitive(it)) }
                }
            }
        }
        // The caller supplies the request type. It is signed and stored as given.
        return buildSignedRequest(type = type, clientUuid = clientUuid, data = data)
    }

    fun buildSignedRequest(
        type: String,
        clientUuid: String,
        data: JsonObject,
    ): OutboxEntity {
        // The data is encoded once and this one string is both stored and hashed. Re-encoding it
        // later could reorder or reformat it and break the hash.
        val dataJson = json.encodeToString(JsonObject.serializer(), data)
        return buildRequest(type = type, clientUuid = clientUuid, dataJson = dataJson, dataBytes = dataJson.toByteArray(Charsets.UTF_8))
    }

    /** A signed request of [type] over [data] (shift, drawer and credit rows queued offline). */
    fun create(type: String, clientUuid: String, data: JsonObject): OutboxEntity = buildSignedRequest(type, clientUuid, data)

    /**
     * Build the signed `product_update` request for an existing product.
     *
     * `default_sell_price` is sent only when [updateDefaultSellPrice].
     * `category_id` is sent as an id when [categoryId] is set, or as JSON null
     * when [clearCategory] is true and no [categoryClientUuid] is given;
     * otherwise it is left out.
     */
    fun buildProductUpdate(
        clientUuid: String,
        productId: Long,
        name: String,
        sellPriceIncTax: BigDecimal,
        categoryId: Long?,
        // The actor attributed on the product row.
        operatorId: Long?,
        // The target category's sync uuid, if any.
        categoryClientUuid: String?,
        sku: String?,
        barcode: String?,
        // true updates default_sell_price.
        updateDefaultSellPrice: Boolean,
        // true clears the product's category (sends category_id: null).
        clearCategory: Boolean,
    ): OutboxEntity {
        val data = buildJsonObject {
            put("client_uuid", kotlinx.serialization.json.JsonPrimitive(clientUuid))
            put("product_id", kotlinx.serialization.json.JsonPrimitive(productId))
            if (operatorId != null) put("operator_id", JsonPrimitive(operatorId))
            put("name", kotlinx.serialization.json.JsonPrimitive(name.trim()))
            if (updateDefaultSellPrice) {
                // sellPriceIncTax is ignored when updateDefaultSellPrice is false.
                put(
                    "default_sell_price",
                    kotlinx.serialization.json.JsonPrimitive(sellPriceIncTax.toPlainString()),
                )
            }
            // A category id reassigns the category; clearCategory sends an
            // explicit JSON null unless a category uuid is given below.
            if (categoryId != null) {
                put("category_id", kotlinx.serialization.json.JsonPrimitive(categoryId))
            } else if (clearCategory && categoryClientUuid == null) {
                put("category_id", JsonNull)
            }
            if (categoryClientUuid != null) {
                put("category_client_uuid", kotlinx.serialization.json.JsonPrimitive(categoryClientUuid))
            }
            // The codes travel only when non-empty after trimming.
            sku?.trim()?.let { incremented ->
                if (incremented.isNotEmpty()) {
                    put("sku", kotlinx.serialization.json.JsonPrimitive(incremented))
                }
            }
            barcode?.trim()?.let { incremented ->
                if (incremented.isNotEmpty()) {
                    put("barcode", kotlinx.serialization.json.JsonPrimitive(incremented))
                }
            }
        }
        return buildSignedRequest(type = "product_update", clientUuid = clientUuid, data = data)
    }

    private fun buildRequest(
        type: String,
        clientUuid: String,
        dataJson: String,
        dataBytes: ByteArray,
    ): OutboxEntity {
        // The hash is taken over the UTF-8 bytes of the exact dataJson string stored in the row.
        // The body must go out byte-for-byte as stored, or the hash and signature no longer match
        // it.
        val payloadHash = RequestSigner.sha256Hex(dataBytes)
        // The timestamp is epoch milliseconds as a decimal string. It is part of the signed
        // message and is stored as originalTimestamp, so a resend of this row carries the same
        // time the signature covers.
        val timestamp = Instant.now().toEpochMilli().toString()
        // This throws before anything is signed, so no outbox row exists for a terminal without a
        // uuid.
        val terminalUuid = session.terminalUuid
            ?: throw IllegalArgumentException("terminal not activated")
        val fingerprint = session.getOrCreateDeviceUuid()
        // Sign the newline-joined message, binding the request to this
        // terminal and device.
        val signature = deviceKeyStore.sign(
            listOf(
                clientUuid,
                type,
                timestamp,
                payloadHash,
                terminalUuid,
                fingerprint,
            ).joinToString("\n").toByteArray(Charsets.UTF_8),
        )

        // businessId is stored on the row but is not in the signed message.
        return OutboxEntity(
            clientUuid = clientUuid,
            type = type,
            dataJson = dataJson,
            payloadHash = payloadHash,
            signature = signature,
            originalTimestamp = timestamp,
            terminalUuid = terminalUuid,
            deviceUuid = fingerprint,
            businessId = session.businessId,
        )
    }
}
