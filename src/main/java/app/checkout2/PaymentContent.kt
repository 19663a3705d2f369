/*
 * Renders one of several Compose UI fragments from a single function object. A constructor fixes
 * an integer variant and fills four untyped slots, and each invoke call casts those slots back to
 * the types its branch needs and emits that fragment. The branches draw a payment submit button, a
 * phone-and-method payment form, a branded top bar, two amount/mode/reference forms, a two-field
 * lookup form, editor and dismiss buttons, and two lazy lists. Every branch first checks the
 * change flags and skips when nothing changed. Otherwise it caches its click or content callbacks
 * in the composer's slot table so they survive recomposition. Because the slots are shared across
 * variants, the constructor that built an instance decides which casts in invoke succeed; pairing
 * a variant with the wrong slot layout fails with a ClassCastException during composition.
 */
package app.checkout2

import composition.CompositionKeys
import details.DetailComposables
import details.DetailController
import details.DetailViewModel
import editor.EditorComposables
import editor.EditorEntry
import editor.EditorItem
import editor.EditorViewModel
import gateway.GatewayConfig
import graphics.ColorValues
import kotlin.text.StringsKt
import lambdas.ComposableLambdas
import layout.Arrangements
import layout.ColumnLayouts
import layout.RowLayouts
import lists.LazyLists
import lookup.LookupComposables
import lookup.LookupUiState
import lookup.LookupViewModel
import material.Buttons
import material.Chips
import material.HostState
import material.TextFields
import material.Texts
import material.TopBarDefaults
import material.TopBars
import material.Typography
import material.TypographyLocals
import node.UiNodeOps
import androidx.compose.runtime.Composer
import runtime.Composers
import runtime.SnapshotMutableState
import runtime.State
import runtime.Updaters
import screens.LabelText
import screens.LazyListContent
import screens.NavigationIconContent
import screens.TextChangeAction
import screens.TopBarActions
import settlement.PaymentFormState
import settlement.SettlementComposables
import settlement.SettlementState
import textinput.KeyboardConfig
import theme.Palette
import ui.Alignments
import ui.ComposedModifiers
import androidx.compose.ui.Modifier
import ui.ModifierCompanion
import w1.end
import w1.isSkipping

// Composable content shared by several screens; [variant] selects which body is run.
class PaymentContent : Function2<Any?, Any?, Any?> {
    /**
     * Branch selector, read once per invoke. Values 0 to 9 each have their own branch. Any other
     * value, including the 10 set by the Modifier constructor, falls to the final lazy-list
     * branch.
     */
    @JvmField
    val variant: Int

    /**
     * The four slots subject, target, input and extra mean different things per variant. For
     * example, subject is the PaymentState in variants 0 and 1 but the title string in variant 2.
     * Each branch casts them itself, so their meaning is fixed only by the pairing of constructor
     * and branch.
     */
    @JvmField
    val subject: Any?

    @JvmField
    val target: Any?

    @JvmField
    val input: Any?

    @JvmField
    val extra: Any?

    constructor(
        paymentState: PaymentState,
        gateway: GatewayConfig,
        phoneState: SnapshotMutableState,
        methodState: SnapshotMutableState,
    ) {
        // Variant 1 is the phone payment form. This assignment order gives the layout its branch
        // casts: subject is the PaymentState, target the GatewayConfig, input the phone text state
        // and extra the selected-method state.
        variant = 1
        subject = paymentState
        target = gateway
        input = phoneState
        extra = methodState
    }

    /**
     * composerValue must be a Composer and flags a Number, because every branch casts both without
     * checking. The result is always Unit; the visible work is the UI emitted into the composer,
     * so callers use this only for its side effects.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerValue: Any?, flags: Any?): Any? {
        // Alignments and the Modifier companion are read before the branch so the column and row
        // branches can share them; branches that lay out no column or row never use them.
        val rowAlignment = Alignments.rowAlignment
        val columnAlignment = Alignments.columnAlignment
        val modifierCompanion = ModifierCompanion.instance
        // Composers.empty is the value rememberedValue returns for a slot that was never written.
        // Each branch compares against it by identity to know when a callback has to be created
        // for the first time rather than reused.
        val empty = Composers.empty
        when (variant) {
            // Variant 0 emits a single submit button. Its click action captures the submit
            // callback and both states, and its label content is built from the PaymentState.
            0 -> {
                val composer = composerValue as Composer
                val changedFlags = (flags as Number).toInt()
                val paymentState = subject as PaymentState
                val phoneState = input as SnapshotMutableState
                val onSubmit = target as Function2<*, *, *>
                // Skip rule shared by every branch: when the two low flag bits equal 2 and the
                // composer allows skipping, nothing is emitted and the previous output stays. For
                // example, flags 6 gives 6 and 3 = 2, so it may skip; flags 1 gives 1, so it must
                // recompose.
                if ((changedFlags and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The replace group wraps the remembered click action so its slot keeps the
                    // same position on every pass. The group must be closed by the end(false) that
                    // follows, before the button is emitted, or later slots would be misread.
                    composer.startReplaceGroup(-1746271574)
                    // onSubmit is the only key. phoneState and resultState are captured by
                    // reference, so changes to their values reach the action without rebuilding
                    // it.
                    val changed = composer.changed(onSubmit)
                    val resultState = extra as SnapshotMutableState
                    var onClick = composer.rememberedValue()
                    // A new SubmitAction is stored only on first composition or when onSubmit
                    // changed; otherwise the cached instance is reused, keeping the button's click
                    // parameter stable between recompositions.
                    if (changed || onClick === empty) {
                        onClick = SubmitAction(onSubmit, phoneState, resultState, 0)
                        composer.updateRememberedValue(onClick)
                    }
                    val onClickAction = onClick as () -> Unit
                    composer.end(false)
                    // The button is enabled only when the payment is not busy and the phone text
                    // has a non-whitespace character. For example, "0712" enables it, while "" or
                    // "   " disables it. The label is remembered under its own key and reads the
                    // same PaymentState.
                    Buttons.button(
                        onClickAction, null, !paymentState.busy && !(phoneState.value as String).isBlank(), null, null,
                        null, null, null,
                        ComposableLambdas.remember(-1559063436, SubmitButtonContent(paymentState, 0), composer),
                        composer, 805306368, 506,
                    )
                }
            }
            // Variant 1 lays out a vertical column containing a phone field, a row of
            // payment-method chips, a status line and an optional test-mode caption.
            1 -> {
                val composer = composerValue as Composer
                if (((flags as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The same 8f spacing is used for the outer column and for the inner chip row.
                    val spacing = 8f
                    val columnArrangement = Arrangements.spacedBy(spacing)
                    val paymentState = subject as PaymentState
                    val busy = paymentState.busy
                    val gateway = target as GatewayConfig
                    val phoneState = input as SnapshotMutableState
                    val methodState = extra as SnapshotMutableState
                    // The node is set up in a fixed order. Measure policy, key hash, composition
                    // locals and modifier are read before the node starts. Then the node is
                    // created or reused, and then each setter is applied to it.
                    val columnPolicy = ColumnLayouts.columnMeasurePolicy(columnArrangement, columnAlignment, composer, 6)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = ComposedModifiers.materialize(modifierCompanion, composer)
                    val nodeFactory = UiNodeOps.nodeConstructor
                    // This reusable node stays open until the final end(true) of the branch. It
                    // encloses the phone field, the chip row, the status text and the caption,
                    // which is how they become children of the column.
                    composer.startReusableNode()
                    // On first insertion a new node is built from the factory; on later passes the
                    // node already in place is reused, so only changed properties are updated.
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = UiNodeOps.setMeasurePolicy
                    Updaters.set(columnPolicy, setMeasurePolicy, composer)
                    val setLocals = UiNodeOps.setCompositionLocals
                    Updaters.set(columnLocals, setLocals, composer)
                    val setKeyHash = UiNodeOps.setCompositeKeyHash
                    // The composite key hash is written only when inserting or when the remembered
                    // hash differs, so unchanged recompositions avoid a redundant node update.
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        CompositionKeys.applyKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = UiNodeOps.setModifier
                    Updaters.set(columnModifier, setModifier, composer)
                    val phone = phoneState.value as String
                    // enabled comes only from busy, so the phone field and every method chip are
                    // disabled together while a payment is in progress.
                    val enabled = !busy
                    val keyboard = KeyboardConfig(4, 123)
                    val fillWidth = androidx.compose.foundation.layout.c_2.a
                    // The phone change callback is remembered with no key. It is created once and
                    // kept for the life of this slot, because it writes only into phoneState,
                    // which this instance never swaps.
                    composer.startReplaceGroup(5004770)
                    var onPhoneChange = composer.rememberedValue()
                    if (onPhoneChange === empty) {
                        onPhoneChange = TextChangeAction(phoneState, 7)
                        composer.updateRememberedValue(onPhoneChange)
                    }
                    val onValueChange = onPhoneChange as (String) -> Unit
                    composer.end(false)
                    // The field shows the current phone value and sends edits through the
                    // remembered callback into phoneState. Because phone was read from that state
                    // during composition, the next recomposition shows the new text.
                    TextFields.outlinedTextField(
                        phone, onValueChange, fillWidth, enabled, false, null, PaymentComposables.phoneLabel,
                        PaymentComposables.phonePlaceholder, null, false, null, keyboard, null, true,
                        0, 0, null, null, composer, 14156208, 12779520, 8224560,
                    )
                    // The chip row is opened as a child node inside the column. It reuses the same
                    // node factory and setters, with its own policy, key hash, locals and
                    // modifier.
                    val rowPolicy = RowLayouts.rowMeasurePolicy(Arrangements.spacedBy(spacing), rowAlignment, composer, 6)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowModifier = ComposedModifiers.materialize(modifierCompanion, composer)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updaters.set(rowPolicy, setMeasurePolicy, composer)
                    Updaters.set(rowLocals, setLocals, composer)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        CompositionKeys.applyKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    Updaters.set(rowModifier, setModifier, composer)
                    // This group surrounds the chip loop and is closed right after it. As a
                    // result, a gateway method list that grows or shrinks between passes does not
                    // shift the slots of the status text and caption that follow.
                    composer.startReplaceGroup(-1837386924)
                    // One chip is emitted per gateway method, in list order; an empty list leaves
                    // the row empty.
                    for (method in gateway.methods as List<String>) {
                        // Selection is plain string equality. For example, with methodState "card"
                        // and methods ["cash", "card"], only the second chip is selected.
                        val selected = methodState.value as String == method
                        val chipEnabled = !busy
                        composer.startReplaceGroup(-1633490746)
                        // Each chip's click action is keyed on its method string. If the list
                        // reorders, a chip at the same position rebuilds its action for the new
                        // method instead of keeping the old one.
                        val changed = composer.changed(method)
                        var onSelect = composer.rememberedValue()
                        if (changed || onSelect === empty) {
                            onSelect = SelectOptionAction(method, methodState, 0)
                            composer.updateRememberedValue(onSelect)
                        }
                        val onClick = onSelect as () -> Unit
                        composer.end(false)
                        Chips.filterChip(
                            selected, onClick, ComposableLambdas.remember(-227047992, LabelText(method, 3), composer),
                            null, chipEnabled, null, null, null, null, composer, 384, 4072,
                        )
                    }
                    // Close order mirrors open order: first the loop group, then the row node with
                    // end(true). The column node stays open for the status line.
                    composer.end(false)
                    composer.end(true)
                    // A null status falls back to the fixed approval sentence, so some text is
                    // always shown under the chips.
                    val status = paymentState.status
                    val statusText = status ?: "The customer approves the payment on their phone."
                    val typographyLocal = TypographyLocals.localTypography
                    Texts.text(
                        statusText, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        (composer.consume(typographyLocal) as Typography).bodyMedium, composer, 0, 0, 65534,
                    )
                    // The test-mode caption sits in its own group so that adding or removing it
                    // does not disturb other slots. The end(false) after it closes this group, and
                    // the end(true) that follows closes the column node.
                    composer.startReplaceGroup(-436541857)
                    // The caption is emitted in Palette.caution only when the check of
                    // gateway.environment against "sandbox" passes; otherwise the group stays
                    // empty.
                    if (StringsKt.v(gateway.environment, "sandbox")) {
                        val captionStyle = (composer.consume(typographyLocal) as Typography).smallStyle
                        Texts.text(
                            "Test mode \u2014 no real money moves.", null, Palette.caution, 0L, null, 0L, null, null,
                            0L, 0, false, 0, 0, captionStyle, composer, 390, 0, 65530,
                        )
                    }
                    composer.end(false)
                    composer.end(true)
                }
            }
            // Variant 2 draws the branded top bar. Its title comes from subject, its navigation
            // icon from input, and its actions from target and extra, as set by the title
            // constructor.
            2 -> {
                val composer = composerValue as Composer
                if (((flags as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Title, navigation icon and actions are each stored as a remembered
                    // composable lambda under its own key, so the bar gets stable content
                    // parameters across recompositions.
                    val title = ComposableLambdas.remember(311800349, LabelText(subject as String, 4), composer)
                    val navigationIcon = ComposableLambdas.remember(
                        76526811, NavigationIconContent(5, input as Function0<*>), composer,
                    )
                    val actions = ComposableLambdas.remember(
                        -758742638, TopBarActions(3, target as Function2<*, *, *>, extra as Function0<*>), composer,
                    )
                    val barHeight = TopBarDefaults.defaultHeight
                    // The container takes Palette.brand, and one content colour is passed for all
                    // three remaining colour slots, so title, icon and actions share the same
                    // colour.
                    val containerColor = Palette.brand
                    val contentColor = ColorValues.contentColor
                    TopBars.topBar(
                        title, null, navigationIcon, actions, 0.0f, null,
                        TopBarDefaults.colors(containerColor, contentColor, contentColor, contentColor, composer, 2),
                        composer, 3462, 178,
                    )
                }
            }
            // Variant 3 is the payment form: an amount field, a row of payment-mode chips and a
            // reference field, in a column spaced by 6f. Its slots come from the all-state
            // constructor's non-5 mapping.
            3 -> {
                val composer = composerValue as Composer
                if (((flags as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val spacing = 6f
                    val columnArrangement = Arrangements.spacedBy(spacing)
                    // The form state is only read here, never written, so it is cast to the
                    // read-only State view.
                    val amountState = input as SnapshotMutableState
                    val formState: State = extra as SnapshotMutableState
                    val modeState = target as SnapshotMutableState
                    val referenceState = subject as SnapshotMutableState
                    val columnPolicy = ColumnLayouts.columnMeasurePolicy(columnArrangement, columnAlignment, composer, 6)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = ComposedModifiers.materialize(modifierCompanion, composer)
                    val nodeFactory = UiNodeOps.nodeConstructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = UiNodeOps.setMeasurePolicy
                    Updaters.set(columnPolicy, setMeasurePolicy, composer)
                    val setLocals = UiNodeOps.setCompositionLocals
                    Updaters.set(columnLocals, setLocals, composer)
                    val setKeyHash = UiNodeOps.setCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        CompositionKeys.applyKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = UiNodeOps.setModifier
                    Updaters.set(columnModifier, setModifier, composer)
                    val amount = amountState.value as String
                    val keyboard = KeyboardConfig(9, 123)
                    val fillWidth = androidx.compose.foundation.layout.c_2.a
                    // The amount change callback is created once and then reused, writing every
                    // edit into amountState.
                    composer.startReplaceGroup(5004770)
                    var onAmountChange = composer.rememberedValue()
                    if (onAmountChange === empty) {
                        onAmountChange = TextChangeAction(amountState, 9)
                        composer.updateRememberedValue(onAmountChange)
                    }
                    val onValueChange = onAmountChange as (String) -> Unit
                    composer.end(false)
                    TextFields.outlinedTextField(
                        amount, onValueChange, fillWidth, false, false, null, SettlementComposables.paymentAmountLabel,
                        null, null, false, null, keyboard, null, true, 0, 0, null, null, composer,
                        1573296, 12779520, 8224696,
                    )
                    val rowPolicy = RowLayouts.rowMeasurePolicy(Arrangements.spacedBy(spacing), rowAlignment, composer, 6)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowModifier = ComposedModifiers.materialize(modifierCompanion, composer)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updaters.set(rowPolicy, setMeasurePolicy, composer)
                    Updaters.set(rowLocals, setLocals, composer)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        CompositionKeys.applyKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    Updaters.set(rowModifier, setModifier, composer)
                    // Payment modes come from the current PaymentFormState. An empty list is
                    // replaced by a single "cash" option, so at least one chip always appears. For
                    // example, [] gives one "cash" chip, while ["cash", "card"] gives two.
                    val modes = (formState.value as PaymentFormState).modes
                    val options = if (modes.isEmpty()) listOf("cash") else modes
                    composer.startReplaceGroup(-698398236)
                    for (mode in options as List<String>) {
                        // A chip is selected when modeState's string equals its mode. Clicking a
                        // chip runs its SelectOptionAction, which is rebuilt whenever the mode at
                        // that position changes.
                        val selected = modeState.value as String == mode
                        composer.startReplaceGroup(-1633490746)
                        val changed = composer.changed(mode)
                        var onSelect = composer.rememberedValue()
                        if (changed || onSelect === empty) {
                            onSelect = SelectOptionAction(mode, modeState, 1)
                            composer.updateRememberedValue(onSelect)
                        }
                        val onClick = onSelect as () -> Unit
                        composer.end(false)
                        Chips.filterChip(
                            selected, onClick, ComposableLambdas.remember(-1176005529, LabelText(mode, 9), composer),
                            null, false, null, null, null, null, composer, 384, 4088,
                        )
                    }
                    // Loop group and row node are closed in that order, so the reference field
                    // that follows lands directly in the column.
                    composer.end(false)
                    composer.end(true)
                    val reference = referenceState.value as String
                    val referenceWidth = androidx.compose.foundation.layout.c_2.a
                    // The reference callback is keyless, like the amount callback. It is created
                    // once and writes into referenceState.
                    composer.startReplaceGroup(5004770)
                    var onReferenceChange = composer.rememberedValue()
                    if (onReferenceChange === empty) {
                        onReferenceChange = TextChangeAction(referenceState, 10)
                        composer.updateRememberedValue(onReferenceChange)
                    }
                    val onReferenceValueChange = onReferenceChange as (String) -> Unit
                    composer.end(false)
                    TextFields.outlinedTextField(
                        reference, onReferenceValueChange, referenceWidth, false, false, null,
                        SettlementComposables.paymentReferenceLabel, null, null, false, null, null, null, false,
                        0, 0, null, null, composer, 1573296, 0, 8388536,
                    )
                    // Closes the column node opened at the top of the branch; the row was already
                    // closed after the chip loop.
                    composer.end(true)
                }
            }
            // Variant 4 shows a lazy list with 8f spacing between items. The item content is built
            // from the list state, the selection callback and the input state.
            4 -> {
                val composer = composerValue as Composer
                val changedFlags = (flags as Number).toInt()
                val onSelect = extra as Function1<*, *>
                val listState = subject as State
                if ((changedFlags and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // target must be a Modifier. It is passed with 12f to a_2.k, and the result
                    // becomes the list's modifier.
                    val listModifier = androidx.compose.foundation.layout.a_2.k(target as Modifier, 12f)
                    val itemArrangement = Arrangements.spacedBy(8f)
                    composer.startReplaceGroup(-1746271574)
                    // The non-short-circuit or makes both changed calls run on every pass, so the
                    // composer records both keys even when the first one already reports a change.
                    val changed = composer.changed(listState) or composer.changed(onSelect)
                    val inputState = input as SnapshotMutableState
                    var listContent = composer.rememberedValue()
                    if (changed || listContent === empty) {
                        // The list content is rebuilt only when listState or onSelect changes.
                        // inputState is captured when the content is built and is not part of the
                        // key.
                        listContent = LazyListContent(listState, onSelect, inputState)
                        composer.updateRememberedValue(listContent)
                    }
                    val content = listContent as (Any?) -> Unit
                    composer.end(false)
                    LazyLists.lazyColumn(
                        listModifier, null, null, itemArrangement, null, null, false, null, content, composer,
                        24576, 494,
                    )
                }
            }
            // Variant 5 is the settlement form. It has the same amount/mode/reference layout as
            // variant 3 but reads modes from SettlementState and adds a fixed note at the end. Its
            // slots come from the all-state constructor's variant-5 mapping.
            5 -> {
                val composer = composerValue as Composer
                if (((flags as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val spacing = 6f
                    val columnArrangement = Arrangements.spacedBy(spacing)
                    val amountState = input as SnapshotMutableState
                    val settlementState = target as State
                    val modeState = extra as SnapshotMutableState
                    val referenceState = subject as SnapshotMutableState
                    val columnPolicy = ColumnLayouts.columnMeasurePolicy(columnArrangement, columnAlignment, composer, 6)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = ComposedModifiers.materialize(modifierCompanion, composer)
                    val nodeFactory = UiNodeOps.nodeConstructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = UiNodeOps.setMeasurePolicy
                    Updaters.set(columnPolicy, setMeasurePolicy, composer)
                    val setLocals = UiNodeOps.setCompositionLocals
                    Updaters.set(columnLocals, setLocals, composer)
                    val setKeyHash = UiNodeOps.setCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        CompositionKeys.applyKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = UiNodeOps.setModifier
                    Updaters.set(columnModifier, setModifier, composer)
                    val amount = amountState.value as String
                    val keyboard = KeyboardConfig(9, 123)
                    val fillWidth = androidx.compose.foundation.layout.c_2.a
                    composer.startReplaceGroup(5004770)
                    var onAmountChange = composer.rememberedValue()
                    if (onAmountChange === empty) {
                        // Each remembered text callback here gets its own TextChangeAction
                        // selector, distinct from those of the payment form, so the two forms keep
                        // separate actions even though their layouts match.
                        onAmountChange = TextChangeAction(amountState, 11)
                        composer.updateRememberedValue(onAmountChange)
                    }
                    val onValueChange = onAmountChange as (String) -> Unit
                    composer.end(false)
                    TextFields.outlinedTextField(
                        amount, onValueChange, fillWidth, false, false, null,
                        SettlementComposables.settlementAmountLabel, null, null, false, null, keyboard, null, true,
                        0, 0, null, null, composer, 1573296, 12779520, 8224696,
                    )
                    val rowPolicy = RowLayouts.rowMeasurePolicy(Arrangements.spacedBy(spacing), rowAlignment, composer, 6)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowModifier = ComposedModifiers.materialize(modifierCompanion, composer)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updaters.set(rowPolicy, setMeasurePolicy, composer)
                    Updaters.set(rowLocals, setLocals, composer)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        CompositionKeys.applyKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    Updaters.set(rowModifier, setModifier, composer)
                    // Same fallback as the payment form: no settlement modes means a single "cash"
                    // chip.
                    val modes = (settlementState.value as SettlementState).modes
                    val options = if (modes.isEmpty()) listOf("cash") else modes
                    // The loop group has its own key, so this chip row's slots never collide with
                    // the payment form's row.
                    composer.startReplaceGroup(2043912469)
                    for (mode in options as List<String>) {
                        val selected = modeState.value as String == mode
                        composer.startReplaceGroup(-1633490746)
                        val changed = composer.changed(mode)
                        var onSelect = composer.rememberedValue()
                        if (changed || onSelect === empty) {
                            onSelect = SelectOptionAction(mode, modeState, 2)
                            composer.updateRememberedValue(onSelect)
                        }
                        val onClick = onSelect as () -> Unit
                        composer.end(false)
                        Chips.filterChip(
                            selected, onClick, ComposableLambdas.remember(-58076008, LabelText(mode, 11), composer),
                            null, false, null, null, null, null, composer, 384, 4088,
                        )
                    }
                    composer.end(false)
                    composer.end(true)
                    val reference = referenceState.value as String
                    val referenceWidth = androidx.compose.foundation.layout.c_2.a
                    composer.startReplaceGroup(5004770)
                    var onReferenceChange = composer.rememberedValue()
                    if (onReferenceChange === empty) {
                        onReferenceChange = TextChangeAction(referenceState, 12)
                        composer.updateRememberedValue(onReferenceChange)
                    }
                    val onReferenceValueChange = onReferenceChange as (String) -> Unit
                    composer.end(false)
                    TextFields.outlinedTextField(
                        reference, onReferenceValueChange, referenceWidth, false, false, null,
                        SettlementComposables.settlementReferenceLabel, null, null, false, null, null, null, false,
                        0, 0, null, null, composer, 1573296, 0, 8388536,
                    )
                    // A fixed explanatory note is drawn in the small typography style below the
                    // reference field, before the column closes.
                    Texts.text(
                        "Settlement posts to the server immediately (online only) and allocates across the oldest invoices.",
                        null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        (composer.consume(TypographyLocals.localTypography) as Typography).smallStyle, composer, 6,
                        0, 65534,
                    )
                    // Closes the settlement column; the chip row was closed just after its loop.
                    composer.end(true)
                }
            }
            // Variant 6 is a lookup form: two free-text fields and a submit button that hands both
            // field states to the view model.
            6 -> {
                val composer = composerValue as Composer
                val changedFlags = (flags as Number).toInt()
                val viewModel = target as LookupViewModel
                val secondState = extra as SnapshotMutableState
                val firstState = input as SnapshotMutableState
                if ((changedFlags and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val first = firstState.value as String
                    val fillWidth = androidx.compose.foundation.layout.c_2.a
                    // Both field callbacks are keyless and created once. Each writes into its own
                    // state, firstState or secondState.
                    composer.startReplaceGroup(5004770)
                    var onFirstChange = composer.rememberedValue()
                    if (onFirstChange === empty) {
                        onFirstChange = TextChangeAction(firstState, 15)
                        composer.updateRememberedValue(onFirstChange)
                    }
                    val onFirstValueChange = onFirstChange as (String) -> Unit
                    composer.end(false)
                    TextFields.outlinedTextField(
                        first, onFirstValueChange, fillWidth, false, false, null, LookupComposables.primaryLabel,
                        null, null, false, null, null, null, true, 0, 0, null, null, composer,
                        1573296, 12582912, 8257464,
                    )
                    val second = secondState.value as String
                    composer.startReplaceGroup(5004770)
                    var onSecondChange = composer.rememberedValue()
                    if (onSecondChange === empty) {
                        onSecondChange = TextChangeAction(secondState, 16)
                        composer.updateRememberedValue(onSecondChange)
                    }
                    val onSecondValueChange = onSecondChange as (String) -> Unit
                    composer.end(false)
                    TextFields.outlinedTextField(
                        second, onSecondValueChange, fillWidth, false, false, null, LookupComposables.secondaryLabel,
                        null, null, false, null, null, null, true, 0, 0, null, null, composer,
                        1573296, 12582912, 8257464,
                    )
                    composer.startReplaceGroup(-1746271574)
                    // The submit action is rebuilt only when a different view model instance
                    // arrives. The two field states are captured by reference, so the action
                    // always sees their latest text.
                    val changed = composer.changedInstance(viewModel)
                    var onSubmit = composer.rememberedValue()
                    if (changed || onSubmit === empty) {
                        onSubmit = androidx.room.a_2(viewModel, firstState, secondState, 5)
                        composer.updateRememberedValue(onSubmit)
                    }
                    val onClick = onSubmit as () -> Unit
                    composer.end(false)
                    // The button is enabled when the lookup is not loading and at least one field
                    // has non-whitespace text. For example, first "" and second "ab" enables it,
                    // while both blank, or loading true, disables it.
                    Buttons.button(
                        onClick, null,
                        !((subject as State).value as LookupUiState).loading &&
                            (!(firstState.value as String).isBlank() || !(secondState.value as String).isBlank()),
                        null, null, null, null, null, LookupComposables.submitContent, composer, 805306368, 506,
                    )
                }
            }
            // Variant 7 emits a confirm button whose action combines the editor view model, the
            // item and two mutable states.
            7 -> {
                val composer = composerValue as Composer
                val changedFlags = (flags as Number).toInt()
                val item = subject as EditorItem
                val viewModel = target as EditorViewModel
                if ((changedFlags and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-1224400529)
                    // The action is keyed on the view model instance and the item. A change in
                    // either rebuilds the DialogAction; both checks always run because or does not
                    // short-circuit.
                    val changed = composer.changedInstance(viewModel) or composer.changed(item)
                    val firstState = input as SnapshotMutableState
                    val secondState = extra as SnapshotMutableState
                    var onConfirm = composer.rememberedValue()
                    if (changed || onConfirm === empty) {
                        onConfirm = DialogAction(viewModel, item, firstState, secondState, 5)
                        composer.updateRememberedValue(onConfirm)
                    }
                    val onClick = onConfirm as () -> Unit
                    composer.end(false)
                    Buttons.button(
                        onClick, null, false, null, null, null, null, null, EditorComposables.confirmContent,
                        composer, 805306368, 510,
                    )
                }
            }
            // Variant 8 emits a save button that is enabled only while the entry text is not
            // blank.
            8 -> {
                val composer = composerValue as Composer
                val changedFlags = (flags as Number).toInt()
                val entry = subject as EditorEntry
                val viewModel = target as EditorViewModel
                val textState: State = input as SnapshotMutableState
                if ((changedFlags and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The text is read before the button is emitted, so this scope recomposes when
                    // textState changes and the enabled flag stays current. For example, typing
                    // into an empty field switches the flag from false to true.
                    val hasText = !(textState.value as String).isBlank()
                    composer.startReplaceGroup(-1224400529)
                    // The save action is rebuilt when the view model instance or the entry
                    // changes. The text and other states are captured by reference and are not
                    // keys.
                    val changed = composer.changedInstance(viewModel) or composer.changed(entry)
                    val otherState = extra as SnapshotMutableState
                    var onSave = composer.rememberedValue()
                    if (changed || onSave === empty) {
                        onSave = DialogAction(viewModel, entry, textState, otherState, 6)
                        composer.updateRememberedValue(onSave)
                    }
                    val onClick = onSave as () -> Unit
                    composer.end(false)
                    Buttons.button(
                        onClick, null, hasText, null, null, null, null, null, EditorComposables.saveContent,
                        composer, 805306368, 506,
                    )
                }
            }
            // Variant 9 emits a text button that runs a DialogAction built from the host state,
            // the controller, the input state and the visibility state.
            9 -> {
                val composer = composerValue as Composer
                val changedFlags = (flags as Number).toInt()
                val visibleState = extra as State
                val controller = subject as DetailController
                val hostState = target as HostState
                if ((changedFlags and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-1224400529)
                    // Three keys guard the cached action: the host state, the controller instance
                    // and the visibility state. Any one of them changing creates a fresh
                    // DialogAction.
                    val changed = composer.changed(hostState) or composer.changedInstance(controller) or
                        composer.changed(visibleState)
                    val inputState = input as SnapshotMutableState
                    var onDismiss = composer.rememberedValue()
                    if (changed || onDismiss === empty) {
                        onDismiss = DialogAction(hostState, controller, inputState, visibleState, 7)
                        composer.updateRememberedValue(onDismiss)
                    }
                    val onClick = onDismiss as () -> Unit
                    composer.end(false)
                    Buttons.textButton(
                        onClick, null, false, null, null, null, DetailComposables.dismissContent, composer,
                        805306368, 510,
                    )
                }
            }
            else -> {
                // This fallback branch handles variant 10 and any other unlisted value. It draws a
                // lazy list whose content is built from the input state, the key string and the
                // detail view model.
                val composer = composerValue as Composer
                val changedFlags = (flags as Number).toInt()
                val viewModel = extra as DetailViewModel
                val key = subject as String
                val inputState = input as SnapshotMutableState
                if ((changedFlags and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Here target is used directly as the list modifier, with no extra padding
                    // step as in variant 4.
                    val listModifier = target as Modifier
                    composer.startReplaceGroup(-1746271574)
                    // All three inputs are content keys, unlike variant 4. A change to the input
                    // state object, the key string or the view model instance rebuilds the list
                    // content.
                    val changed = composer.changed(inputState) or composer.changed(key) or
                        composer.changedInstance(viewModel)
                    var listContent = composer.rememberedValue()
                    if (changed || listContent === empty) {
                        listContent = LazyListContent(inputState as Any, key as Any, viewModel as Any, 8)
                        composer.updateRememberedValue(listContent)
                    }
                    val content = listContent as (Any?) -> Unit
                    composer.end(false)
                    LazyLists.lazyColumn(
                        listModifier, null, null, null, null, null, false, null, content, composer, 0, 510,
                    )
                }
            }
        }
        // Every branch, skipped or not, ends here, so the function result is always Unit.
        return Unit
    }

    /**
     * Builds variant 6. The uiState goes into subject and is read only for its loading flag when
     * deciding whether the submit button is enabled.
     */
    constructor(
        viewModel: LookupViewModel,
        firstState: SnapshotMutableState,
        secondState: SnapshotMutableState,
        uiState: State,
    ) {
        variant = 6
        target = viewModel
        input = firstState
        extra = secondState
        subject = uiState
    }

    /**
     * Builds variant 10, which has no dedicated branch and is handled by the fallback list branch.
     * The modifier goes into target and the key string into subject.
     */
    constructor(modifier: Modifier, inputState: SnapshotMutableState, key: String, viewModel: DetailViewModel) {
        variant = 10
        target = modifier
        input = inputState
        subject = key
        extra = viewModel
    }

    /**
     * A general layout in which extra need not be a mutable state. It fits branches such as 4,
     * where extra is a selection callback, and 9, where extra is a read-only visibility State. The
     * caller must pass a variant whose branch expects exactly this slot layout.
     */
    constructor(first: Any?, second: Any?, third: Any?, inputState: SnapshotMutableState, variant: Int) {
        this.variant = variant
        target = first
        subject = second
        extra = third
        input = inputState
    }

    /**
     * A general layout in which both input and extra are mutable states. It matches the casts in
     * branches 0, 7 and 8, where target holds the callback or view model and subject the state or
     * item.
     */
    constructor(
        first: Any?,
        second: Any?,
        inputState: SnapshotMutableState,
        extraState: SnapshotMutableState,
        variant: Int,
    ) {
        this.variant = variant
        target = first
        subject = second
        input = inputState
        extra = extraState
    }

    /**
     * Builds variant 2. The title is kept in subject, and the three callbacks are spread over
     * input, target and extra for the top bar's icon and actions.
     */
    constructor(title: String, onNavigate: Function0<*>, actions: Function2<*, *, *>, onAction: Function0<*>) {
        variant = 2
        subject = title
        input = onNavigate
        target = actions
        extra = onAction
    }

    /**
     * Builds the two all-state forms. Variant 5 stores second in target (read as SettlementState)
     * and third in extra (the selected mode). Any other variant swaps those two, which matches
     * branch 3. For example, (amount, form, mode, reference, 3) gives input amount, extra form,
     * target mode and subject reference.
     */
    constructor(
        first: SnapshotMutableState,
        second: SnapshotMutableState,
        third: SnapshotMutableState,
        fourth: SnapshotMutableState,
        variant: Int,
    ) {
        this.variant = variant
        when (variant) {
            5 -> {
                input = first
                target = second
                extra = third
                subject = fourth
            }
            else -> {
                input = first
                extra = second
                target = third
                subject = fourth
            }
        }
    }
}
