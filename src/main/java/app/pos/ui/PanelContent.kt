/*
 * Draws one of two panels from a single state holder, chosen by kind: a tappable "View Items" row
 * with an item-count badge, or a hardware summary with a trailing action. The state must hold a
 * SalesUiState for kind 0 and a HardwareSettings otherwise, or the cast throws. The cart panel
 * builds its row and badge as two nested nodes by hand. Each node is opened with a0 and either
 * created from nodeFactory or reused. It is then given its policy, locals, key hash and modifier,
 * and closed with p(true).
 */
package app.pos.ui

import common.StateContent
import nodes.NodeUpdates
import settings.HardwareSettings
import ui.ShapeModifiers
import ui.Widgets
import w1.B
import w1.R
import w1.L
import w1.p
import w1.k
import w1.a0
import w1.l
import w1.k0
import w1.m
import w1.O
import w1.P
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer

class PanelContent(
    private val onClick: () -> Unit,
    private val state: w1.q2_2,
    private val kind: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // The low two bits of changed decide skipping. For changed = 2 the test holds, and
                // if B is true, R is called and nothing is drawn. For changed = 1 or 3 the panel
                // is always drawn.
                if ((changed and 3) == 2 && composer.B()) {
                    composer.R()
                } else {
                    // With an itemCount of 0 nothing is emitted, so there is no row to click.
                    if ((state.value as SalesUiState).itemCount > 0) {
                        val spacing = 10f
                        val arrangement = b1.j_2.g(spacing)
                        val onClickAction = onClick
                        val modifier = i2.o_2.a
                        // The click handler is folded into the row's modifier, so the label and
                        // the badge respond to onClick together.
                        val clickable = androidx.compose.foundation.c_2.c(modifier, false, null, onClickAction, 7)
                        // Row node: label followed by the item count badge.
                        val rowPolicy = b1.b1_2.a(arrangement, i2.c_2.k, composer, 54)
                        val keyHash = composer.P
                        val locals = composer.m()
                        val rowModifier = i2.a_2.c(clickable, composer)
                        val nodeFactory = g3.j_2.b
                        composer.a0()
                        // When O is true, a node is made from nodeFactory. Otherwise k0 is called
                        // instead. In both cases the policy, locals, key hash and modifier setters
                        // run afterwards.
                        if (composer.O) {
                            composer.l(nodeFactory)
                        } else {
                            composer.k0()
                        }
                        val setPolicy = g3.j_2.e
                        w1.b_2.r(rowPolicy, setPolicy, composer)
                        val setLocals = g3.j_2.d
                        w1.b_2.r(locals, setLocals, composer)
                        val setKeyHash = g3.j_2.f
                        // The key hash is pushed only when the node is new or the value from L
                        // differs from it, so unchanged passes skip that write.
                        if (composer.O || composer.L() != keyHash) {
                            NodeUpdates.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                        }
                        val setModifier = g3.j_2.c
                        w1.b_2.r(rowModifier, setModifier, composer)
                        val typography = t1.e8_2.a
                        t1.w7.b("View Items", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                            (composer.k(typography) as Typography).titleMedium, composer, 6, 0, 65534)
                        // Box node holding the count.
                        val badgeModifier = androidx.compose.foundation.layout.a_2.l(
                            androidx.compose.foundation.a_2.a(
                                ShapeModifiers.clip(modifier, i1.f_2.a(3)),
                                p2.q_2.b(0.18f, p2.q_2.c),
                                p2.e0_2.a,
                            ),
                            spacing,
                            2,
                        )
                        val boxPolicy = b1.q_2.d(i2.c_2.a, false)
                        val boxKeyHash = composer.P
                        val boxLocals = composer.m()
                        val boxModifier = i2.a_2.c(badgeModifier, composer)
                        composer.a0()
                        if (composer.O) {
                            composer.l(nodeFactory)
                        } else {
                            composer.k0()
                        }
                        w1.b_2.r(boxPolicy, setPolicy, composer)
                        w1.b_2.r(boxLocals, setLocals, composer)
                        if (composer.O || composer.L() != boxKeyHash) {
                            NodeUpdates.updateKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
                        }
                        w1.b_2.r(boxModifier, setModifier, composer)
                        t1.w7.b((state.value as SalesUiState).itemCount.toString(), null, 0L, 0L, null, 0L, null,
                            null, 0L, 0, false, 0, 0, (composer.k(typography) as Typography).titleMedium, composer, 0, 0, 65534)
                        // The first p(true) closes the badge node and the second closes the row,
                        // matching the two a0 calls in reverse order.
                        composer.p(true)
                        composer.p(true)
                    }
                }
            }
            else -> {
                if ((changed and 3) == 2 && composer.B()) {
                    composer.R()
                } else {
                    val printer = (state.value as HardwareSettings).printerName
                    Widgets.infoRow("Receipt printer", printer ?: "Not configured", false, composer, 6, 4)
                    // The drawer row is derived from the printer. A printerName of "Counter" gives
                    // "Via Counter (kick pulse)", and with no printer it shows "Not configured",
                    // like the printer row.
                    Widgets.infoRow(
                        "Cash drawer",
                        if ((state.value as HardwareSettings).printerName != null)
                            "Via " + (state.value as HardwareSettings).printerName + " (kick pulse)"
                        else "Not configured",
                        false, composer, 6, 4,
                    )
                    Widgets.infoRow("Barcode scanner", "Keyboard-wedge + camera", false, composer, 54, 4)
                    // The trailing action's content is a StateContent over the same state with
                    // code 9. It is wrapped by e2.n_2.d with a fixed key and passed to a6_2.i
                    // together with onClick.
                    val content = e2.n_2.d(-1296818002, StateContent(state, 9), composer)
                    t1.a6_2.i(onClick, null, false, null, null, null, null, content, composer, 805306368, 510)
                }
            }
        }
    }
}
