/*
 * Runs one of several suspending jobs, chosen by an integer kind, and reads its inputs from
 * untyped holder, first and second slots that each branch casts to the types it needs. Kind 0
 * swaps the colour-mode value in a shared state. Kind 1 loads a document and falls back to a
 * cached copy when offline. Kind 2 searches the node tree and then the Android view parents, and
 * may delay before it publishes a colour-mode value. Kind 3 records a clock-in or clock-out, and
 * every other kind posts the cart as an estimate; a slot of the wrong type fails its cast at run
 * time.
 */
package app.ui

import android.view.ViewGroup
import android.view.ViewParent
import androidx.compose.runtime.MutableState
import app.model.DocumentType
import app.sales.CartViewModel
import app.sales.PostOrderLambda
import app.shared.ApiError
import app.shared.ErrorKind
import app.shared.Failure
import app.shared.Success
import app.sync.AuditLogJob
import app.sync.DocumentRepository
import app.ui2.jsonDecimal
import app.ui2.jsonString
import app.ui2.putNumber
import app.ui2.putString
import cart.Cart
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.serialization.json.JsonObject
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import androidx.compose.foundation.interaction.MutableInteractionSource

/** Runs the background action selected by [kind]. */
class BackgroundActionCoroutine(
    private val kind: Int,
    private val operatorId: Long,
    private val holder: Any?,
    private val first: Any?,
    private val second: Any?,
) {

    @Suppress("UNCHECKED_CAST")
    suspend fun run(): Any? = when (kind) {
        0 -> {
            val live = first as MutableState<ColorModeUpdated?>
            val syncer = second as MutableInteractionSource?
            val current = live.value
            // The earlier value is persisted as cleared before the new one is created, so each
            // earlier value gets its cleared record before the next one is persisted.
            if (current != null) {
                syncer?.persist(ColorModeCleared(current))
                live.value = null
            }
            val next = ColorModeUpdated(operatorId)
            syncer?.persist(next)
            // The state is written after persisting, so it ends holding the value just persisted;
            // a null syncer skips persisting but still updates the state.
            live.value = next
            Unit
        }
        1 -> {
            val repo = first as DocumentRepository
            val e = second as DocumentType
            // Only a network failure falls back to the cached copy, and other failure kinds return
            // unchanged; a fresh fetch is saved, so later offline calls can find it.
            when (val result = repo.fetchDocument(e, operatorId)) {
                is Success -> { repo.saveDocument(e, result.value); result }
                is Failure ->
                    if (result.errors.kind != ErrorKind.NETWORK) result
                    else repo.getCachedDocument(e, operatorId)?.let { Success(it) }
                        ?: Failure(
                            ApiError(
                                ErrorKind.NETWORK,
                                message = "This ${e.displayName()} has not been opened on this terminal yet, so its items are not stored here. Open it once while online and it will stay available offline."
                            )
                        )
            }
        }
        2 -> {
            val c = first as PressableNode
            val syncer = second as MutableInteractionSource
            val ref = Ref.BooleanRef()
            val visitor = DelayPressVisitor(ref)
            // The ancestor walk needs the node to be in the tree, so an unattached node is
            // rejected before any traversal.
            if (!c.node.isAttached) {
                InlineErrors.throwIllegalState("visitAncestors called on an unattached node")
            }
            // The search starts at the node's parent, so the node itself is never visited; within
            // one layout node it climbs the chain, then continues from the tail of the parent
            // layout node.
            var ancestor: TreeNode? = c.node.parent
            var layoutNode: LayoutNode? = NodeTree.requireLayoutNode(c)
            // 0x40000 is the kind bit of traversable nodes
            search@ while (layoutNode != null) {
                // The head's aggregate child kind set covers the whole chain, so layout nodes with
                // no matching node are skipped without walking them.
                if (layoutNode.nodes.head.aggregateChildKindSet and 0x40000 != 0) {
                    while (ancestor != null) {
                        if (ancestor.kindSet and 0x40000 != 0) {
                            var stack: NodeVector? = null
                            var current: TreeNode? = ancestor
                            while (current != null) {
                                if (current is TraversableNode) {
                                    // Only nodes whose traverse key equals the delay-press key are
                                    // offered to the visitor; a false return ends the whole
                                    // search, not just this layout node.
                                    if (TraverseKeys.delayPressKey == current.traverseKey() && !visitor(current)) {
                                        break@search
                                    }
                                } else if (current.kindSet and 0x40000 != 0 && current is DelegatingNode) {
                                    var child: TreeNode? = current.delegate
                                    var count = 0
                                    while (child != null) {
                                        if (child.kindSet and 0x40000 != 0) {
                                            // A single matching delegate replaces current directly
                                            // and needs no stack; from the second match on,
                                            // current and each further match are pushed onto a
                                            // stack created with 16 starting slots.
                                            if (++count == 1) {
                                                current = child
                                            } else {
                                                if (stack == null) {
                                                    stack = NodeVector(arrayOfNulls<TreeNode>(16))
                                                }
                                                if (current != null) {
                                                    stack.add(current)
                                                    current = null
                                                }
                                                stack.add(child)
                                            }
                                        }
                                        child = child.child
                                    }
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                current = NodeTree.pop(stack)
                            }
                        }
                        ancestor = ancestor.parent
                    }
                }
                layoutNode = layoutNode.parentNode()
                ancestor = layoutNode?.nodes?.tail
            }
            val covered: Boolean
            // When the node search did not set the flag, the Android view parents are checked
            // instead; the walk stops at the first parent that is not a ViewGroup.
            if (!ref.element) {
                var n: ViewParent? = ViewLookup.requireView(c).parent
                var found = false
                while (n != null && n is ViewGroup) {
                    if (n.shouldDelayChildPressedState()) { found = true; break }
                    n = n.parent
                }
                covered = found
            } else {
                covered = true
            }
            if (covered) {
                delay(OverscrollConstants.pressDelayMillis)
            }
            val next = ColorModeUpdated(operatorId)
            syncer.persist(next)
            c.foldedClosedColor = next
            Unit
        }
        3 -> {
            val w = holder as CartViewModel
            val mode = first as String
            val s1 = second as String
            // A null result from runWithLoading leaves the message and the cart untouched.
            val d: JsonObject? = w.runWithLoading(AuditLogJob(operatorId, mode, s1, null, w))
            if (d != null) {
                val a = d["attendance"] as? JsonObject
                // Any mode other than "in" is reported as a clock-out. For the clock-in time, the
                // first 11 characters are dropped and the next 5 kept; a missing time shows "now"
                // and a missing minute count shows 0.
                w.errorMessage.value = if (mode == "in")
                    "Clocked in at ${a?.get("clock_in_time").jsonString()?.drop(11)?.take(5) ?: "now"}."
                else
                    "Clocked out — ${a?.get("minutes").jsonString() ?: "0"} minutes worked."
                w.loadCart()
            }
            Unit
        }
        else -> {
            val w = holder as CartViewModel
            val cart = second as Cart
            val b = JsonObjectBuilder(0, false).apply {
                putString("client_uuid", cart.getClientUuidValue())
                putNumber("operator_id", operatorId)
                // contact_id is written only when the cart has a customer, so carts without one
                // omit the key.
                cart.getCustomerId()?.let { putNumber("contact_id", it.toLong()) }
                put("products", w.buildLineItems(cart))
            }
            val d: JsonObject? = w.runWithLoading(PostOrderLambda(w, b.build(), null, 0))
            if (d != null) {
                val e = d["estimate"]?.let { JsonValues.asObject(it) }
                // The cart is cleared only after a non-null response, so a failed post keeps the
                // items for another try.
                w.cartRepository.clear()
                // The total is rounded half-up to two places and grouped in US format, e.g.
                // 1234.567 becomes "1,234.57"; a missing total shows 0.00 and a missing ref_no
                // leaves a blank.
                w.errorMessage.value = "Estimate ${e?.get("ref_no").jsonString() ?: ""} saved " +
                    "(${(e?.get("total").jsonDecimal() ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP).let { String.format(Locale.US, "%,.2f", it) }}). " +
                    "Open Estimates to turn it into a sale."
            }
            Unit
        }
    }
}
