/*
 * Draws one customer's credit card. Kind 0 fills a column with: a header row holding a clickable
 * title and an icon button, a summary of the total outstanding across all given invoices, a
 * separator, and one row per invoice. Each invoice row shows the receipt reference, due date and
 * age, an optional status chip, and the balance. Any other kind wraps a fresh kind-0 instance,
 * built from the same fields, in a full-width card inside a lazy list item. Amounts are rounded
 * half up to two places, printed in US format and joined to the currency symbol read from uiState.
 */
package app.settlement

import androidx.compose.foundation.layout.LayoutWeightElement
import b1.b1_2
import app.forms.ButtonColor
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import app.db.SharedOutlines
import compose.ui.lambdas.a6_2
import androidx.compose.material3.Typography
import compose.ui.lambdas.e8_2
import compose.ui.lambdas.w7
import app.ui2.StatusChipKt
import w1.q2_2
import w1.z0_2
import y.MoneyText
import zw.co.intuitone.pos.data.remote.dto.CreditReceiptDto
import w1.W
import w1.B
import w1.R
import w1.L
import w1.h0
import w1.p
import w1.g
import w1.k
import w1.a0
import w1.l
import w1.k0
import w1.m
import w1.O
import w1.P
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer

/**
 * The wrapper kind passes every field unchanged to the inner kind-0 instance, so both kinds draw
 * from one set of inputs.
 */
class CreditReceiptLambda(
    val invoices: List<CreditReceiptDto>,
    val onSettle: (Long) -> Unit,
    val invoiceId: Long,
    val title: String,
    val selectedMethod: z0_2<String?>,
    val uiState: q2_2<CreditUiState>,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Unit> {

    // Kind 0 draws the card content; any other kind wraps that content in a full-width card for a list item.
    override fun invoke(scope: Any?, composerArg: Any?, flags: Any?) {
        when (kind) {
            0 -> {
                scope as ColumnScope
                val composer = composerArg as Composer
                val changed = (flags as Number).toInt()
                // The flags are masked to two bits. The body is skipped, with composer.R(), only
                // when that value is exactly 16 and composer.B() also returns true.
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.R()
                } else {
                    val cardPadding = 12f
                    val baseModifier = i2.o_2.a
                    val paddedModifier = androidx.compose.foundation.layout.a_2.k(baseModifier, cardPadding)
                    val verticalArrangement = b1.j_2.c
                    // This alignment is used again below for each invoice's details column.
                    val startAlignment = i2.c_2.m
                    val columnPolicy = b1.u_2.a(verticalArrangement, startAlignment, composer, 0)
                    val columnKeyHash = composer.P
                    val columnLocals = composer.m()
                    val columnModifier = i2.a_2.c(paddedModifier, composer)
                    val nodeFactory = g3.j_2.b
                    // The outer column, the header row, each invoice row and each details column
                    // all open with this same sequence. Each is closed later by a
                    // composer.p(true), and those calls must stay paired and in this order, or the
                    // layouts nest differently.
                    composer.a0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    val setMeasurePolicy = g3.j_2.e
                    w1.b_2.r(columnPolicy, setMeasurePolicy, composer)
                    val setLocals = g3.j_2.d
                    w1.b_2.r(columnLocals, setLocals, composer)
                    val setKeyHash = g3.j_2.f
                    if (composer.O || composer.L() != columnKeyHash) {
                        SharedOutlines.updateCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = g3.j_2.c
                    w1.b_2.r(columnModifier, setModifier, composer)

                    // Header row: clickable title and an action button.
                    val headerModifier = androidx.compose.foundation.layout.c_2.a
                    val headerPolicy = b1_2.a(b1.j_2.g, i2.c_2.k, composer, 54)
                    val headerKeyHash = composer.P
                    val headerLocals = composer.m()
                    val headerMaterialized = i2.a_2.c(headerModifier, composer)
                    composer.a0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    w1.b_2.r(headerPolicy, setMeasurePolicy, composer)
                    w1.b_2.r(headerLocals, setLocals, composer)
                    if (composer.O || composer.L() != headerKeyHash) {
                        SharedOutlines.updateCompositeKeyHash(headerKeyHash, composer, headerKeyHash, setKeyHash)
                    }
                    w1.b_2.r(headerMaterialized, setModifier, composer)
                    val titleStyle = (composer.k(e8_2.a) as Typography).titleSmall
                    // The total is declared here but summed only after the header row is closed.
                    var total = 0.0
                    if (!(1.0f > 0.0)) {
                        c1.a_2.a("invalid weight; must be greater than zero")
                    }
                    // A weight of 1 with fill set lets the title take the row width the icon
                    // button leaves free.
                    val weightModifier = LayoutWeightElement(1.0f, true)
                    composer.W(-1633490746)
                    val onSelect = onSettle
                    val selectChanged = composer.g(onSelect) or composer.changed(invoiceId)
                    // A new callback from onSettle and invoiceId is made only when either input
                    // reports a change or composer.L() returns the sentinel w1.l_2.a. Otherwise
                    // the object from composer.L() is used as is, so the title's callback is
                    // rebuilt only when its inputs change.
                    var onTitleClick = composer.L()
                    val emptyValue = w1.l_2.a
                    if (selectChanged || onTitleClick === emptyValue) {
                        onTitleClick = CreditCallbackLambda(onSelect, invoiceId, 0)
                        composer.h0(onTitleClick)
                    }
                    composer.p(false)
                    val clickableTitle = androidx.compose.foundation.c_2.c(weightModifier, false, null, onTitleClick as () -> Unit, 7)
                    w7.b(title, clickableTitle, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 65532)
                    composer.W(-1746271574)
                    // The action callback captures invoiceId, title and the selectedMethod holder.
                    // It is rebuilt on a change to invoiceId or title.
                    val actionChanged = composer.changed(invoiceId) or composer.g(title)
                    var onAction = composer.L()
                    if (actionChanged || onAction === emptyValue) {
                        onAction = CreditIconActionLambda(invoiceId, title, selectedMethod)
                        composer.h0(onAction)
                    }
                    composer.p(false)
                    a6_2.b(onAction as () -> Unit, null, false, null, null, null, null, null, CreditComposables.actionIcon, composer, 805306368, 510)
                    // This closes the header row, so the summary and the invoice rows become
                    // children of the outer column.
                    composer.p(true)

                    val currencySymbol = uiState.value.currencySymbol
                    // Balances are summed as Double before BigDecimal rounding. For example,
                    // balances 1200.5 and 34.25 sum to 1234.75, which prints as "1,234.75" after
                    // the symbol. An empty list gives "0.00 across 0 invoice(s)".
                    for (dto in invoices) total += dto.balance
                    val amount = BigDecimal.valueOf(total)
                    w7.b(
                        "Outstanding " + MoneyText.join(
                            currencySymbol,
                            String.format(Locale.US, "%,.2f", amount.setScale(2, RoundingMode.HALF_UP))
                        ) + " across " + invoices.size + " invoice(s)",
                        null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        (composer.k(e8_2.a) as Typography).labelSmall, composer, 0, 0, 65534
                    )
                    a6_2.e(androidx.compose.foundation.layout.a_2.m(baseModifier, 0.0f, 4f, 1), 0.0f, 0L, composer, 6, 6)

                    // Rows are drawn once per invoice in list order inside one group, so an empty
                    // list draws nothing under the summary.
                    composer.W(-418327845)
                    for (invoice in invoices) {
                        val rowModifier = androidx.compose.foundation.layout.a_2.m(androidx.compose.foundation.layout.c_2.a, 0.0f, 2f, 1)
                        val rowPolicy = b1_2.a(b1.j_2.g, i2.c_2.j, composer, 6)
                        val rowKeyHash = composer.P
                        val rowLocals = composer.m()
                        val rowMaterialized = i2.a_2.c(rowModifier, composer)
                        val rowNodeFactory = g3.j_2.b
                        composer.a0()
                        if (composer.O) {
                            composer.l(rowNodeFactory)
                        } else {
                            composer.k0()
                        }
                        val rowSetMeasurePolicy = g3.j_2.e
                        w1.b_2.r(rowPolicy, rowSetMeasurePolicy, composer)
                        val rowSetLocals = g3.j_2.d
                        w1.b_2.r(rowLocals, rowSetLocals, composer)
                        val rowSetKeyHash = g3.j_2.f
                        if (composer.O || composer.L() != rowKeyHash) {
                            SharedOutlines.updateCompositeKeyHash(rowKeyHash, composer, rowKeyHash, rowSetKeyHash)
                        }
                        val rowSetModifier = g3.j_2.c
                        w1.b_2.r(rowMaterialized, rowSetModifier, composer)

                        val detailsPolicy = b1.u_2.a(b1.j_2.c, startAlignment, composer, 0)
                        val detailsKeyHash = composer.P
                        val detailsLocals = composer.m()
                        val detailsModifier = i2.a_2.c(baseModifier, composer)
                        composer.a0()
                        if (composer.O) {
                            composer.l(rowNodeFactory)
                        } else {
                            composer.k0()
                        }
                        w1.b_2.r(detailsPolicy, rowSetMeasurePolicy, composer)
                        w1.b_2.r(detailsLocals, rowSetLocals, composer)
                        if (composer.O || composer.L() != detailsKeyHash) {
                            SharedOutlines.updateCompositeKeyHash(detailsKeyHash, composer, detailsKeyHash, rowSetKeyHash)
                        }
                        w1.b_2.r(detailsModifier, rowSetModifier, composer)

                        // The reference falls back to receipt only when transactionId is null.
                        val ref = invoice.transactionId ?: invoice.receipt
                        val receiptLabel = "Receipt $ref"
                        val typography = e8_2.a
                        w7.b(receiptLabel, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(typography) as Typography).bodySmall, composer, 0, 0, 65534)
                        // A missing due date shows a dash. For example, age 12 with no due date
                        // reads "Due — · 12d old".
                        val dueDate = invoice.dueDate ?: "—"
                        w7.b("Due " + dueDate + " · " + invoice.age + "d old", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(typography) as Typography).labelSmall, composer, 0, 0, 65534)
                        val status = invoice.status
                        composer.W(879089933)
                        // The chip is drawn only when a status exists, inside its own group so its
                        // presence can change between passes. A status starting with "overdue",
                        // such as "overdue_30", gets DANGER; any other status, such as "current",
                        // gets NEUTRAL.
                        if (status != null) {
                            StatusChipKt.StatusChip(status, if (status.startsWith("overdue")) ButtonColor.DANGER else ButtonColor.NEUTRAL, composer, 0)
                        }
                        composer.p(false)
                        composer.p(true)

                        val rowCurrencySymbol = uiState.value.currencySymbol
                        // BigDecimal.valueOf uses the Double's decimal string, so a balance of
                        // 0.125 rounds half up to "0.13".
                        val balance = BigDecimal.valueOf(invoice.balance)
                        w7.b(
                            MoneyText.join(
                                rowCurrencySymbol,
                                String.format(Locale.US, "%,.2f", balance.setScale(2, RoundingMode.HALF_UP))
                            ),
                            null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                            (composer.k(typography) as Typography).bodyMedium, composer, 0, 0, 65534
                        )
                        // Closing the row here places the balance beside the details column, not
                        // inside it.
                        composer.p(true)
                    }
                    // This ends the group around the loop; the next call closes the outer column.
                    composer.p(false)
                    composer.p(true)
                }
            }
            else -> {
                // Takes the same skip check as kind 0 before drawing the card.
                scope as LazyItemScope
                val composer = composerArg as Composer
                val changed = (flags as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.R()
                } else {
                    val fillModifier = androidx.compose.foundation.layout.c_2.a
                    val state = uiState
                    // The inner content is a new kind-0 instance under key 1626406802, so the card
                    // body and the plain column share one drawing path.
                    a6_2.c(
                        fillModifier, null, null, null,
                        e2.n_2.d(
                            1626406802,
                            CreditReceiptLambda(
                                invoices,
                                onSettle,
                                invoiceId,
                                title,
                                selectedMethod,
                                state,
                                0
                            ),
                            composer
                        ),
                        composer, 196614, 30
                    )
                }
            }
        }
    }
}
