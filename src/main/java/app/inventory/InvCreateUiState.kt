/*
 * Holds the immutable form state for creating an inventory document: the document kind, header
 * fields, pick lists, the product being entered and the draft lines collected so far. Three values
 * are derived on each read rather than stored: the reason choices, the total value and whether
 * submission is allowed. Because the state is a data class, updates come from copying it with
 * changed fields.
 */
package app.inventory

import app.db.ProductCacheEntity
import app.model.DocumentType
import java.math.BigDecimal

data class InvCreateUiState(
    val kind: DocumentType = DocumentType.GRN,
    val online: Boolean = true,
    val date: String = java.time.LocalDate.now().toString(),
    val submitting: Boolean = false,
    val error: String? = null,
    val successRef: String? = null,
    val successId: Long? = null,
    val supplierId: Long? = null, val supplierName: String? = null,
    val suppliers: List<Pair<Long, String>> = emptyList(),
    val paymentType: String = "cash",
    val payAmount: String = "0.00",
    val supplierInvoiceNo: String = "",
    val adjustmentType: String = "Reduce",
    val countMode: Boolean = false,
    val reason: String = "",
    val notes: String = "",
    val toLocationId: Long? = null, val toLocationName: String? = null,
    val locations: List<Pair<Long, String>> = emptyList(),
    val scheduleDate: Boolean = false,
    val categories: List<Pair<Long, String>> = emptyList(),
    val categoryId: Long? = null, val categoryName: String? = null,
    val selectedProduct: ProductCacheEntity? = null,
    val qtyInput: String = "",
    val costInput: String = "",
    val lines: List<DocLineDraft> = emptyList(),
    val productSearch: String = "",
    val productResults: List<ProductCacheEntity> = emptyList(),
    val currencySymbol: String = "$",
    val countryIso: String = "",
) {
    /**
     * Reason choices depend on adjustmentType: "Add" offers only "Receive Item", "Override"
     * appends it to the defaults, and any other value, including the default "Reduce", gets the
     * defaults alone.
     */
    val reasonOptions: List<String>
        get() = when (adjustmentType) {
            "Override" -> defaultReasons + "Receive Item"
            "Add" -> listOf("Receive Item")
            else -> defaultReasons
        }
    /**
     * Declared in the class body, so it is left out of equals, copy and toString.
     */
    private val defaultReasons =
        listOf("Damage", "Loss", "Return", "Expired", "Internal Use")

    /**
     * Sums quantity times cost over all lines, starting from zero, so no lines give 0; lines of 3
     * at 1.50 and 2 at 2 give 4.50 + 4 = 8.50.
     */
    val totalValue: BigDecimal
        get() = lines.fold(BigDecimal.ZERO) { acc, l -> acc + l.quantity * l.cost }

    /**
     * Never true while submitting or with no lines; after that, each kind adds one further check.
     */
    val canSubmit: Boolean
        get() = !submitting && lines.isNotEmpty() && when (kind) {
            DocumentType.GRN -> supplierId != null
            DocumentType.TRANSFER -> toLocationId != null
            DocumentType.STOCK_ADJUSTMENT -> reason.isNotBlank()
            // The default "0.00" passes, while blank or non-numeric text such as "abc" fails to
            // parse and blocks submission.
            DocumentType.PURCHASE_ORDER -> payAmount.toBigDecimalOrNull() != null
        }
}
