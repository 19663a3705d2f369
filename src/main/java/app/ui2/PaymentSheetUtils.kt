/*
 * Builds a checkout sheet that splits the remaining balance across payment rows. showPaymentSheet
 * picks the usable methods, holds the split count and rows in Compose state, and passes both to
 * OrderScreen. updateSplitAmounts rewrites that state when the count changes, and splitAmount
 * computes each set of rows. checkScrollableConstraints is a separate measurement guard.
 */
@file:JvmName("PaymentSheetUtils")

package app.ui2

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Constraints
import app.checkout2.OrderScreen
import app.checkout2.ScreenContent
import app.checkout2.SplitRow
import app.db.PaymentMethodCacheEntity
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

@Composable
fun showPaymentSheet(
    currencySymbol: String,
    currencyCode: String,
    methods: ArrayList<PaymentMethodCacheEntity>,
    remaining: BigDecimal,
    onCharge: (method: PaymentMethodCacheEntity, amount: BigDecimal, reference: String?) -> Unit,
    onBack: () -> Unit,
    onDone: () -> Unit,
) {
    val activeMethods = remember(methods) {
        // Only enabled methods are offered, but if none is enabled the full list is used instead
        // of an empty one; this is recomputed whenever methods changes.
        val filtered = methods.filter { it.enabled }
        if (filtered.isEmpty()) methods else ArrayList(filtered)
    }
    val splitCount = remember { mutableStateOf(2) }
    // The rows are built from the first remaining value only, because this remember has no key, so
    // later changes to remaining do not rebuild them here.
    val splitRows = remember { mutableStateOf(splitAmount(remaining, 2, activeMethods)) }

    Scaffold(
        topBar = { ScreenContent(onBack,onDone, remaining) },
        containerColor = app.checkout2.bg4
    ) { pi ->
        OrderScreen(
            padding = pi, currency = currencyCode, remaining = remaining, activeMethods = activeMethods,
            splitCount = splitCount, splitRows = splitRows, onPay = onCharge,
        )
    }
}

fun updateSplitAmounts(newCount: Int, remaining: BigDecimal, activeMethods: List<PaymentMethodCacheEntity>, splitCount: MutableState<Int>, splitRows: MutableState<List<SplitRow>>, ) {
    // Counts outside 1..10 are ignored and leave both states untouched.
    if (newCount in 1..10) {
        splitCount.value = newCount
        // Preserve paid rows, redistribute the remaining unpaid amount.
        val paidRows = splitRows.value.filter { it.paid }
        // At least one unpaid row is produced, so with as many paid rows as newCount the list ends
        // one longer than newCount. For example, newCount 3 with one paid row splits remaining
        // over two new rows.
        val unpaid = maxOf(1, newCount - paidRows.size)
        val toDistribute = remaining
        val unpaidRows = splitAmount(toDistribute, unpaid, activeMethods)
        splitRows.value = paidRows + unpaidRows
    }
}

fun checkScrollableConstraints(constraints: Constraints, orientation: Orientation) {
    // Only the axis that scrolls is checked: maxHeight for Vertical and maxWidth otherwise.
    // Int.MAX_VALUE there marks an unbounded maximum, and error throws IllegalStateException.
    if (orientation == Orientation.Vertical) {
        if (constraints.maxHeight == Int.MAX_VALUE) {
            error("Vertically scrollable component was measured with an infinity maximum height constraints, which is disallowed. One of the common reasons is nesting layouts like LazyColumn and Column(Modifier.verticalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyColumn scope. There could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container.")
        }
    } else if (constraints.maxWidth == Int.MAX_VALUE) {
        error("Horizontally scrollable component was measured with an infinity maximum width constraints, which is disallowed. One of the common reasons is nesting layouts like LazyRow and Row(Modifier.horizontalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyRow scope. There could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container.")
    }
}

fun splitAmount(remaining: BigDecimal, count: Int, activeMethods: List<PaymentMethodCacheEntity>): List<SplitRow> {
    // A zero or negative count yields no rows instead of dividing by zero.
    if (count <= 0) {
        return emptyList()
    }
    // The share is rounded down to cents. For example, 10.00 over 3 gives a share of 3.33 and a
    // remainder of 0.01, which makes the rows 3.34, 3.33 and 3.33.
    val share = remaining.divide(BigDecimal(count), 2, RoundingMode.DOWN)
    val remainder = remaining.subtract(share.multiply(BigDecimal(count))).setScale(2, RoundingMode.HALF_UP)
    // Every row starts on the first active method, or on null when the list is empty.
    val method = activeMethods.firstOrNull()
    return (0 until count).map { index ->
        // The first row absorbs the rounding remainder.
        val amount = if (index == 0) share.add(remainder) else share
        // Locale.US with the %,.2f pattern fixes a dot as the decimal separator and a comma for
        // grouping, so 1234.5 becomes 1,234.50.
        val formatted = String.format(Locale.US, "%,.2f", (amount ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP))
        SplitRow(method, formatted, false, "")
    }
}
