/*
 * Packs two unrelated Compose callbacks into one function class. The nine constructor arguments go
 * into positional slots, and the variant set by the secondary constructor tells invoke how to cast
 * them back. Variant 0 is the held-sale list body, invoked with a LazyListScope. Variant 1 builds
 * a CartItem from a product and the line's entered values, and is invoked with the Cart it is
 * added to. Every slot is Any?, so the casts in invoke must match the order each constructor
 * writes them in, or invoke throws ClassCastException.
 */
package app.pos.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.db.HeldSaleEntity
import app.db.ProductCacheEntity
import cart.AppliedPromotion
import cart.Cart
import cart.CartItem
import cart.DiscountType
import cart.LineDiscount
import cart.Promotion
import java.math.BigDecimal
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope

/**
 * The primary constructor is private, so the slot layout can only be set through the two typed
 * constructors.
 */
class ReceiptLambda private constructor(
    val variant: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
    val seventh: Any?,
    val eighth: Any?,
    val ninth: Any?
) : (Any?) -> Any? {
    // Held-sale list content of a LazyColumn
    constructor(
        heldSales: State<List<HeldSaleEntity>>,
        busy: State<Boolean>,
        viewModel: CartViewModel,
        onDone: () -> Unit,
        selectionMode: MutableState<Boolean>,
        selectedIds: MutableState<Set<String>>,
        scope: CoroutineScope,
        dateFormat: SimpleDateFormat,
        actionTarget: MutableState<HeldSaleEntity?>
    ) : this(
        0,
        heldSales,
        busy,
        viewModel,
        onDone,
        selectionMode,
        selectedIds,
        actionTarget,
        scope,
        dateFormat
    )

    // Adds the configured product line to the cart
    constructor(
        product: ProductCacheEntity,
        unitPrice: BigDecimal,
        qty: BigDecimal,
        cashTendered: String,
        discountValue: BigDecimal,
        discountType: DiscountType,
        notes: String?,
        capturedDiscountCap: BigDecimal,
        autoPromotion: Promotion?
    ) : this(
        1,
        product,
        unitPrice,
        qty,
        cashTendered,
        discountValue,
        discountType,
        notes,
        capturedDiscountCap,
        autoPromotion
    )

    override fun invoke(p0: Any?): Any? {
        when (variant) {
            0 -> {
                // The held-sale constructor stores actionTarget in the seventh slot, ahead of
                // scope and dateFormat. That is why scope is read from eighth and dateFormat from
                // ninth.
                val heldSales = first as State<List<HeldSaleEntity>>
                val busy = second as State<Boolean>
                val viewModel = third as CartViewModel
                val onDone = fourth as () -> Unit
                val selectionMode = fifth as MutableState<Boolean>
                val selectedIds = sixth as MutableState<Set<String>>
                val scope = eighth as CoroutineScope
                val dateFormat = ninth as SimpleDateFormat
                val actionTarget = seventh as MutableState<HeldSaleEntity?>
                val listScope = p0 as LazyListScope
                // The list is read once per call, so the item count, keys and rows all come from
                // the same snapshot.
                val sales = heldSales.value
                listScope.items(
                    count = sales.size,
                    key = { index -> sales[index].clientUuid },
                    contentType = { "held_sale" }
                ) { index ->
                    HeldSaleItem(
                        sale = sales[index],
                        busy = busy,
                        viewModel = viewModel,
                        onDone = onDone,
                        selectionMode = selectionMode,
                        selectedIds = selectedIds,
                        scope = scope,
                        dateFormat = dateFormat,
                        actionTarget = actionTarget
                    )
                }
                // Returns Unit explicitly because the function type returns Any?.
                return Unit
            }
            else -> {
                val product = first as ProductCacheEntity
                val unitPrice = second as BigDecimal
                val quantity = third as BigDecimal
                val cashTendered = fourth as String
                val discountValue = fifth as BigDecimal
                val discountType = sixth as DiscountType
                val notes = seventh as String?
                val capturedDiscountCap = eighth as BigDecimal
                val autoPromotion = ninth as Promotion?
                val cart = p0 as Cart
                val productId = product.productId
                val variationId = product.variationId
                val productName = product.name
                // A blank field becomes "0" so the BigDecimal constructor gets a number. Any other
                // text that is not a number makes it throw NumberFormatException.
                val tenderedText = if (cashTendered.isBlank()) "0" else cashTendered
                val tendered = BigDecimal(tenderedText)
                val taxRateId = product.taxRateId
                val discount = LineDiscount(discountValue, discountType)
                // Whitespace-only notes are dropped to null, the same as missing notes.
                val lineNotes = if (notes != null && !notes.isBlank()) notes else null
                // No cap is stored when it equals the unit price
                val discountCap = if (capturedDiscountCap.compareTo(unitPrice) == 0) null else capturedDiscountCap
                val enableStock = product.enableStock
                // The cached quantity is text: "12.5" becomes 12.5, while an empty or non-numeric
                // value becomes zero.
                val qtyAvailable = product.qtyAvailable.toBigDecimalOrNull() ?: BigDecimal.ZERO
                val type = product.type
                val appliedPromotion = if (autoPromotion != null) {
                    AppliedPromotion(
                        id = autoPromotion.id,
                        name = autoPromotion.name,
                        type = autoPromotion.type,
                        amount = autoPromotion.amount
                    )
                } else null

                val item = CartItem(
                    productId = productId,
                    variationId = variationId,
                    name = productName,
                    unitPriceIncTax = unitPrice,
                    quantity = quantity,
                    taxRatePercent = tendered,
                    taxRateId = taxRateId,
                    discount = discount,
                    note = lineNotes,
                    originalUnitPrice = discountCap,
                    enableStock = enableStock,
                    qtyAvailable = qtyAvailable,
                    productType = type,
                    promotion = appliedPromotion
                )
                // The lambda's result is whatever addItem returns for the new line.
                return cart.addItem(item)
            }
        }
    }
}
