/*
 * Maps an integer kind to one of many unrelated one-argument bodies: each casts the argument to
 * the type its branch expects, then returns a derived value or changes a builder and returns Unit.
 * A caller must pair each kind with the matching argument type, or the cast throws
 * ClassCastException. Kinds 23 and 28 create further instances (24 and 29) themselves. Any kind
 * above 28 falls to the else branch.
 */
package app.core
import p5.a
import p5.d
import p5.f
import p5.g

import app.crypto.RequestSigner
import app.db.HeldSaleEntity
import app.db.OutboxEntity
import app.db.ProductCacheEntity
import app.db.SyncLogEntity
import app.db.Utils
import app.model.InventoryDocSummary
import app.savedstate.IndexedLambda
import cart.CartItem
import zw.co.intuitone.pos.data.remote.dto.InventoryHistoryRowDto
import kotlinx.serialization.json.JsonElement
import kotlin.reflect.KClass
import androidx.sqlite.SQLiteStatement
import androidx.compose.ui.layout.Placeable
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

// Runs one of several small function bodies, selected by kind.
class MultiLambda(
    @JvmField val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // Kinds 0, 7 and 14 only cast and return Unit, so a wrong argument type still throws.
            0 -> (value as Placeable.PlacementScope).run {}
            1 -> value as PainterState
            // Tries qc.d_2.e first; only if that gives null and ec.e1_2.c accepts the type does it
            // fall back to ac.d_2, otherwise null.
            2 -> (value as KClass<*>).let { type -> qc.d_2.e(type) ?: if (ec.e1_2.c(type)) ac.d_2(type) else null }
            // Same lookup as kind 2, with bc.a_2.c applied only to a non-null result.
            3 -> (value as KClass<*>).let { type -> (qc.d_2.e(type) ?: if (ec.e1_2.c(type)) ac.d_2(type) else null)?.let { resolved -> bc.a_2.c(resolved) } }
            4 -> (value as SQLiteStatement).V()
            // Steps the statement with V() until it returns false and collects column 0 of each
            // row as an Int; repeated values collapse in the set.
            5 -> (value as SQLiteStatement).let { statement -> buildSet { while (statement.V()) { add(statement.getLong(0).toInt()) } } }
            6 -> (value as CartItem).readLineId()
            7 -> (value as cc.a_2).run {}
            8 -> RequestSigner.toHex(value as Byte)
            9 -> (value as SyncLogEntity).run { a0.f_2.l(id, "log-") }
            10 -> (value as OutboxEntity).run { a0.f_2.l(id2, "outbox-") }
            11 -> (value as cc.a_2).run {
                // Registers the five JSON element names, each with an IndexedLambda numbered 7
                // through 11.
                cc.a_2.a(this, "JsonPrimitive", fc.k_2(IndexedLambda(7)))
                cc.a_2.a(this, "JsonNull", fc.k_2(IndexedLambda(8)))
                cc.a_2.a(this, "JsonLiteral", fc.k_2(IndexedLambda(9)))
                cc.a_2.a(this, "JsonObject", fc.k_2(IndexedLambda(10)))
                cc.a_2.a(this, "JsonArray", fc.k_2(IndexedLambda(11)))
                Unit
            }
            12 -> (value as Map.Entry<*, *>).let { entry ->
                val key = entry.key as String
                val element = entry.value as JsonElement
                val builder = StringBuilder()
                // The key goes through gc.a0_2.a before the colon and the element's own text after
                // it, giving key:element.
                gc.a0_2.a(builder, key)
                builder.append(':').append(element).toString()
            }
            // Kinds 6 and 13 give the same result, as do kinds 20 and 21.
            13 -> (value as CartItem).readLineId()
            14 -> (value as String).run {}
            15 -> (value as InventoryDocSummary).id
            // When recordId is null, the row's hashCode widened to Long stands in as its key.
            16 -> (value as InventoryHistoryRowDto).let { dto -> dto.recordId ?: dto.hashCode().toLong() }
            17 -> Utils.format(arrayOf<Any?>(value as Byte), 1, "%02x", "format(...)")
            18 -> (value as fc.e_2).run {
                c = true
                b = false
                e = true
                Unit
            }
            19 -> (value as HeldSaleEntity).clientUuid
            20 -> (value as ProductCacheEntity).variationId
            21 -> (value as ProductCacheEntity).variationId
            22 -> (value as NavOptionsBuilder).run {
                launchSingleTop = true
                a(p5.h(6))
                Unit
            }
            23 -> (value as NavOptionsBuilder).run {
                val popUpToBuilder = MultiLambda(24)
                // d and f are reset first; the popUpTo settings then come from a fresh
                // PopUpToBuilder that kind 24 marks inclusive, so f ends true and g keeps the
                // builder's starting saveState.
                d = 0
                f = false
                val popUpOptions = PopUpToBuilder()
                popUpToBuilder.invoke(popUpOptions)
                f = popUpOptions.inclusive
                g = popUpOptions.saveState
                launchSingleTop = true
                Unit
            }
            24 -> (value as PopUpToBuilder).run {
                inclusive = true
                Unit
            }
            25 -> (value as NavOptionsBuilder).run {
                // Kinds 25, 26 and 27 share this body.
                NavOptionsBuilder.b(this)
                Unit
            }
            26 -> (value as NavOptionsBuilder).run {
                NavOptionsBuilder.b(this)
                Unit
            }
            27 -> (value as NavOptionsBuilder).run {
                NavOptionsBuilder.b(this)
                Unit
            }
            28 -> (value as NavOptionsBuilder).run {
                // Kind 29 lands in the else branch, which marks the given PopUpToBuilder
                // inclusive.
                a(MultiLambda(29))
                Unit
            }
            else -> (value as PopUpToBuilder).run {
                inclusive = true
                Unit
            }
        }
    }
}
