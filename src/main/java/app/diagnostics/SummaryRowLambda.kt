/*
 * Supplies row bodies for the outbox list and the sales history list as one four-argument function
 * chosen once by kind. Both branches cast the arguments to a lazy item scope, an index, a Composer
 * and change flags, and build the same dirty mask as RowLambda. They then either emit content or
 * call comp.R(). The outbox row is a single text. The history row opens a row layout node step by
 * step, puts a weighted title and a formatted total in it, then closes it.
 */
package app.diagnostics

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.c_2
import app.db.CompositionHelpers
import app.db.OutboxEntity
import app.sales.HistoryRow
import androidx.compose.material3.Typography
import compose.ui.lambdas.e8_2
import compose.ui.lambdas.w7
import androidx.compose.runtime.Composer
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import w1.W
import w1.R
import w1.L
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

/**
 * Row lambdas for the diagnostics lists.
 *
 * kind == 0 → outbox row: items=List<OutboxEntity>
 * otherwise → sales history row: items=List<HistoryRow>, shown with its formatted total
 */
class SummaryRowLambda(
    private val items: List<*>?,
    private val kind: Int,
) : Function4<Any?, Any?, Any?, Any?, Unit> by when (kind) {
    0 -> { scope: Any?, index: Any?, composer: Any?, changed: Any? ->
        val itemScope = scope as LazyItemScope
        val i = (index as Number).toInt()
        val comp = composer as Composer
        val changedFlags = (changed as Number).toInt()
        var dirty = if ((changedFlags and 6) == 0) changedFlags or (if (comp.g(itemScope)) 4 else 2) else changedFlags
        if ((changedFlags and 0x30) == 0) {
            dirty = dirty or (if (comp.changed(i)) 32 else 16)
        }
        if (comp.O(dirty and 1, (dirty and 0x93) != 146)) {
            // items is nullable, so items!! throws NullPointerException for a null list. Otherwise
            // the element at the index must be an OutboxEntity.
            val item = items!![i] as OutboxEntity
            comp.W(1736261507)
            // For example, type SALE, status failed, attempts 3 and lastError timeout give "SALE ·
            // failed · attempts=3" with "timeout" on a second line. A null lastError appends an
            // empty string.
            w7.b(
                "${item.type} · ${item.status} · attempts=${item.attempts}${item.lastError?.let { "\n$it" }.orEmpty()}",
                null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                (comp.k(e8_2.a) as Typography).bodySmall, comp, 0, 0, 65534,
            )
            comp.p(false)
        } else {
            comp.R()
        }
        Unit
    }

    else -> { scope: Any?, index: Any?, composer: Any?, changed: Any? ->
        val itemScope = scope as LazyItemScope
        val i = (index as Number).toInt()
        val comp = composer as Composer
        val changedFlags = (changed as Number).toInt()
        var dirty = if ((changedFlags and 6) == 0) (if (comp.g(itemScope)) 4 else 2) or changedFlags else changedFlags
        if ((changedFlags and 0x30) == 0) {
            dirty = dirty or (if (comp.changed(i)) 32 else 16)
        }
        if (comp.O(dirty and 1, (dirty and 0x93) != 146)) {
            val s = items!![i] as HistoryRow
            comp.W(455203027)
            // Row layout node: measure policy, composition locals, key hash and modifier
            val modifier = androidx.compose.foundation.layout.a_2.m(c_2.a, 0.0f, 4.0f, 1)
            val measurePolicy = b1.b1_2.a(b1.j_2.a, i2.c_2.j, comp, 0)
            val keyHash = comp.P
            val localMap = comp.m()
            val materialized = i2.a_2.c(modifier, comp)
            val factory = g3.j_2.b
            comp.a0()
            if (comp.O) {
                comp.l(factory)
            } else {
                comp.k0()
            }
            w1.b_2.r(measurePolicy, g3.j_2.e, comp)
            w1.b_2.r(localMap, g3.j_2.d, comp)
            val setKeyHash = g3.j_2.f
            // The composite key hash is written only when comp.O is true or comp.L() differs from
            // keyHash, so an unchanged node skips the write.
            if (comp.O || comp.L() != keyHash) {
                CompositionHelpers.setCompositeKeyHash(keyHash, comp, keyHash, setKeyHash)
            }
            w1.b_2.r(materialized, g3.j_2.c, comp)
            // The date is cut to its first ten characters and a null date becomes empty, so the
            // title then starts with the two spaces before the invoice number.
            val title = "${(s.date ?: "").take(10)}  ${s.invoiceNo}"
            if (!(1.0f > 0.0)) {
                c1.a_2.a("invalid weight; must be greater than zero")
            }
            // A weight of 1 with fill true makes the title take the row width left over after the
            // total text.
            val weight = LayoutWeightElement(1.0f, true)
            val typography = e8_2.a
            w7.b(
                title, weight, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                (comp.k(typography) as Typography).bodyMedium, comp, 0, 0, 65532,
            )
            // The total is trimmed and parsed, and text that does not parse counts as zero. The
            // value is then rounded half-up to two places and printed with US grouping, so "
            // 1234.567 " becomes "1,234.57" and "abc" becomes "0.00".
            val total =
                String.format(
                    Locale.US,
                    "%,.2f",
                    (s.total.trim().toBigDecimalOrNull() ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP),
                )
            // A status suffix is added unless paymentStatus is null or exactly "paid". For
            // example, "partial" gives "1,234.57 (partial)", and "Paid" with a capital letter
            // still gets a suffix.
            w7.b(
                total + (if (s.paymentStatus != null && s.paymentStatus != "paid") " (${s.paymentStatus})" else ""),
                null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                (comp.k(typography) as Typography).bodyMedium, comp, 0, 0, 65534,
            )
            comp.p(true)
            comp.p(false)
        } else {
            comp.R()
        }
        Unit
    }
}
