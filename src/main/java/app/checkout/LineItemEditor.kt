/*
 * Renders the edit panel for one cart line and works out the total it shows from the editor's text
 * state. LineItemEditor is a two-argument function object that takes a Composer and change flags.
 * Variant 0 emits the panel itself. Any other variant makes a variant-0 copy of itself, wraps it
 * with e2.n_2.d, and passes it to f7_2.a together with a fill-size modifier and a surface color.
 * The panel nests a header row and a body column inside an outer column; the body holds quantity
 * and discount rows, a remark field, a submit button and the total. Text and toggle values come
 * from z0_2 holders supplied by the caller; each pass reads them and hands the holders to cached
 * callback objects, while onUpdate and onSubmit carry edits outward.
 */
package app.checkout

import androidx.compose.foundation.layout.FillElement
import cart.CartItem
import app.theme.AppColors
import app.ui2.LineEditComponentsKt
import b1.b1_2
import b1.RowScopeInstance as e1_2
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import app.db.h1_2
import compose.ui.lambdas.a6_2
import androidx.compose.material3.Typography
import compose.ui.lambdas.e8_2
import compose.ui.lambdas.f7_2
import compose.ui.lambdas.m7_2
import compose.ui.lambdas.s7_2
import compose.ui.lambdas.w7
import app.ui2.b2_2
import w1.z0_2
import w1.W
import w1.B
import w1.R
import w1.L
import w1.h0
import w1.p
import w1.g
import w1.i
import w1.k
import w1.a0
import w1.l
import w1.k0
import w1.m
import w1.O
import w1.P
import androidx.compose.runtime.Composer

/**
 * Every constructor value is kept as a property so the other branch can rebuild an identical
 * editor with variant 0. quantity is a BigDecimal separate from quantityText, and only quantity
 * feeds the subtotal, the minus-button flag and the invalidation of the save and step callbacks.
 * onUpdate is used only as the first argument of UpdateLineLambda and as an invalidation input for
 * that callback.
 */
class LineItemEditor(
    val onDelete: () -> Unit,
    val item: CartItem,
    val onUpdate: Function5<*, *, *, *, *, *>,
    val quantity: BigDecimal,
    val unitPriceText: z0_2<String>,
    val discountText: z0_2<String>,
    val percentDiscount: z0_2<Boolean>,
    val remarkText: z0_2<String>,
    val onSubmit: () -> Unit,
    val currencySymbol: String,
    val canIncrement: Boolean,
    val quantityText: z0_2<String>,
    val variant: Int,
) : (Any?, Any?) -> Any? {
    /**
     * Both branches cast composerArg to Composer and changedArg to Number, so arguments of other
     * types throw ClassCastException. The result is always Unit.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // Variant 0 is the panel content. Every other value, including negative ones, takes the
        // wrapping branch.
        when (variant) {
            0 -> {
                val composer = composerArg as Composer
                // The body is skipped in favor of composer.R() only when the low two bits of the
                // flags equal 2 and composer.B() is true. For example, flags 6 give 6 and 3 = 2,
                // so B is consulted, while flags 7 give 3 and the whole tree is always emitted.
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.R()
                } else {
                    // Outer scrollable column
                    val columnModifier = b2_2.c(androidx.compose.foundation.layout.c_2.c, b2_2.b(composer), true)
                    val columnArrangement = b1.j_2.c
                    val columnAlignment = i2.c_2.m
                    // The arrangement and alignment chosen here are reused by the body column
                    // below, so changing them here changes both columns.
                    val columnPolicy = b1.u_2.a(columnArrangement, columnAlignment, composer, 0)
                    val columnKeyHash = composer.P
                    val columnLocals = composer.m()
                    val columnMaterialized = i2.a_2.c(columnModifier, composer)
                    val nodeFactory = g3.j_2.b
                    // Each layout below repeats this sequence. It calls composer.a0(), then
                    // composer.l(nodeFactory) when composer.O is true or composer.k0() otherwise.
                    // It then applies the measure policy, locals, key hash and materialized
                    // modifier through w1.b_2.r and h1_2.u. This outer column is paired with the
                    // last composer.p(true) at the end of the content.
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
                    // The key hash goes through h1_2.u only when composer.O is true or the value
                    // from composer.L() differs from the hash captured before the node.
                    if (composer.O || composer.L() != columnKeyHash) {
                        h1_2.u(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = g3.j_2.c
                    w1.b_2.r(columnMaterialized, setModifier, composer)

                    // Header row: icon button, item name, save button
                    val fillWidth: FillElement = androidx.compose.foundation.layout.c_2.a
                    val padding8 = 8f
                    val headerModifier = androidx.compose.foundation.layout.a_2.l(fillWidth, padding8, padding8)
                    val rowArrangement = b1.j_2.a
                    val rowAlignment = i2.c_2.k
                    val headerPolicy = b1_2.a(rowArrangement, rowAlignment, composer, 48)
                    val headerKeyHash = composer.P
                    val headerLocals = composer.m()
                    val headerMaterialized = i2.a_2.c(headerModifier, composer)
                    // The header row's sequence pairs with the composer.p(true) after the save
                    // button, so the divider after it lands in the outer column and not in the
                    // row.
                    composer.a0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    w1.b_2.r(headerPolicy, setMeasurePolicy, composer)
                    w1.b_2.r(headerLocals, setLocals, composer)
                    if (composer.O || composer.L() != headerKeyHash) {
                        h1_2.u(headerKeyHash, composer, headerKeyHash, setKeyHash)
                    }
                    w1.b_2.r(headerMaterialized, setModifier, composer)
                    // onDelete is passed straight to a6_2.h along with the shared header icon.
                    // This editor adds no step of its own before it.
                    a6_2.h(onDelete, null, false, null, LineEditModalSingletons.headerIcon, composer, 196608, 30)
                    // The title is read from the cart item on every pass, not stored in the
                    // editor.
                    val title = item.readName()
                    val typographyLocal = e8_2.a
                    val titleStyle = (composer.k(typographyLocal) as Typography).titleMedium
                    val boldWeight = v3.k_2.O
                    val primaryText = AppColors.primaryText
                    val titleModifier = e1_2.a(1.0f)
                    val padding4 = 4f
                    w7.b(
                        title, androidx.compose.foundation.layout.a_2.m(titleModifier, padding4, 0.0f, 2), primaryText, 0L,
                        boldWeight, 0L, null, c4.k_2(3), 0L, 0, false, 2, 0, titleStyle, composer, 196992, 3072, 56792,
                    )
                    composer.W(-1224400529)
                    val updateAction = onUpdate
                    val updateChanged = composer.g(updateAction)
                    val qty = quantity
                    // The save callback is rebuilt when either the composer.g result for onUpdate
                    // or the composer.i result for qty is true, or when the slot still holds
                    // emptyMarker. The four text and toggle holders are not part of this check;
                    // they are captured as they stand at the rebuild.
                    val saveInvalid = updateChanged or composer.i(qty)
                    var saveLambda = composer.L()
                    val emptyMarker = w1.l_2.a
                    // Remembered lambdas are cached in the composition slot table
                    if (saveInvalid || saveLambda === emptyMarker) {
                        // quantityText is not among the arguments, so the quantity the save action
                        // receives is this pass's qty parameter, not the edited text.
                        saveLambda = UpdateLineLambda(updateAction, qty, unitPriceText, discountText, percentDiscount, remarkText, 0)
                        composer.h0(saveLambda)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onSave = saveLambda as () -> Unit
                    composer.p(false)
                    a6_2.k(onSave, null, false, null, null, null, LineEditModalSingletons.headerButtonContent, composer, 805306368, 510)
                    composer.p(true)
                    // The divider sits between the header and the body. It follows the header
                    // row's closing call, so it belongs to the outer column.
                    a6_2.g(null, 0.0f, AppColors.divider, composer, 384, 3)

                    // Body column
                    val padding12 = 12f
                    val bodyModifier = androidx.compose.foundation.layout.a_2.l(i2.o_2.a, 20f, padding12)
                    val bodyPolicy = b1.u_2.a(columnArrangement, columnAlignment, composer, 0)
                    val bodyKeyHash = composer.P
                    val bodyLocals = composer.m()
                    val bodyMaterialized = i2.a_2.c(bodyModifier, composer)
                    composer.a0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    w1.b_2.r(bodyPolicy, setMeasurePolicy, composer)
                    w1.b_2.r(bodyLocals, setLocals, composer)
                    if (composer.O || composer.L() != bodyKeyHash) {
                        h1_2.u(bodyKeyHash, composer, bodyKeyHash, setKeyHash)
                    }
                    w1.b_2.r(bodyMaterialized, setModifier, composer)
                    LineEditComponentsKt.SectionLabel("Quantity", 0.0f, composer, 6, 2)

                    // Quantity row: "-", text field, "+"
                    val quantityRowModifier = androidx.compose.foundation.layout.a_2.n(fillWidth, 0.0f, padding4, 0.0f, 0.0f, 13)
                    // The quantity and discount rows both space their three controls with
                    // b1.j_2.g(padding12), so one value sets the gaps in both rows.
                    val quantityRowPolicy = b1_2.a(b1.j_2.g(padding12), rowAlignment, composer, 54)
                    val quantityRowKeyHash = composer.P
                    val quantityRowLocals = composer.m()
                    val quantityRowMaterialized = i2.a_2.c(quantityRowModifier, composer)
                    composer.a0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    w1.b_2.r(quantityRowPolicy, setMeasurePolicy, composer)
                    w1.b_2.r(quantityRowLocals, setLocals, composer)
                    if (composer.O || composer.L() != quantityRowKeyHash) {
                        h1_2.u(quantityRowKeyHash, composer, quantityRowKeyHash, setKeyHash)
                    }
                    w1.b_2.r(quantityRowMaterialized, setModifier, composer)
                    val zero = BigDecimal.ZERO
                    // canDecrement is false for qty 0 or any negative value such as -1, while 0.5
                    // still enables it. canIncrement is taken from the caller unchanged.
                    val canDecrement = qty.compareTo(zero) > 0
                    composer.W(-1633490746)
                    val decrementInvalid = composer.i(qty)
                    var decrementLambda = composer.L()
                    if (decrementInvalid || decrementLambda === emptyMarker) {
                        // The minus and plus buttons share QuantityStepLambda and differ only in
                        // its last argument, 0 here and 1 for plus. Both caches are keyed on qty,
                        // so each new quantity gives fresh step callbacks.
                        decrementLambda = QuantityStepLambda(qty, quantityText, 0)
                        composer.h0(decrementLambda)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onDecrement = decrementLambda as () -> Unit
                    composer.p(false)
                    LineEditComponentsKt.ToggleButton(6, 4, "-", onDecrement, composer, canDecrement, false)
                    val quantityValue = quantityText.value
                    composer.W(5004770)
                    var quantityChange = composer.L()
                    // Setter callbacks have no invalidation input. Each is built once, on the pass
                    // where its slot holds emptyMarker, and reused on every later pass.
                    if (quantityChange === emptyMarker) {
                        // StateSetterLambda is shared by the three text fields. The selector is 0
                        // for quantity, 1 for discount and 2 for remark.
                        quantityChange = StateSetterLambda(quantityText, 0)
                        composer.h0(quantityChange)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onQuantityChange = quantityChange as (String) -> Unit
                    composer.p(false)
                    LineEditComponentsKt.NumberField(quantityValue, onQuantityChange, e1_2.a(1.0f), composer, 48)
                    composer.W(-1633490746)
                    val incrementInvalid = composer.i(qty)
                    var incrementLambda = composer.L()
                    if (incrementInvalid || incrementLambda === emptyMarker) {
                        incrementLambda = QuantityStepLambda(qty, quantityText, 1)
                        composer.h0(incrementLambda)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onIncrement = incrementLambda as () -> Unit
                    composer.p(false)
                    LineEditComponentsKt.ToggleButton(6, 4, "+", onIncrement, composer, canIncrement, false)
                    composer.p(true)
                    val hintStyle = (composer.k(typographyLocal) as Typography).bodyMedium
                    val hintText = AppColors.hintText
                    w7.b(
                        "If you want to add decimal QTY. Please select another measurement type",
                        androidx.compose.foundation.layout.a_2.n(fillWidth, 0.0f, 6f, 0.0f, 0.0f, 13), hintText, 0L, null, 0L,
                        null, c4.k_2(3), 0L, 0, false, 0, 0, hintStyle, composer, 438, 0, 65016,
                    )
                    val padding16 = 16f
                    LineEditComponentsKt.SectionLabel("Unit Price", padding16, composer, 54, 0)
                    // unitPriceText.value goes to w7.b, the same call used for the title and the
                    // hint, and gets no change callback. Quantity, discount and remark each get a
                    // StateSetterLambda.
                    w7.b(
                        unitPriceText.value, androidx.compose.foundation.layout.a_2.m(fillWidth, 0.0f, padding12, 1), primaryText, 0L,
                        null, 0L, null, c4.k_2(3), 0L, 0, false, 0, 0, null, composer, 432, 0, 130552,
                    )
                    LineEditComponentsKt.SectionLabel("Discount", padding16, composer, 54, 0)

                    // Discount row: "$", text field, "%"
                    val discountRowModifier = androidx.compose.foundation.layout.a_2.n(fillWidth, 0.0f, padding4, 0.0f, 0.0f, 13)
                    val discountRowPolicy = b1_2.a(b1.j_2.g(padding12), rowAlignment, composer, 54)
                    val discountRowKeyHash = composer.P
                    val discountRowLocals = composer.m()
                    val discountRowMaterialized = i2.a_2.c(discountRowModifier, composer)
                    composer.a0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    w1.b_2.r(discountRowPolicy, setMeasurePolicy, composer)
                    w1.b_2.r(discountRowLocals, setLocals, composer)
                    if (composer.O || composer.L() != discountRowKeyHash) {
                        h1_2.u(discountRowKeyHash, composer, discountRowKeyHash, setKeyHash)
                    }
                    w1.b_2.r(discountRowMaterialized, setModifier, composer)
                    // Both the $ and % buttons reflect the single percentDiscount boolean.
                    // fixedSelected is its negation, so exactly one of the two is marked selected.
                    val fixedSelected = !percentDiscount.value
                    composer.W(5004770)
                    var fixedClick = composer.L()
                    if (fixedClick === emptyMarker) {
                        // The $ and % buttons use StateActionLambda on the same holder and differ
                        // only in the selector value, 9 here and 10 for percent.
                        fixedClick = StateActionLambda(percentDiscount, 9)
                        composer.h0(fixedClick)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onFixedClick = fixedClick as () -> Unit
                    composer.p(false)
                    // The backslash escapes the template sign, so the label is a literal dollar
                    // character.
                    LineEditComponentsKt.ToggleButton(3126, 0, "\$", onFixedClick, composer, true, fixedSelected)
                    val discountValue = discountText.value
                    composer.W(5004770)
                    var discountChange = composer.L()
                    if (discountChange === emptyMarker) {
                        discountChange = StateSetterLambda(discountText, 1)
                        composer.h0(discountChange)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onDiscountChange = discountChange as (String) -> Unit
                    composer.p(false)
                    LineEditComponentsKt.NumberField(discountValue, onDiscountChange, e1_2.a(1.0f), composer, 48)
                    val percentSelected = percentDiscount.value
                    composer.W(5004770)
                    var percentClick = composer.L()
                    if (percentClick === emptyMarker) {
                        percentClick = StateActionLambda(percentDiscount, 10)
                        composer.h0(percentClick)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onPercentClick = percentClick as () -> Unit
                    composer.p(false)
                    LineEditComponentsKt.ToggleButton(3126, 0, "%", onPercentClick, composer, true, percentSelected)
                    composer.p(true)
                    LineEditComponentsKt.SectionLabel("Remark", padding16, composer, 54, 0)
                    val remarkValue = remarkText.value
                    composer.W(-1291933072)
                    val fieldColor = p2.q_2.f
                    // The same color value is passed in all three color positions of m7_2.c.
                    val remarkColors = m7_2.c(fieldColor, fieldColor, fieldColor, composer, 2147483535)
                    // a0.f_2.h returns the cached slot for the remark setter, and that value is
                    // compared with emptyMarker as composer.L() results are elsewhere.
                    var remarkChange = a0.f_2.h(5004770, composer, false)
                    if (remarkChange === emptyMarker) {
                        remarkChange = StateSetterLambda(remarkText, 2)
                        composer.h0(remarkChange)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onRemarkChange = remarkChange as (String) -> Unit
                    composer.p(false)
                    s7_2.a(
                        remarkValue, onRemarkChange, fillWidth, false, null, null, LineEditModalSingletons.remarkLabel, null, null, null,
                        true, 0, 0, null, remarkColors, composer, 12583344, 12582912, 4063096,
                    )
                    val submitModifier = androidx.compose.foundation.layout.a_2.n(fillWidth, 0.0f, padding8, 0.0f, 0.0f, 13)
                    // onSubmit is passed directly with a padded full-width modifier, without the
                    // cached-lambda lookup used for the other buttons.
                    a6_2.k(onSubmit, submitModifier, false, null, null, null, LineEditModalSingletons.bottomButtonContent, composer, 805306416, 508)

                    // Total = quantity * unit price minus the flat or percent discount, never below zero
                    val unitPrice = unitPriceText.value.toBigDecimalOrNull()
                    // A unit price that does not parse, such as "abc", becomes zero, which makes
                    // the subtotal zero whatever the quantity. A quantity of 3 with a price of
                    // 2.50 gives 7.50.
                    val subtotal = qty.multiply(unitPrice ?: zero)
                    // An unparsable discount is likewise treated as zero, so the total then equals
                    // the subtotal.
                    var discount = discountText.value.toBigDecimalOrNull()
                    if (discount == null) {
                        discount = zero
                    }
                    val total: BigDecimal = if (percentDiscount.value) {
                        // In the percent case, a subtotal of 7.50 with a discount of 10 gives
                        // 75.00 / 100 = 0.75 and a total of 6.75. Dividing by 100 always
                        // terminates, so the unscaled divide cannot throw here. A discount of 150
                        // yields a negative total before the clamp.
                        val discountAmount = subtotal.multiply(discount).divide(BigDecimal(100))
                        subtotal.subtract(discountAmount)
                    } else {
                        // In the flat case, a subtotal of 7.50 minus a discount of 10 gives -2.50.
                        subtotal.subtract(discount)
                    }
                    // max(zero) turns any negative total, such as -2.50, into 0, so the total
                    // shown is never below zero.
                    val clampedTotal = total.max(zero)
                    // setScale(2, HALF_UP) rounds 6.745 to 6.75 first. The number is then handed
                    // with the "%,.2f" pattern and Locale.US to a0.f_2.r, and that result is
                    // passed with currencySymbol to y.c_2.b.
                    val totalText = y.c_2.b(
                        currencySymbol,
                        a0.f_2.r(
                            arrayOf<Any?>((clampedTotal ?: zero).setScale(2, RoundingMode.HALF_UP)),
                            1, Locale.US, "%,.2f", "format(...)",
                        ),
                    )
                    val totalStyle = (composer.k(typographyLocal) as Typography).titleLarge
                    // The total is the last item in the body column and so appears below the
                    // submit button.
                    w7.b(
                        totalText, androidx.compose.foundation.layout.a_2.n(fillWidth, 0.0f, padding8, 0.0f, padding8, 5), primaryText, 0L,
                        boldWeight, 0L, null, c4.k_2(6), 0L, 0, false, 0, 0, totalStyle, composer, 197040, 0, 64984,
                    )
                    // These two calls pair, in order, with the body column and the outer column
                    // sequences opened earlier.
                    composer.p(true)
                    composer.p(true)
                }
                return Unit
            }

            else -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.R()
                } else {
                    val surfaceColor = p2.q_2.c
                    val fillSize = androidx.compose.foundation.layout.c_2.c
                    // The panel content is a fresh LineItemEditor with the same inputs and variant
                    // 0, so this branch adds only the fill-size modifier and the surface color
                    // around it.
                    f7_2.a(
                        fillSize, null, surfaceColor, 0L, 0.0f, 0.0f, null,
                        e2.n_2.d(
                            383648775,
                            LineItemEditor(
                                onDelete, item, onUpdate, quantity, unitPriceText, discountText, percentDiscount,
                                remarkText, onSubmit, currencySymbol, canIncrement, quantityText, 0,
                            ),
                            composer,
                        ),
                        composer,
                        12583302, 122,
                    )
                }
                return Unit
            }
        }
    }
}
