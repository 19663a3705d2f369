/*
 * Runs one of five composable routines chosen by `mode`, each taking a Composer plus an Int of
 * changed flags and always returning Unit. Mode 0 passes the four captured values on to
 * Screens.hostScreen. Mode 1 animates a 0-or-1 value for one state of an AnimTransition and emits
 * a box that runs a body with that state. Modes 2 and 3 feed a single-date or range state into the
 * picker content, and any higher mode shows a formatted month label as text. The four untyped
 * fields are cast to different types in each mode, so an instance only works for the mode it was
 * built with.
 */
package app.ui.content

import animation.LayerTransformLambda
import calendar.CalendarSource
import calendar.DateFormatting
import calendar.MonthInfo
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import lambda.ComposableBlock
import layout.BoxPolicies
import layout.SpecLambda
import lazy.ListSemanticsLambda
import node.NodeSetters
import picker.BaseDateState
import picker.DateFilter
import picker.DateFormatter
import picker.DatePickers
import picker.LocaleSupport
import picker.PickerColors
import picker.RangeDateState
import picker.RangeMonthLambda
import picker.RangePickers
import picker.RangeStateLambda
import picker.SingleDateState
import picker.SingleStateLambda
import picker.Texts
import runtime.ComposeRuntime
import androidx.compose.runtime.Composer
import runtime.Slots
import semantics.SemanticsModifiers
import transition.AnimSpec
import transition.AnimTransition
import transition.Converters
import transition.Transitions
import ui.Alignments
import ui.EmptyModifier
import ui.ModifierMaterializer
import androidx.compose.ui.Modifier
import util.ComposeHelpers
import w1.shouldExecute
import w1.end
import w1.keyHash

/**
 * Holds up to four captured values and the routine selector; the fields are untyped so that one
 * class can serve every mode.
 */
class ComposeLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val mode: Int,
) : Lambda<Any?>(2),
    Function2<Any?, Any?, Any?> {
    /**
     * Builds a mode-0 instance, so invoke routes the four arguments to Screens.hostScreen.
     */
    constructor(
        action: Function0<*>?,
        modifier: Modifier?,
        controller: ScreenController?,
        content: Function2<*, *, *>?,
        flags: Int,
    ) : this(action as Any?, modifier as Any?, controller as Any?, content as Any?, 0)

    /**
     * p0 must be a Composer and p1 a Number carrying changed flags, or the casts in every branch
     * throw.
     */
    override fun invoke(
        p0: Any?,
        p1: Any?,
    ): Any? {
        when (mode) {
            0 -> {
                val composer = p0 as Composer
                (p1 as Number).toInt()
                // The incoming flags are read but not passed on; hostScreen gets
                // ComposeRuntime.updateChangedFlags(1) instead.
                Screens.hostScreen(
                    first as Function0<Unit>?,
                    second as Modifier?,
                    third as ScreenController?,
                    fourth as Function2<Any?, Any?, Unit>?,
                    composer,
                    ComposeRuntime.updateChangedFlags(1),
                )
            }

            1 -> {
                val composer = p0 as Composer
                val changed = (p1 as Number).toInt()
                val noChanges = 0
                // Composes only when shouldExecute allows it, given bit 0 of the flags and whether
                // the low two bits differ from 2.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val transition = first as AnimTransition
                    // The animation spec comes from SpecLambda over the optional spec in `second`,
                    // and it is evaluated further down against the transition's current segment.
                    val specLambda = SpecLambda(7, second as AnimSpec?)
                    val converter = Converters.FLOAT
                    val currentState = transition.transitionState.currentState()
                    // Each comparison is wrapped in its own replace group, and that group is
                    // closed before the next step starts.
                    composer.startReplaceGroup(-438678252)
                    val stateValue = third
                    // Fully shown when this value is the transition's state, hidden otherwise
                    val initialValue = if (currentState == stateValue) 1.0f else 0.0f
                    composer.end(false)
                    val targetState = transition.targetState.value
                    composer.startReplaceGroup(-438678252)
                    // Example: if `third` equals the current state but not the target, the value
                    // animates from 1.0 to 0.0; if it matches both, it stays at 1.0.
                    val targetValue = if (targetState == stateValue) 1.0f else 0.0f
                    composer.end(false)
                    // Transitions.animate drives a float between the two values along the
                    // transition using FLOAT conversion, and returns the animation that the layer
                    // block reads.
                    val animation =
                        Transitions.animate(
                            transition,
                            initialValue,
                            targetValue,
                            specLambda.invoke(transition.segment(), composer, noChanges) as AnimSpec?,
                            converter,
                            composer,
                            0,
                        )
                    // The layer block is remembered, and it is rebuilt only when the animation
                    // object changes or nothing is stored yet (Slots.EMPTY); the changed check and
                    // the remembered read take their slots in this order on every pass.
                    val animationChanged = composer.changed(animation)
                    var layerBlock = composer.rememberedValue()
                    if (animationChanged || layerBlock === Slots.EMPTY) {
                        layerBlock = LayerTransformLambda(animation, 0)
                        composer.updateRememberedValue(layerBlock)
                    }
                    // The remembered block and the empty modifier go to a_2.a, whose result
                    // becomes the box's modifier.
                    val layerModifier =
                        androidx.compose.ui.graphics.a_2.a(
                            EmptyModifier.INSTANCE,
                            layerBlock as Function1<Any?, Unit>,
                        )
                    val body = fourth as ComposableBlock
                    // The box aligns its children to the top-start corner.
                    val measurePolicy = BoxPolicies.measurePolicy(Alignments.TOP_START, false)
                    val keyHash = composer.keyHash
                    val locals = composer.currentCompositionLocalMap
                    val modifier = ModifierMaterializer.materialize(layerModifier, composer)
                    val factory = NodeSetters.FACTORY
                    // Emit the box node, then set its policy, locals, key hash and modifier
                    composer.startNode()
                    // A node is created only while the composer is inserting; on recomposition the
                    // existing node is reused and the setters below update it.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.updateNode(measurePolicy, NodeSetters.SET_MEASURE_POLICY, composer)
                    ComposeRuntime.updateNode(locals, NodeSetters.SET_LOCALS, composer)
                    val setKeyHash = NodeSetters.SET_KEY_HASH
                    // The key hash is written only on first insertion, or when the value stored in
                    // the slot differs from the current one.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposeHelpers.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposeRuntime.updateNode(modifier, NodeSetters.SET_MODIFIER, composer)
                    // The body runs inside the box with the captured state value and zero flags;
                    // end(true) then pairs with the startNode call above.
                    body.invoke(stateValue, composer, noChanges)
                    composer.end(true)
                } else {
                    // When execution is not needed, nothing is emitted and the composer jumps past
                    // this group's content.
                    composer.skipToGroupEnd()
                }
            }

            2 -> {
                val composer = p0 as Composer
                val changed = (p1 as Number).toInt()
                val state = first as SingleDateState
                // Skips only when the low two flag bits equal 2 and the composer reports skipping.
                // Example: flags 2 while skipping skip, but flags 3 or 0 always compose.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // On each composition the state is read for its selection, the UTC start
                    // millis of its displayed month, and its display mode.
                    val selectedDate = state.selectedDate()
                    // The same object is viewed as BaseDateState to reach the displayed month, the
                    // year range and the selectable-dates filter.
                    val baseState = state as BaseDateState
                    val monthStart = (baseState.displayedMonth.value as MonthInfo).startUtcMillis
                    val displayMode = state.displayMode()
                    // Two callbacks are remembered, each in its own slot and each rebuilt when the
                    // state instance changes. changed(state) is called again for the second one
                    // because every check consumes its own slot.
                    val stateChanged = composer.changed(state)
                    var onSelect = composer.rememberedValue()
                    val empty = Slots.EMPTY
                    if (stateChanged || onSelect === empty) {
                        // The selection callback is SingleStateLambda in its mode 1.
                        onSelect = SingleStateLambda(state, 1)
                        composer.updateRememberedValue(onSelect)
                    }
                    val onDateSelected = onSelect as Function1<Any?, Unit>
                    val stateChangedAgain = composer.changed(state)
                    var onMonthChange = composer.rememberedValue()
                    if (stateChangedAgain || onMonthChange === empty) {
                        // The month-change callback is the same lambda class in mode 2.
                        onMonthChange = SingleStateLambda(state, 2)
                        composer.updateRememberedValue(onMonthChange)
                    }

                    // The calendar source, date formatter and colors come from fields two to four,
                    // and the flags argument is 0.
                    DatePickers.singleDateContent(
                        selectedDate,
                        monthStart,
                        displayMode,
                        onDateSelected,
                        onMonthChange as Function1<Any?, Unit>,
                        second as CalendarSource?,
                        baseState.yearRange,
                        third as DateFormatter?,
                        baseState.selectableDates.value as DateFilter?,
                        fourth as PickerColors?,
                        composer,
                        0,
                    )
                }
            }

            3 -> {
                val composer = p0 as Composer
                val changed = (p1 as Number).toInt()
                // Follows the same flow as the single-date case, but reads both a start and an end
                // date from a RangeDateState.
                val state = first as RangeDateState
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val startDate = state.startDate()
                    val endDate = state.endDate()
                    val monthStart = (state.displayedMonth.value as MonthInfo).startUtcMillis
                    val displayMode = state.displayMode()
                    val stateChanged = composer.changed(state)
                    var onSelect = composer.rememberedValue()
                    val empty = Slots.EMPTY
                    if (stateChanged || onSelect === empty) {
                        // The range selection callback takes two arguments, hence the Function2
                        // cast below.
                        onSelect = RangeStateLambda(state, 2)
                        composer.updateRememberedValue(onSelect)
                    }
                    val onRangeSelected = onSelect as Function2<Any?, Any?, Unit>
                    val stateChangedAgain = composer.changed(state)
                    var onMonthChange = composer.rememberedValue()
                    if (stateChangedAgain || onMonthChange === empty) {
                        // Month changes go through RangeMonthLambda rather than through the range
                        // state lambda.
                        onMonthChange = RangeMonthLambda(state, 1)
                        composer.updateRememberedValue(onMonthChange)
                    }

                    // Fields two to four supply the calendar source, formatter and colors, as in
                    // the single-date case, with both flag arguments set to 0.
                    RangePickers.rangeContent(
                        startDate,
                        endDate,
                        monthStart,
                        displayMode,
                        onRangeSelected,
                        onMonthChange as Function1<Any?, Unit>,
                        second as CalendarSource?,
                        state.yearRange,
                        third as DateFormatter?,
                        state.selectableDates.value as DateFilter?,
                        fourth as PickerColors?,
                        composer,
                        0,
                        0,
                    )
                }
            }

            else -> {
                // Any mode above 3 lands here.
                val composer = p0 as Composer
                val changed = (p1 as Number).toInt()
                // `items` is read before the skip check and may be null.
                val items = third as List<*>?
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val formatter = first as DateFormatter
                    val monthStart = (second as MonthInfo).startUtcMillis
                    val locale = LocaleSupport.currentLocale(composer)
                    // Formats the displayed month's start millis with the yMMMM skeleton (year and
                    // full month name) in the composition's locale, reusing the formatter's cache;
                    // a null result is shown as "-".
                    val label =
                        DateFormatting.format(monthStart, "yMMMM", locale, formatter.formatCache) ?: "-"
                    val paddedModifier =
                        androidx.compose.foundation.layout.a_2
                            .j(
                                EmptyModifier.INSTANCE,
                                RangePickers.HEADER_PADDING,
                            )
                    // The semantics block is rebuilt when the list instance changes, compared by
                    // identity through changedInstance, or when the slot is still empty.
                    val itemsChanged = composer.changedInstance(items)
                    var semanticsBlock = composer.rememberedValue()
                    if (itemsChanged || semanticsBlock === Slots.EMPTY) {
                        semanticsBlock = ListSemanticsLambda(6, items)
                        composer.updateRememberedValue(semanticsBlock)
                    }

                    // The label is drawn with the semantics block layered over the modifier built
                    // from RangePickers.HEADER_PADDING and in the picker's header color; the
                    // remaining style arguments are left at zero or null.
                    Texts.text(
                        label,
                        SemanticsModifiers.semantics(
                            paddedModifier,
                            false,
                            semanticsBlock as Function1<Any?, Unit>,
                        ),
                        (fourth as PickerColors).headerColor,
                        0L,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        131064,
                    )
                }
            }
        }
        // Every branch falls through to here, so the result is always Unit.
        return Unit
    }
}
