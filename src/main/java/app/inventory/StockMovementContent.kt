/*
 * Builds the scrolling inventory document form from an InvCreateUiState and sends every edit to
 * CheckoutViewModel callbacks. Nothing is kept locally: labels, captions and the running total are
 * worked out from the state's strings again on each recomposition. renderColumn stacks a reasons
 * card and a category card, then an offline warning when the state is not online. The category
 * card holds a category filter, a product picker, a quantity field and, for most kinds, a cost
 * field with captions.
 */
package app.inventory

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors
import app.forms.SectionCard
import app.forms.amountRow
import app.forms.caption
import app.forms.dropdown
import app.forms.textInputField
import app.forms.verticalGap
import app.model.DocumentType
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

/** Category, product, quantity and cost fields of an inventory document. */
@Composable
private fun ColumnScope.renderCategorySection(
    state: InvCreateUiState,
    viewModel: CheckoutViewModel,
    movementKind: DocumentType,
    onSave: () -> Unit,
) {
    // Picking an entry calls onCategory; emptyText is shown when the category list is empty.
    dropdown(
        "Filter by category", state.categoryName, state.categories,
        viewModel::onCategory, emptyText = "No categories synced yet",
    )
    // onSave is passed through here, so the product picker can start a save.
    productSelector(movementKind, state, viewModel::onProductSearch, viewModel::onProductChosen, onSave)
    /** The quantity label follows count mode and the document kind. */
    val qtyLabel = when {
        // The order matters: count mode wins over the document kind, so a stock adjustment in
        // count mode reads "Counted quantity".
        state.countMode -> "Counted quantity"
        movementKind == DocumentType.STOCK_ADJUSTMENT -> "Quantity to adjust"
        movementKind == DocumentType.PURCHASE_ORDER -> "Quantity to order"
        else -> "Quantity"
    }
    textInputField(qtyLabel, state.qtyInput, viewModel::onQty, keyboardType = KeyboardType.Decimal)
    /** In-hand quantity without trailing zeros; a blank or unreadable value reads as 0. */
    state.selectedProduct?.qtyAvailable?.let {
        // A value that does not parse, for example "abc" or a blank string after trimming, becomes
        // 0 here and does not throw.
        val qty = it.trim().toBigDecimalOrNull() ?: BigDecimal.ZERO
        // Zero is handled on its own because stripping "0.00" may still give "0.00". For "120.500"
        // the value becomes 120.5.
        val plain = if (qty.signum() == 0) BigDecimal.ZERO else qty.stripTrailingZeros()
        // stripTrailingZeros turns 100 into 1E+2 with scale -2, and setScale(0) brings it back to
        // scale 0, so the caption reads "100" and not "1E+2".
        caption("Current in-hand QTY: ${(if (plain.scale() < 0) plain.setScale(0) else plain).toPlainString()}")
    }

    // Transfers and count mode show no cost field, so their costs are never edited here.
    if (movementKind != DocumentType.TRANSFER && !state.countMode) {
        textInputField("Cost", state.costInput, viewModel::onCost, keyboardType = KeyboardType.Decimal)
        // Cost Label
        val averageCost = if (state.kind == DocumentType.TRANSFER) null else state.selectedProduct?.lastPurchaseCost
        if (averageCost != null) {
            // The cost is rounded half up to two places and grouped with US separators, so
            // "1234.567" shows as "1,234.57".
            val cost = averageCost.trim().toBigDecimalOrNull() ?: BigDecimal.ZERO
            caption("Current average cost: ${"%,.2f".format(Locale.US, cost.setScale(2, RoundingMode.HALF_UP))}")
        }

    }
    /**
     * GRN/PO live cost label — qty × unit cost, recomputed as the user types.
     */
    if (movementKind == DocumentType.GRN || movementKind == DocumentType.PURCHASE_ORDER) {
        // Both inputs are parsed without trimming, and any input that does not parse counts as 0.
        // Qty "3" with cost "2.5" gives 7.5, shown as "7.50"; a blank quantity shows "0.00".
        val total =
            (state.qtyInput.toBigDecimalOrNull() ?: BigDecimal.ZERO) * (state.costInput.toBigDecimalOrNull() ?: BigDecimal.ZERO)
        amountRow("${"%,.2f".format(Locale.US, total.setScale(2, RoundingMode.HALF_UP))}")
    }
}

/** Scrollable inventory document form with an offline note. */
@Composable
internal fun renderColumn(
    mod: Modifier,
    state: InvCreateUiState,
    viewModel: CheckoutViewModel,
    movementKind: DocumentType,
    onSave: () -> Unit,
) {
    // The whole form scrolls as one column, so long content inside the cards does not get cut off.
    Column(
        modifier = mod
            .fillMaxSize()
            .background(AppColors.Background, RectangleShape)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        verticalGap()

        // renderReasons gets the same kind, state and view model as the category section, so both
        // cards read one state.
        SectionCard {
            renderReasons(movementKind, state, viewModel)
        }

        verticalGap()
        SectionCard {
            renderCategorySection(state, viewModel, movementKind, onSave)
        }
        // Only the warning depends on the connection here; the fields above stay editable offline.
        if (!state.online) {
            Text(
                "No connection. An inventory document has to reach the server as it is saved, so " + "SAVE stays disabled until you reconnect. Anything you capture here is kept.",
                modifier = Modifier.fillMaxWidth().background(Color.White).padding(16.dp),
                color = AppColors.Warning, style = MaterialTheme.typography.bodyMedium,
            )
        }
        // The larger final gap leaves space under the last card or the warning.
        verticalGap(24.dp)
    }
}
