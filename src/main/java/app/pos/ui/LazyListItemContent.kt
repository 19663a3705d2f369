/*
 * Draws the product at a given index of items inside a lazy list or a lazy grid, chosen by
 * variant. Variant 0 expects a LazyItemScope and shows a ProductListRow. Any other variant expects
 * a LazyGridItemScope and shows a ProductGridTile when layoutState's layout is
 * ViewMode.SIMPLE_GRID, and a ProductGridCard otherwise. Each path reads the currency symbol from
 * layoutState. Each also supplies a click handler: an OrderCartRepository built from callbacks,
 * the product and a number that differs per path (0 list, 1 tile, 2 card).
 */
package app.pos.ui

import app.db.ProductCacheEntity
import app.settings.ViewMode
import app.ui2.ProductGridCard
import app.ui2.ProductGridTile
import app.ui2.ProductListRow
import androidx.compose.runtime.State
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.Composer
import w1.q2_2
import w1.W
import w1.R
import w1.L
import w1.h0
import w1.p
import w1.g
import w1.i
import w1.O
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope

/**
 * Extends Lambda with arity 4 to match Function4. items is indexed directly by the index argument,
 * so it must cover every index the lazy container passes in.
 */
class LazyListItemContent(
    val items: List<ProductCacheEntity>,
    val callbacks: SalesViewModel,
    val layoutState: State<PosHomeUiState>,
    val variant: Int
) : Lambda<Unit>(4), Function4<Any?, Int, Composer, Int, Unit> {
    override fun invoke(p1: Any?, p2: Int, p3: Composer, p4: Int) {
        when (variant) {
            0 -> {
                val itemScope = p1 as LazyItemScope
                val index = p2
                val composer = p3
                var dirty: Int
                // If bits 6 of p4 are clear, they are set from composer.g(itemScope): 4 when true,
                // 2 when false. Bits 0x30 get 32 or 16 from composer.changed(index) only when they
                // are clear in p4.
                if ((p4 and 6) == 0) {
                    dirty = (if (composer.g(itemScope)) 4 else 2) or p4
                } else {
                    dirty = p4
                }
                if ((p4 and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                // The second argument to composer.O is whether dirty and 0x93 differs from 146.
                // For p4 = 0 with both checks false, dirty is 18, and 18 and 0x93 = 18, so the
                // argument is true. For p4 = 128, dirty is 146, so it is false.
                if (composer.O(dirty and 1, (dirty and 0x93) != 146)) {
                    // An index outside items throws here.
                    val product = items[index]
                    composer.W(583523338)
                    val currencySymbol = (layoutState.value).currencySymbol
                    composer.W(-1633490746)
                    val viewModel = callbacks
                    // A new OrderCartRepository is made only when composer.i(viewModel) or
                    // composer.g(product) is true, or when composer.L() returns w1.l_2.a.
                    // Otherwise the object from L() is reused, and it must be a Function0<Unit>
                    // for the cast below.
                    val invalid = composer.i(viewModel) or composer.g(product)
                    var onClick = composer.L()
                    if (invalid || onClick == w1.l_2.a) {
                        // The third argument 0 sets this handler apart from the grid handlers,
                        // which pass 1 and 2.
                        onClick = OrderCartRepository(viewModel, product, 0)
                        composer.h0(onClick)
                    }
                    val function = onClick as Function0<Unit>
                    composer.p(false)
                    ProductListRow(product, currencySymbol, function, composer, 0)
                    composer.p(false)
                } else {
                    composer.R()
                }
                return
            }
            else -> {
                // Any variant other than 0 lands here, so the caller must supply a
                // LazyGridItemScope or this cast throws.
                val gridItemScope = p1 as LazyGridItemScope
                val index = p2
                val composer = p3
                var dirty: Int
                if ((p4 and 6) == 0) {
                    dirty = (if (composer.g(gridItemScope)) 4 else 2) or p4
                } else {
                    dirty = p4
                }
                if ((p4 and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.O(dirty and 1, (dirty and 0x93) != 146)) {
                    val product = items[index]
                    composer.W(2110023627)
                    val state = layoutState
                    // Layout decides the child: SIMPLE_GRID gives ProductGridTile with handler
                    // number 1, and every other ViewMode gives ProductGridCard with handler number
                    // 2.
                    val layout = (state.value).layout
                    val simpleGrid = ViewMode.SIMPLE_GRID
                    val empty = w1.l_2.a
                    val viewModel = callbacks
                    if (layout == simpleGrid) {
                        composer.W(2110094368)
                        val currencySymbol = (state.value).currencySymbol
                        composer.W(-1633490746)
                        // Same reuse rule as the list branch: a new handler only when a check
                        // reports true or L() returns the w1.l_2.a value held in empty.
                        val invalid = composer.i(viewModel) or composer.g(product)
                        var onClick = composer.L()
                        if (invalid || onClick == empty) {
                            onClick = OrderCartRepository(viewModel, product, 1)
                            composer.h0(onClick)
                        }
                        val function = onClick as Function0<Unit>
                        composer.p(false)
                        ProductGridTile(product, currencySymbol, function, composer, 0)
                        composer.p(false)
                    } else {
                        composer.W(2110235046)
                        val currencySymbol = (state.value).currencySymbol
                        composer.W(-1633490746)
                        val invalid = composer.i(viewModel) or composer.g(product)
                        var onClick = composer.L()
                        if (invalid || onClick == empty) {
                            onClick = OrderCartRepository(viewModel, product, 2)
                            composer.h0(onClick)
                        }
                        val function = onClick as Function0<Unit>
                        composer.p(false)
                        ProductGridCard(product, currencySymbol, function, composer, 0)
                        composer.p(false)
                    }
                    // This grid branch makes three W calls and three p(false) calls on either
                    // layout path, and this call is the last of the three.
                    composer.p(false)
                } else {
                    composer.R()
                }
                return
            }
        }
    }
}
