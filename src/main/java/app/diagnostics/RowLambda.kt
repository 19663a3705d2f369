/*
 * Supplies bodies for list rows and for an autofill request as one four-argument function, whose
 * body is chosen once, at construction, by kind. Kinds 0 and 1 read the arguments as a lazy item
 * scope, an index, a Composer and change flags, build a dirty mask, then either emit a row or call
 * comp.R(). Any other kind reads the four arguments as integer bounds, stores them in the
 * wrapper's rect and asks the system AutofillManager to fill that area. items and extra are
 * untyped, so each branch casts them and throws ClassCastException on a mismatch.
 */
package app.diagnostics

import android.view.autofill.AutofillManager
import androidx.compose.foundation.layout.c_2
import app.checkout.CheckoutSummaryContent
import app.db.SyncLogEntity
import app.ui2.DateFormats
import app.lambda.n_2
import g3.l0_2
import j2.b_2
import compose.ui.lambdas.a6_2
import androidx.compose.material3.Typography
import compose.ui.lambdas.e8_2
import compose.ui.lambdas.w7
import androidx.compose.runtime.Composer
import w1.q2_2
import zw.co.intuitone.pos.data.remote.dto.InventoryHistoryRowDto
import java.text.SimpleDateFormat
import kotlin.jvm.functions.Function4
import w1.W
import w1.R
import w1.p
import w1.g
import w1.k
import w1.O
import androidx.compose.foundation.lazy.LazyItemScope

/**
 * Row lambdas for the diagnostics and inventory lists.
 *
 * kind == 0 → SyncLogEntity row: items=List<SyncLogEntity>, extra=SimpleDateFormat
 * kind == 1 → InventoryHistoryRowDto card: items=List<InventoryHistoryRowDto>, extra=q2_2 state
 * otherwise → autofill request for the given bounds: items=b_2, extra=l0_2 node
 */
class RowLambda(
    private val kind: Int,
    private val items: Any?,
    private val extra: Any?,
) : Function4<Any?, Any?, Any?, Any?, Unit> by when (kind) {
    0 -> { scope: Any?, index: Any?, composer: Any?, changed: Any? ->
        val itemScope = scope as LazyItemScope
        // The index may arrive as any Number and is narrowed to Int before it is used as a list
        // position. An index outside items throws.
        val i = (index as Number).toInt()
        val comp = composer as Composer
        val changedFlags = (changed as Number).toInt()
        // When the bits in 6 are clear in changedFlags, 4 or 2 is added depending on
        // comp.g(itemScope). When the bits in 0x30 are clear, 32 or 16 is added depending on
        // comp.changed(i). For example, changedFlags 0 with both checks true gives 4 or 32 = 36.
        var dirty = if ((changedFlags and 6) == 0) (if (comp.g(itemScope)) 4 else 2) or changedFlags else changedFlags
        if ((changedFlags and 0x30) == 0) {
            dirty = dirty or (if (comp.changed(i)) 32 else 16)
        }
        // The second argument is false only when dirty and 0x93 equals 146. For example,
        // changedFlags 128 with both checks false gives 128 or 2 or 16 = 146. By contrast, 36 and
        // 0x93 is 0, so the second argument is true.
        if (comp.O(dirty and 1, (dirty and 0x93) != 146)) {
            val item = (items as List<*>)[i] as SyncLogEntity
            comp.W(-2047548363)
            val fmt = extra as SimpleDateFormat
            w7.b(
                buildString {
                    append(DateFormats.format(fmt, item.timestamp))
                    append(" · ")
                    append(item.kind)
                    append(" · ")
                    append(item.outcome)
                    // Only the first eight characters of clientUuid are shown, so "abcdef123456"
                    // appears as "abcdef12". A null clientUuid or a null detail adds nothing, and
                    // a detail goes on its own line.
                    item.clientUuid?.let { append(" · ${it.take(8)}") }
                    item.detail?.let { append("\n$it") }
                },
                null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                (comp.k(e8_2.a) as Typography).bodySmall, comp, 0, 0, 65534,
            )
            comp.p(false)
        } else {
            comp.R()
        }
        Unit
    }

    1 -> { scope: Any?, index: Any?, composer: Any?, changed: Any? ->
        val itemScope = scope as LazyItemScope
        val i = (index as Number).toInt()
        val comp = composer as Composer
        val changedFlags = (changed as Number).toInt()
        var dirty = if ((changedFlags and 6) == 0) (if (comp.g(itemScope)) 4 else 2) or changedFlags else changedFlags
        if ((changedFlags and 0x30) == 0) {
            dirty = dirty or (if (comp.changed(i)) 32 else 16)
        }
        if (comp.O(dirty and 1, (dirty and 0x93) != 146)) {
            // The element must be an InventoryHistoryRowDto and extra must be a q2_2. Both go into
            // CheckoutSummaryContent(7, ...), which n_2.d wraps as the card's content.
            val row = (items as List<*>)[i] as InventoryHistoryRowDto
            comp.W(1758045551)
            val expanded = extra as q2_2
            a6_2.c(
                c_2.a, null, null, null,
                n_2.d(-2032096634, CheckoutSummaryContent(7, row, expanded), comp),
                comp, 196614, 30,
            )
            comp.p(false)
        } else {
            comp.R()
        }
        Unit
    }

    else -> { left: Any?, top: Any?, right: Any?, bottom: Any? ->
        val wrapper = items as b_2
        // The four arguments are reused as left, top, right and bottom. They are written into
        // wrapper.f first because that same object is the bounds argument of requestAutofill
        // below.
        wrapper.f.set(
            (left as Number).toInt(),
            (top as Number).toInt(),
            (right as Number).toInt(),
            (bottom as Number).toInt(),
        )
        (wrapper.a.K as AutofillManager).requestAutofill(wrapper.c, (extra as l0_2).K, wrapper.f)
        Unit
    }
}
