/*
 * Renders one row of a lazy list, with each instance fixed to one row type by `kind`. The list
 * items, `state` and `extra` arrive untyped and are cast inside `invoke`, so the caller must pair
 * each kind with matching objects. Rows draw from the current state values and send taps back
 * through the supplied callbacks, view models or mutable states. Tapping a row never changes the
 * items directly.
 */
package app.checkout

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.db.CustomerCacheEntity
import app.db.ProductCacheEntity
import app.ui.theme.AppColors
import app.forms.twoLineClickableRow
import app.inventory.InventoryUiState
import app.coroutine.RefundLineState
import app.coroutine.SaleDetailViewModel
import app.model.Category
import app.model.DocumentType
import app.model.InventoryDocSummary
import app.sales.CartViewModel
import app.sales.OpenEstimate
import app.ui.editor.AssignState
import app.ui.editor.CategoriesViewModel
import app.ui.editor.ProductsUiState
import app.ui.editor.ProductsViewModel
import app.ui2.CartItemRow
import app.ui2.productItem
import app.ui3.AmountSummaryRow
import cart.CartItem
import compose.ui.lambdas.AppThemeLocals
import compose.ui.lambdas.Card
import compose.ui.lambdas.Divider
import compose.ui.lambdas.FilterChip
import compose.ui.lambdas.Text
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.util.Locale

/**
 * Item content for several lazy lists; kind selects the list:
 * kind 0 = cart item, kind 1 = inventory document card,
 * kind 2 = customer row (+optional history click), kind 3 = product
 * assignment row, kind 4 = category filter chip, kind 5 = refund line row,
 * any other kind = open estimate card.
 */
internal class LedgerRowContent(
    private val items: List<Any?>,
    private val state: Any?,
    private val extra: Any?,
    private val kind: Int,
) : @Composable (LazyItemScope, Int) -> Unit {

    /**
     * The casts are unchecked because `state` and `extra` are `Any?`. Passing objects that do not
     * match the kind fails only when that row is drawn, with a ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke(item: LazyItemScope, index: Int) {
        when (kind) {
            0 -> {
                // Tapping the row writes this cart item into the `extra` state, so whoever
                // observes that state learns which item was tapped.
                val cartItem = items[index] as CartItem
                CartItemRow(
                    cartItem, (state as State<String>).value,
                    { (extra as MutableState<Any?>).value = cartItem }
                )
            }
            1 -> {
                val s = items[index] as InventoryDocSummary
                val a = state as (InventoryDocSummary, Any?) -> Unit
                val q = extra as MutableState<InventoryUiState>
                // The tab read here drives all four `when` expressions below. They have no else
                // branch, so they must cover every DocumentType, and adding a new entry stops this
                // from compiling until each `when` handles it.
                val tab = q.value.tab
                twoLineClickableRow(
                    primary = when (tab) {
                        DocumentType.GRN -> "GRN ID :#${s.reference}"
                        DocumentType.STOCK_ADJUSTMENT -> "SA ID: #${s.reference}"
                        DocumentType.TRANSFER_ORDER -> "TOG ID: #${s.reference}"
                        DocumentType.PURCHASE_ORDER -> "PO ID: #${s.reference}"
                    },
                    trailing = when (tab) {
                        DocumentType.STOCK_ADJUSTMENT -> {
                            // Adjustment quantities are shown without trailing zeros or exponent
                            val total = s.total ?: BigDecimal.ZERO
                            // A zero total is replaced by a plain zero of scale 0, so it prints
                            // "0" whatever scale it arrived with. A nonzero total loses its
                            // trailing zeros, for example 12.500 becomes 12.5.
                            val trimmed = if (total.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else total.stripTrailingZeros()
                            (if (trimmed.scale() < 0) trimmed.setScale(0) else trimmed).toPlainString()
                        }
                        else -> q.value.currencySymbol +
                            String.format(Locale.US, "%,.2f", (s.total ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP))
                    },
                    primarySecondary = when (tab) {
                        DocumentType.GRN -> "Supplier :${s.counterparty ?: "N/A"}"
                        DocumentType.STOCK_ADJUSTMENT ->
                            "Type: ${listOfNotNull(s.status, s.counterparty).joinToString(" | ").ifBlank { "—" }}"
                        DocumentType.TRANSFER_ORDER -> s.counterparty ?: "—"
                        DocumentType.PURCHASE_ORDER ->
                            "Supplier: ${s.counterparty ?: "N/A"}${s.status?.let { " | $it" } ?: ""}"
                    },
                    secondary = s.date?.substringBefore(' ') ?: ""
                ) { a(s, null) }
            }
            2 -> {
                val c = items[index] as CustomerCacheEntity
                val a = state as (CustomerCacheEntity, Any?) -> Unit
                // A null `extra` means no history action, and the History link is then left out.
                val h = extra as ((CustomerCacheEntity, Any?) -> Unit)?
                Column(
                    Modifier.fillMaxWidth().clickable { a(c, null) }.padding(vertical = 10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(Modifier, Arrangement.Start, Alignment.CenterVertically) {
                        Text(
                            c.name, modifier = Modifier.weight(1f),
                            style = AppThemeLocals.typographyLocal.current.bodyMedium
                        )
                        // The link sits inside the clickable row but has its own click handler,
                        // which passes the customer to `h` instead of `a`.
                        if (h != null) {
                            Text(
                                "History", modifier = Modifier.clickable { h(c, null) }.padding(start = 8.dp),
                                color = AppColors.link,
                                style = AppThemeLocals.typographyLocal.current.linkStyle
                            )
                        }
                    }
                    val owed = c.outstanding
                    // `outstanding` is parsed as a number, and text that does not parse counts as
                    // zero. Only a value above zero yields "owes …", so "0.00", a negative value
                    // or null adds nothing.
                    val owes = owed?.takeIf { (it.toBigDecimalOrNull() ?: BigDecimal.ZERO) > BigDecimal.ZERO }?.let { "owes $it" }
                    // Mobile and the owed text are joined with " · ". When both are null the
                    // result is empty, and the subtitle line below is skipped.
                    val sub = listOfNotNull(c.mobile, owes).joinToString(" · ")
                    if (sub.isNotBlank()) {
                        Text(
                            sub, color = AppColors.secondary,
                            style = AppThemeLocals.typographyLocal.current.bodySmall
                        )
                    }
                    Divider(color = AppColors.divider)
                }
            }
            3 -> {
                val p = items[index] as ProductCacheEntity
                val vm = extra as CategoriesViewModel
                productItem(
                    product = p,
                    isSelected = (state as AssignState).assignedIds.contains(p.variationId),
                    onSelect = { vm.toggleAssigned(p.variationId) }
                )
                Divider(color = AppColors.divider)
            }
            4 -> {
                val c = items[index] as Category
                val vm = state as ProductsViewModel
                val sel = extra as MutableState<ProductsUiState>
                // The chip is selected when the products UI state's `categoryId` equals this
                // category's id. The click only calls `setCategory` on the view model.
                FilterChip(
                    selected = sel.value.categoryId == c.id,
                    onClick = { vm.setCategory(c.id) },
                    label = { Text(c.name) }
                )
            }
            5 -> {
                val l = items[index] as RefundLineState
                val vm = extra as SaleDetailViewModel
                val cur = state as String
                // Toggle, minus and plus each hand this refund line to the sale detail view model.
                // The row is labelled with the currency symbol passed in as `state`.
                AmountSummaryRow(
                    s = l, currencySymbol = cur,
                    onToggle = { vm.toggleRefundLine(l) },
                    onMinus = { vm.decRefundQty(l) },
                    onPlus = { vm.incRefundQty(l) }
                )
                Divider(color = AppColors.divider)
            }
            else -> {
                val e = items[index] as OpenEstimate
                val vm = state as CartViewModel
                val onUse = extra as () -> Unit
                Card(Modifier.fillMaxWidth(), content = {
                    Row(Modifier.padding(12.dp), Arrangement.SpaceBetween, Alignment.CenterVertically) {
                        Column {
                            // The title joins the estimate date and "#id", skipping whichever is
                            // null. For example, a null date and id 7 gives "#7".
                            Text(
                                listOfNotNull(e.estimateDate, e.id?.let { "#$it" })
                                    .joinToString(" · "),
                                style = AppThemeLocals.typographyLocal.current.bodyMedium
                            )
                            Text(
                                e.total.toString(), color = AppColors.secondary,
                                style = AppThemeLocals.typographyLocal.current.bodySmall
                            )
                        }
                        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                            // "Use" calls the same no-argument callback for every estimate row, so
                            // the row's estimate is not passed to it. "Delete" passes the estimate
                            // to the view model.
                            Text("Use", modifier = Modifier.clickable(onClick = onUse))
                            Text(
                                "Delete", modifier = Modifier.clickable { vm.deleteEstimate(e) },
                                color = AppColors.danger, style = AppThemeLocals.typographyLocal.current.bodySmall
                            )
                        }
                    }
                })
            }
        }
    }
}
