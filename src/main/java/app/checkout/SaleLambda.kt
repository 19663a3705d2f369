/*
 * Draws the composable content for one of 22 numbered blocks, or a fallback, picked by caseIndex,
 * and all of them read or write the same valueState. Each block follows the composable lambda
 * contract: it gets the Composer and a changed bit mask, and the whole block is skipped when
 * nothing changed and the composer allows skipping. Blocks with callbacks keep them in a
 * remembered slot so one instance survives recompositions, and each callback wraps the same
 * valueState with its own index. Blocks 1 and 20 emit a Row and a Column node by hand, and block 1
 * nests block 0 inside a card.
 */
package app.checkout

import app.coroutine.FieldValueSetter
import app.coroutine.ScreenLambdas
import app.coroutine.StateResetAction
import app.coroutine.ThemeLambdas
import app.forms.FormColors
import app.lambda.ComposableLambdas
import app.panels.PanelComposables
import app.pos.ui.ClickLambda
import app.pos.ui.PosComposables
import app.register.RegisterComposables
import app.sales.SalesComposables
import app.savedstate.IndexedLambda
import app.settlement.ComposableSingletons
import app.settlement.CreditActionLambda
import app.settlement.CreditDetailUiState
import app.shift.ShiftComposables
import app.ui.InputTransform
import app.ui.editor.AddProductUiState
import app.ui2.CalculatorKeypadKt
import cart.Cart
import compose.ui.lambdas.AppThemeLocals
import androidx.compose.material3.Typography
import compose.ui.lambdas.ButtonViews
import compose.ui.lambdas.CardViews
import compose.ui.lambdas.OutlinedTextInput
import compose.ui.lambdas.TextViews
import font.Weight
import graphics.Colors
import helper.ObjectHelper
import layout.Arrangements
import layout.ColumnPolicies
import layout.RowPolicies
import node.ComposeNodeSetters
import androidx.compose.runtime.Composer
import runtime.ComposerEmpty
import runtime.NodeUpdater
import runtime.ValueState
import shape.ButtonShapes
import strings.Messages
import support.KeyHashHelper
import ui.Alignments
import ui.ModifierCompanion
import ui.ModifierMaterializer
import w1.end
import w1.isSkipping

// Composable content blocks for several screens, chosen by caseIndex.
class SaleLambda(@JvmField val valueState: ValueState, @JvmField val caseIndex: Int) : Function2<Any?, Any?, Any?> {
    /**
     * arg1 must be a Composer and arg2 a Number, or the casts throw ClassCastException, and the
     * result is always Unit. Each block casts valueState.value to its own type: Cart in 0 and 1,
     * CreditDetailUiState in 3, AddProductUiState in 8, and String in 10, 13, 15, 16, 19 and 20.
     * An instance therefore only works when its caseIndex matches what its valueState holds.
     */
    override operator fun invoke(arg1: Any?, arg2: Any?): Any? {
        return when(this.caseIndex) {
            0 -> { 
                // The casts run before the skip check, so a wrong argument type fails even when
                // the block would have been skipped.
                val composer = arg1 as Composer
                val changed = (arg2 as Number).toInt()
                // Infix and binds tighter than !=, so this tests (changed and 3) != 2. The block
                // runs when those two bits differ from 2 or when the composer is not skipping;
                // otherwise skipToGroupEnd keeps the previous output. Example: changed = 6 gives
                // 2, so the block may skip; changed = 5 gives 1, so it always runs. Every block
                // below repeats this check.
                if(changed and 3 != 2 || !composer.isSkipping()) {
                    // The count is the plain item count as text, so an empty cart would show "0".
                    // Block 1 only nests this block when the cart has items.
                    val count = (valueState.value as Cart).items.size.toString()
                    val countStyle = (composer.consume(AppThemeLocals.typography) as Typography).labelMedium
                    TextViews.text(count,
                        androidx.compose.foundation.layout.a_2.l(ModifierCompanion, 8.0f, 2.0f), Colors.accent, 0L, Weight.emphasis,
                        0L, null, null, 0L, 0, false, 0, 0,
                        countStyle,
                        composer, 197040, 0, 65496)
                } else composer.skipToGroupEnd()
                Unit
            }
            // Lays out a Row holding the "View Items" label and, when the cart is non-empty, a
            // tinted card that shows the count from block 0.
            1 -> { 
                val composer = arg1 as Composer
                val changed = (arg2 as Number).toInt()
                if(changed and 3 != 2 || !composer.isSkipping()) {
                    // Row node emitted inline
                    val measurePolicy = RowPolicies.measurePolicy(Arrangements.rowArrangement, Alignments.rowVertical, composer, 48)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val modifier = ModifierMaterializer.materialize(ModifierCompanion, composer)
                    val factory = ComposeNodeSetters.constructor
                    composer.startReusableNode()
                    // On first composition a new node comes from the factory; on recomposition the
                    // node already in that position is reused.
                    if(composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // NodeUpdater.set pushes each value into the node through its setter, in the
                    // order measure policy, locals, key hash, modifier; block 20 uses the same
                    // order.
                    NodeUpdater.set(measurePolicy, ComposeNodeSetters.setMeasurePolicy, composer)
                    NodeUpdater.set(locals, ComposeNodeSetters.setLocals, composer)
                    val keyHashSetter = ComposeNodeSetters.setKeyHash
                    // The key hash is written only when inserting or when it differs from the
                    // remembered one, so an unchanged hash causes no update.
                    if(composer.inserting || composer.rememberedValue() != keyHash) {
                        KeyHashHelper.apply(keyHash, composer, keyHash, keyHashSetter)
                    }
                    NodeUpdater.set(modifier, ComposeNodeSetters.setModifier, composer)
                    // The label is emitted before the count card.
                    TextViews.text("View Items",
                        null, 0L, 0L, null, 0L,
                        null, null, 0L, 0, false,
                        0, 0, null, composer, 6,
                        0, 131070)
                    // A replace group wraps the conditional card so the slot layout stays
                    // consistent whether or not the card is emitted.
                    composer.startReplaceGroup(1217986620)
                    // An empty cart emits only the label, so the replace group opens and closes
                    // with nothing inside.
                    if(!(valueState.value as Cart).items.isEmpty()) {
                        // The card background is the accent color at 0.22 alpha.
                        val background = Colors.withAlpha(0.22f, Colors.accent)
                        val shape = ButtonShapes.rounded(4)
                        CardViews.card(androidx.compose.foundation.layout.a_2.n(ModifierCompanion, 8.0f, 0.0f, 0.0f, 0.0f, 14),
                            shape,
                            background,
                            0L,
                            0.0f,
                            0.0f,
                            null,
                            ComposableLambdas.remember(804350850, SaleLambda(valueState, 0), composer), composer, 12583302, 120)
                    }
                    // The first end closes the replace group opened for the card and the second
                    // closes the Row node. Swapping or dropping either one leaves the composer's
                    // groups unbalanced.
                    composer.end(false)
                    composer.end(true)
                } else composer.skipToGroupEnd()
                Unit
            }
            // Button whose click handler is SaleStateAction with index 29 and whose content is
            // closeButtonContent.
            2 -> { 
                val composer = arg1 as Composer
                val changed = (arg2 as Number).toInt()
                if(changed and 3 != 2 || !composer.isSkipping()) {
                    composer.startReplaceGroup(5004770)
                    // The handler is built only while this slot still holds ComposerEmpty.marker,
                    // and is then stored, so later recompositions get the same instance back. The
                    // remember has no key on valueState, so once stored the handler stays the one
                    // built with the first valueState seen at this slot.
                    var remembered = composer.rememberedValue()
                    if(remembered === ComposerEmpty.marker) {
                        // SaleStateAction wraps the same valueState, so the click acts on the
                        // state this block was created with.
                        remembered = SaleStateAction(valueState, 29)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as Function0<Unit>
                    // The group closes before the button is emitted, so it wraps only the
                    // remembered handler.
                    composer.end(false)
                    ButtonViews.button(onClick, null, false, null, null, null, ComposableSingletons.closeButtonContent, composer, 805306374, 510)
                } else composer.skipToGroupEnd()
                Unit
            }
            // Title text is "Settle — " joined with the customer's name.
            3 -> { 
                val composer = arg1 as Composer
                val changed = (arg2 as Number).toInt()
                if(changed and 3 != 2 || !composer.isSkipping()) {
                    // The safe call means a missing customer gives a null str, which is passed to
                    // Messages.concat, rather than throwing. The state cast still throws if
                    // valueState holds another type.
                    var str: String? = (valueState.value as CreditDetailUiState).customer?.name
                    TextViews.text(Messages.concat("Settle — ",str),
                        null, 0L, 0L, null, 0L,
                        null, null, 0L, 0, false,
                        0, 0, null, composer, 0, 0, 131070)
                } else composer.skipToGroupEnd()
                Unit
            }
            // Uses the same remembered-button pattern as block 2, with CreditActionLambda index 0
            // and actionButtonContent. Blocks 5 to 7 differ only in index and content.
            4 -> { 
                val composer = arg1 as Composer
                val changed = (arg2 as Number).toInt()
                if(changed and 3 != 2 || !composer.isSkipping()) {
                    composer.startReplaceGroup(5004770)
                    var remembered = composer.rememberedValue()
                    if(remembered === ComposerEmpty.marker) {
                        remembered = CreditActionLambda(valueState, 0)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as Function0<Unit>
                    composer.end(false)
                    ButtonViews.button(onClick, null, false, null, null, null, ComposableSingletons.actionButtonContent, composer, 805306374, 510)
                } else composer.skipToGroupEnd()
                Unit
            }
            // CreditActionLambda index 8 with PanelComposables.firstButtonContent.
            5 -> { 
                val composer = arg1 as Composer
                val changed = (arg2 as Number).toInt()
                if(changed and 3 != 2 || !composer.isSkipping()) {
                    composer.startReplaceGroup(5004770)
                    var remembered = composer.rememberedValue()
                    if(remembered === ComposerEmpty.marker) {
                        remembered = CreditActionLambda(valueState, 8)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as Function0<Unit>
                    composer.end(false)
                    ButtonViews.button(onClick, null, false, null, null, null, PanelComposables.firstButtonContent, composer, 805306374, 510)
                } else composer.skipToGroupEnd()
                Unit
            }
            // CreditActionLambda index 11 with PanelComposables.secondButtonContent.
            6 -> { 
                val composer = arg1 as Composer
                val changed = (arg2 as Number).toInt()
                if(changed and 3 != 2 || !composer.isSkipping()) {
                    composer.startReplaceGroup(5004770)
                    var remembered = composer.rememberedValue()
                    if(remembered === ComposerEmpty.marker) {
                        remembered = CreditActionLambda(valueState, 11)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as Function0<Unit>
                    composer.end(false)
                    ButtonViews.button(onClick, null, false, null, null, null, PanelComposables.secondButtonContent, composer, 805306374, 510)
                } else composer.skipToGroupEnd()
                Unit
            }
            // CreditActionLambda index 18 with PosComposables.buttonContent.
            7 -> { 
                val composer = arg1 as Composer
                val changed = (arg2 as Number).toInt()
                if(changed and 3 != 2 || !composer.isSkipping()) {
                    composer.startReplaceGroup(5004770)
                    var remembered = composer.rememberedValue()
                    if(remembered === ComposerEmpty.marker) {
                        remembered = CreditActionLambda(valueState, 18)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as Function0<Unit>
                    composer.end(false)
                    ButtonViews.button(onClick, null, false, null, null, null, PosComposables.buttonContent, composer, 805306374, 510)
                } else composer.skipToGroupEnd()
                Unit
            }
            // Warning hint for the name field, shown only while the name is blank. isBlank is true
            // for "" and for whitespace-only text such as "  "; otherwise this block emits
            // nothing.
            8 -> { 
                val composer = arg1 as Composer
                val changed = (arg2 as Number).toInt()
                if(changed and 3 != 2 || !composer.isSkipping()) {
                    if((valueState.value as AddProductUiState).name.isBlank()) {
                        TextViews.text("This field cannot be blank", null,
                            Colors.warning, 0L, null, 0L,
                            null, null, 0L, 0, false,
                            0, 0, null, composer, 390,
                            0, 131066)
                    }
                } else composer.skipToGroupEnd()
                Unit
            }
            // ClickLambda index 21 with ShiftComposables.firstButtonContent. Blocks 11, 12 and 14
            // use indexes 22, 23 and 24 with the second, third and fourth contents.
            9 -> { 
                val composer = arg1 as Composer
                val changed = (arg2 as Number).toInt()
                if(changed and 3 != 2 || !composer.isSkipping()) {
                    composer.startReplaceGroup(5004770)
                    var remembered = composer.rememberedValue()
                    if(remembered === ComposerEmpty.marker) {
                        remembered = ClickLambda(valueState, 21)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as Function0<Unit>
                    composer.end(false)
                    ButtonViews.button(onClick, null, false, null, null, null, ShiftComposables.firstButtonContent, composer, 805306374, 510)
                } else composer.skipToGroupEnd()
                Unit
            }
            // Text field bound to the String in valueState, labelled by firstFieldLabel and given
            // InputTransform(3, 123).
            10 -> { 
                val composer = arg1 as Composer
                val changed = (arg2 as Number).toInt()
                if(changed and 3 != 2 || !composer.isSkipping()) {
                    // The field displays only what valueState holds, so typed text appears only
                    // after the remembered AnimationFrameListener writes it back and recomposition
                    // runs.
                    val value = valueState.value as String
                    composer.startReplaceGroup(5004770)
                    var remembered = composer.rememberedValue()
                    if(remembered === ComposerEmpty.marker) {
                        remembered = AnimationFrameListener(valueState, 25)
                        composer.updateRememberedValue(remembered)
                    }
                    val onValueChange = remembered as Function1<String, Unit>
                    composer.end(false)
                    OutlinedTextInput.field(value,
                        onValueChange,
                        null,
                        false,
                        false,
                        null,
                        ShiftComposables.firstFieldLabel,
                        null, null, false, null, InputTransform(3, 123), null, false, 0, 0, null, null, composer, 1572912, 196608, 8355772)
                } else composer.skipToGroupEnd()
                Unit
            }
            // ClickLambda index 22 with secondButtonContent.
            11 -> { 
                val composer = arg1 as Composer
                val changed = (arg2 as Number).toInt()
                if(changed and 3 != 2 || !composer.isSkipping()) {
                    composer.startReplaceGroup(5004770)
                    var remembered = composer.rememberedValue()
                    if(remembered === ComposerEmpty.marker) {
                        remembered = ClickLambda(valueState, 22)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as Function0<Unit>
                    composer.end(false)
                    ButtonViews.button(onClick, null, false, null, null, null, ShiftComposables.secondButtonContent, composer, 805306374, 510)
                } else composer.skipToGroupEnd()
                Unit
            }
            // ClickLambda index 23 with thirdButtonContent.
            12 -> { 
                val composer = arg1 as Composer
                val changed = (arg2 as Number).toInt()
                if(changed and 3 != 2 || !composer.isSkipping()) {
                    composer.startReplaceGroup(5004770)
                    var remembered = composer.rememberedValue()
                    if(remembered === ComposerEmpty.marker) {
                        remembered = ClickLambda(valueState, 23)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as Function0<Unit>
                    composer.end(false)
                    ButtonViews.button(onClick, null, false, null, null, null, ShiftComposables.thirdButtonContent, composer, 805306374, 510)
                } else composer.skipToGroupEnd()
                Unit
            }
            // Like block 10, but with AnimationFrameListener index 29, secondFieldLabel and no
            // input transform.
            13 -> { 
                val composer = arg1 as Composer
                val changed = (arg2 as Number).toInt()
                if(changed and 3 != 2 || !composer.isSkipping()) {
                    val value = valueState.value as String
                    composer.startReplaceGroup(5004770)
                    var remembered = composer.rememberedValue()
                    if(remembered === ComposerEmpty.marker) {
                        remembered = AnimationFrameListener(valueState, 29)
                        composer.updateRememberedValue(remembered)
                    }
                    val onValueChange = remembered as Function1<String, Unit>
                    composer.end(false)
                    OutlinedTextInput.field(value,
                        onValueChange,
                        null,
                        false,
                        false,
                        null,
                        ShiftComposables.secondFieldLabel,
                        null, null, false, null, null, null, false, 0, 0, null, null, composer, 1572912, 0, 8388540)
                } else composer.skipToGroupEnd()
                Unit
            }
            // ClickLambda index 24 with fourthButtonContent.
            14 -> { 
                val composer = arg1 as Composer
                val changed = (arg2 as Number).toInt()
                if(changed and 3 != 2 || !composer.isSkipping()) {
                    composer.startReplaceGroup(5004770)
                    var remembered = composer.rememberedValue()
                    if(remembered === ComposerEmpty.marker) {
                        remembered = ClickLambda(valueState, 24)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as Function0<Unit>
                    composer.end(false)
                    ButtonViews.button(onClick, null, false, null, null, null, ShiftComposables.fourthButtonContent, composer, 805306374, 510)
                } else composer.skipToGroupEnd()
                Unit
            }
            // A field like block 10, but it passes the value named fillWidth as a modifier, uses
            // FieldValueSetter index 0 as the change handler and ThemeLambdas.actionLambda as the
            // label, and puts true in the later boolean slot. Blocks 16 and 19 repeat this with
            // indexes 2 and 3.
            15 -> { 
                val composer = arg1 as Composer
                val changed = (arg2 as Number).toInt()
                if(changed and 3 != 2 || !composer.isSkipping()) {
                    val value = valueState.value as String
                    val fillWidth = androidx.compose.foundation.layout.c_2.a
                    composer.startReplaceGroup(5004770)
                    var remembered = composer.rememberedValue()
                    if(remembered === ComposerEmpty.marker) {
                        remembered = FieldValueSetter(valueState, 0)
                        composer.updateRememberedValue(remembered)
                    }
                    val onValueChange = remembered as Function1<String, Unit>
                    composer.end(false)
                    OutlinedTextInput.field(value,
                        onValueChange,
                        fillWidth,
                        false,
                        false,
                        null,
                        ThemeLambdas.actionLambda,
                        null, null, false, null, null, null, true, 0, 0, null, null, composer, 1573296, 12582912, 8257464)
                } else composer.skipToGroupEnd()
                Unit
            }
            // FieldValueSetter index 2 with screenFieldLambda as the label.
            16 -> { 
                val composer = arg1 as Composer
                val changed = (arg2 as Number).toInt()
                if(changed and 3 != 2 || !composer.isSkipping()) {
                    val value = valueState.value as String
                    val fillWidth = androidx.compose.foundation.layout.c_2.a
                    composer.startReplaceGroup(5004770)
                    var remembered = composer.rememberedValue()
                    if(remembered === ComposerEmpty.marker) {
                        remembered = FieldValueSetter(valueState, 2)
                        composer.updateRememberedValue(remembered)
                    }
                    val onValueChange = remembered as Function1<String, Unit>
                    composer.end(false)
                    OutlinedTextInput.field(value,
                        onValueChange,
                        fillWidth,
                        false,
                        false,
                        null,
                        ScreenLambdas.screenFieldLambda,
                        null, null, false, null, null, null, true, 0, 0, null, null, composer, 1573296, 12582912, 8257464)
                } else composer.skipToGroupEnd()
                Unit
            }
            // Uses compactButton rather than button, with ClickLambda index 25 and
            // screenHeaderLambda as content.
            17 -> { 
                val composer = arg1 as Composer
                val changed = (arg2 as Number).toInt()
                if(changed and 3 != 2 || !composer.isSkipping()) {
                    composer.startReplaceGroup(5004770)
                    var remembered = composer.rememberedValue()
                    if(remembered === ComposerEmpty.marker) {
                        remembered = ClickLambda(valueState, 25)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as Function0<Unit>
                    composer.end(false)
                    // compactButton takes onClick, two nulls and a false, then the content.
                    ButtonViews.compactButton(onClick,
                        null,
                        false,
                        null,
                        ScreenLambdas.screenHeaderLambda,
                        composer, 196614, 30)
                } else composer.skipToGroupEnd()
                Unit
            }
            // ClickLambda index 28 with screenButtonLambda.
            18 -> { 
                val composer = arg1 as Composer
                val changed = (arg2 as Number).toInt()
                if(changed and 3 != 2 || !composer.isSkipping()) {
                    composer.startReplaceGroup(5004770)
                    var remembered = composer.rememberedValue()
                    if(remembered === ComposerEmpty.marker) {
                        remembered = ClickLambda(valueState, 28)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as Function0<Unit>
                    composer.end(false)
                    ButtonViews.button(onClick, null, false, null, null, null, ScreenLambdas.screenButtonLambda, composer, 805306374, 510)
                } else composer.skipToGroupEnd()
                Unit
            }
            // FieldValueSetter index 3 with screenBodyLambda as the label.
            19 -> { 
                val composer = arg1 as Composer
                val changed = (arg2 as Number).toInt()
                if(changed and 3 != 2 || !composer.isSkipping()) {
                    val value = valueState.value as String
                    val fillWidth = androidx.compose.foundation.layout.c_2.a
                    composer.startReplaceGroup(5004770)
                    var remembered = composer.rememberedValue()
                    if(remembered === ComposerEmpty.marker) {
                        remembered = FieldValueSetter(valueState, 3)
                        composer.updateRememberedValue(remembered)
                    }
                    val onValueChange = remembered as Function1<String, Unit>
                    composer.end(false)
                    OutlinedTextInput.field(value,
                        onValueChange,
                        fillWidth,
                        false,
                        false,
                        null,
                        ScreenLambdas.screenBodyLambda,
                        null, null, false, null, null, null, true, 0, 0, null, null, composer, 1573296, 12582912, 8257464)
                } else composer.skipToGroupEnd()
                Unit
            }
            // Lays out a Column with a label, a calculator display of the String in valueState,
            // and a keypad whose handlers all wrap that same valueState.
            20 -> { 
                val composer = arg1 as Composer
                val changed = (arg2 as Number).toInt()
                if(changed and 3 != 2 || !composer.isSkipping()) {
                    // Column node emitted inline
                    val measurePolicy = ColumnPolicies.measurePolicy(Arrangements.columnArrangement, Alignments.columnHorizontal, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val modifier = ModifierMaterializer.materialize(ModifierCompanion, composer)
                    val factory = ComposeNodeSetters.constructor
                    composer.startReusableNode()
                    if(composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(measurePolicy, ComposeNodeSetters.setMeasurePolicy, composer)
                    NodeUpdater.set(locals, ComposeNodeSetters.setLocals, composer)
                    val keyHashSetter = ComposeNodeSetters.setKeyHash
                    // Same key-hash rule as block 1: the hash is written only when inserting or
                    // when it has changed.
                    if(composer.inserting || composer.rememberedValue() != keyHash) {
                        KeyHashHelper.apply(keyHash, composer, keyHash, keyHashSetter)
                    }
                    NodeUpdater.set(modifier, ComposeNodeSetters.setModifier, composer)
                    val labelStyle = (composer.consume(AppThemeLocals.typography) as Typography).labelMedium
                    // The label text is fixed and styled with labelMedium in
                    // FormColors.labelColor.
                    TextViews.text("Starting cash amount", null, FormColors.labelColor, 0L, null, 0L,
                        null, null, 0L, 0, false, 0, 0, labelStyle,
                        composer, 384, 0, 65530)
                    // The display shows this string, so key presses appear only once their
                    // handlers update valueState.
                    val value = valueState.value as String
                    // A separate group key holds the display's click handler.
                    composer.startReplaceGroup(1849434622)
                    // rememberedValue reads the slot at the start of the new group; the empty
                    // marker means nothing is stored yet.
                    var remembered = composer.rememberedValue()
                    // The marker is read once and reused for all five comparisons in this block.
                    val empty = ComposerEmpty.marker
                    if(remembered === empty) {
                        // IndexedLambda(20) captures no valueState, unlike the keypad handlers
                        // below.
                        remembered = IndexedLambda(20)
                        composer.updateRememberedValue(remembered)
                    }
                    val onDisplayClick = remembered as Function0<Unit>
                    composer.end(false)
                    CalculatorKeypadKt.display(value, true, onDisplayClick,
                        androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.c_2.a, 0.0f,
                            4.0f, 0.0f, 8.0f, 5), 0, composer, 3504, 16)
                    // One group holds four remembered slots in a fixed order: the key handler,
                    // then three StateResetAction instances with indexes 8, 9 and 10. Each
                    // remember reads the next slot. Reordering them, or skipping one on some
                    // compositions, would hand back an object of the wrong kind, so a cast would
                    // throw or the wrong action would run.
                    composer.startReplaceGroup(5004770)
                    var rememberedKey = composer.rememberedValue()
                    if(rememberedKey === empty) {
                        // The key handler is FieldValueSetter index 5, the same setter type that
                        // blocks 15, 16 and 19 use for their fields.
                        rememberedKey = FieldValueSetter(valueState, 5)
                        composer.updateRememberedValue(rememberedKey)
                    }
                    val keyHandler = rememberedKey as Function1<String, Unit>
                    // The result of nextRemembered is tested against the same empty marker, so it
                    // serves as the remembered value of the next slot.
                    var rememberedFirst = ObjectHelper.nextRemembered(5004770, composer, false)
                    if(rememberedFirst === empty) {
                        rememberedFirst = StateResetAction(valueState, 8)
                        composer.updateRememberedValue(rememberedFirst)
                    }
                    val firstAction = rememberedFirst as Function0<Unit>
                    var rememberedSecond = ObjectHelper.nextRemembered(5004770, composer, false)
                    if(rememberedSecond === empty) {
                        rememberedSecond = StateResetAction(valueState, 9)
                        composer.updateRememberedValue(rememberedSecond)
                    }
                    val secondAction = rememberedSecond as Function0<Unit>
                    var rememberedThird = ObjectHelper.nextRemembered(5004770, composer, false)
                    if(rememberedThird === empty) {
                        rememberedThird = StateResetAction(valueState, 10)
                        composer.updateRememberedValue(rememberedThird)
                    }
                    val thirdAction = rememberedThird as Function0<Unit>
                    // Closes the shared group before the keypad is emitted.
                    composer.end(false)
                    // The keypad receives the key handler and the three reset actions; its fifth
                    // argument is left null.
                    CalculatorKeypadKt.keypad(keyHandler, firstAction, secondAction, thirdAction, null, composer, 3510)
                    // Closes the Column node opened by startReusableNode.
                    composer.end(true)
                } else composer.skipToGroupEnd()
                Unit
            }
            // StateResetAction index 22 with RegisterComposables.buttonContent.
            21 -> { 
                val composer = arg1 as Composer
                val changed = (arg2 as Number).toInt()
                if(changed and 3 != 2 || !composer.isSkipping()) {
                    composer.startReplaceGroup(5004770)
                    var remembered = composer.rememberedValue()
                    if(remembered === ComposerEmpty.marker) {
                        remembered = StateResetAction(valueState, 22)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as Function0<Unit>
                    composer.end(false)
                    ButtonViews.button(onClick, null, false, null, null, null, RegisterComposables.buttonContent, composer, 805306374, 510)
                } else composer.skipToGroupEnd()
                Unit
            }
            else -> {
                // Every caseIndex not matched above, including negatives and values over 21, lands
                // here: a button with StateResetAction index 27 and
                // SalesComposables.buttonContent.
                val composer = arg1 as Composer
                val changed = (arg2 as Number).toInt()
                if(changed and 3 != 2 || !composer.isSkipping()) {
                    composer.startReplaceGroup(5004770)
                    var remembered = composer.rememberedValue()
                    if(remembered === ComposerEmpty.marker) {
                        remembered = StateResetAction(valueState, 27)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as Function0<Unit>
                    composer.end(false)
                    ButtonViews.button(onClick, null, false, null, null, null, SalesComposables.buttonContent, composer, 805306374, 510)
                } else composer.skipToGroupEnd()
                Unit
            }
        }
    }
}
