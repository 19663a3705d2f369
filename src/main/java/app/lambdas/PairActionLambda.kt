/*
 * Defers a call to one of two composable builders, a lazy list or a text field, as a two-argument
 * function of composer and an Int. Each constructor records its own case number and spreads its
 * arguments across the shared slots first through eighth, whose types differ by case. invoke reads
 * caseIndex, casts the slots back to the types its constructor stored and forwards everything,
 * plus the composer, to ListLayouts.lazyList or TextFields.textField. The three Int fields play
 * different roles per case, so the constructor and its branch must stay in step when either is
 * edited.
 */
package app.lambdas

import wrapper.HorizontalAlign
import wrapper.Modifier
import wrapper.VerticalAlign

import arrangement.ContentPadding
import arrangement.HorizontalSpacing
import arrangement.VerticalSpacing

import text.KeyboardActionSet
import text.KeyboardSettings

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

import style.TextStyleSpec

import material.FieldColors
import material.TextFields

import common.ListLayouts

import scroll.FlingSpec

import graphics.ShapeInfo
import input.FieldValue
import input.ValueTransformation
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.runtime.Composer
import runtime.Updater

/**
 * The arity passed to Lambda is two, matching Function2. The composer arrives as the first
 * argument and an Int as the second.
 */
class PairActionLambda : Lambda<Any?>, Function2<Any?, Any?, Any?> {
    /**
     * The value is 0 for the list constructor and 1 for the text-field constructor. Any other
     * value falls into the text-field branch.
     */
    @JvmField val caseIndex: Int
    @JvmField val modifier: Modifier
    /**
     * The slots first through eighth hold different types depending on the case. For example,
     * first holds a ListState in case 0 and a FieldValue in case 1.
     */
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val firstFlag: Boolean
    @JvmField val third: Any?
    @JvmField val secondFlag: Boolean
    @JvmField val fourth: Any?
    @JvmField val fifth: Any?
    @JvmField val sixth: Any?
    @JvmField val seventh: Any?
    @JvmField val eighth: Any?
    @JvmField val action: Function1<Any?, Unit>
    /**
     * In case 0 this number is turned into changed flags, while in case 1 it is passed on to
     * textField as a plain argument.
     */
    @JvmField val firstNumber: Int
    /**
     * In case 0 this number is turned into secondary changed flags, while in case 1 it is passed
     * on to textField unchanged.
     */
    @JvmField val secondNumber: Int
    /**
     * In case 0 this value is forwarded as the defaults mask, while in case 1 it is the source of
     * the changed flags.
     */
    @JvmField val thirdNumber: Int

    constructor(
        modifier: Modifier,
        state: ListState,
        padding: ContentPadding,
        firstFlag: Boolean,
        fling: FlingSpec,
        secondFlag: Boolean,
        overscroll: OverscrollEffect,
        horizontalAlign: HorizontalAlign,
        verticalSpacing: VerticalSpacing,
        verticalAlign: VerticalAlign,
        horizontalSpacing: HorizontalSpacing,
        action: Function1<Any?, Unit>,
        firstNumber: Int,
        secondNumber: Int,
        thirdNumber: Int,
    ) : super(2) {
        // This constructor fixes case 0, and its slot order must match the casts in the first
        // branch of invoke.
        this.caseIndex = 0
        this.modifier = modifier
        this.first = state
        this.second = padding
        this.firstFlag = firstFlag
        this.third = fling
        this.secondFlag = secondFlag
        this.fourth = overscroll
        this.fifth = horizontalAlign
        this.sixth = verticalSpacing
        this.seventh = verticalAlign
        this.eighth = horizontalSpacing
        this.action = action
        this.firstNumber = firstNumber
        this.secondNumber = secondNumber
        this.thirdNumber = thirdNumber
    }

    constructor(
        value: FieldValue,
        action: Function1<Any?, Unit>,
        modifier: Modifier,
        firstFlag: Boolean,
        style: TextStyleSpec,
        content: Function2<*, *, *>,
        transformation: ValueTransformation,
        keyboardSettings: KeyboardSettings,
        keyboardActions: KeyboardActionSet,
        secondFlag: Boolean,
        firstNumber: Int,
        secondNumber: Int,
        shape: ShapeInfo,
        colors: FieldColors,
        thirdNumber: Int,
    ) : super(2) {
        // This constructor fixes case 1, with shape and colors placed in seventh and eighth to
        // match the else branch.
        this.caseIndex = 1
        this.first = value
        this.action = action
        this.modifier = modifier
        this.firstFlag = firstFlag
        this.second = style
        this.third = content
        this.fourth = transformation
        this.fifth = keyboardSettings
        this.sixth = keyboardActions
        this.secondFlag = secondFlag
        this.firstNumber = firstNumber
        this.secondNumber = secondNumber
        this.seventh = shape
        this.eighth = colors
        this.thirdNumber = thirdNumber
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p2: Any?, p3: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val composer = p2 as Composer
                (p3 as Number).toInt()
                val state = first as ListState
                val padding = second as ContentPadding
                val fling = third as FlingSpec
                val overscroll = fourth as OverscrollEffect
                val horizontalAlign = fifth as HorizontalAlign
                val verticalSpacing = sixth as VerticalSpacing
                val verticalAlign = seventh as VerticalAlign
                val horizontalSpacing = eighth as HorizontalSpacing
                // The lowest bit is set before the flags are updated. For example, 6 becomes 7,
                // while an odd value stays as it is.
                val changedUpdated = Updater.updateChangedFlags(firstNumber or 1)
                val secondaryChanged = Updater.updateChangedFlags(secondNumber)
                // The defaults mask is forwarded without change.
                val defaults = thirdNumber
                ListLayouts.lazyList(modifier, state, padding, firstFlag, fling, secondFlag, overscroll, horizontalAlign,
                    verticalSpacing, verticalAlign, horizontalSpacing, action, composer, changedUpdated, secondaryChanged,
                    defaults)
                Unit
            }
            else -> {
                val composer = p2 as Composer
                (p3 as Number).toInt()
                val value = first as FieldValue
                val style = second as TextStyleSpec
                // The content slot is cast to a two-argument function returning Unit before it is
                // handed to the text field.
                val content = third as Function2<Any?, Any?, Unit>
                val transformation = fourth as ValueTransformation
                val keyboardSettings = fifth as KeyboardSettings
                val keyboardActions = sixth as KeyboardActionSet
                val shape = seventh as ShapeInfo
                val colors = eighth as FieldColors
                // In this case thirdNumber, with its lowest bit set, supplies the changed flags,
                // while firstNumber and secondNumber travel as ordinary arguments.
                val changedUpdated = Updater.updateChangedFlags(thirdNumber or 1)
                TextFields.textField(value, action, modifier, firstFlag, style, content, transformation, keyboardSettings,
                    keyboardActions, secondFlag, firstNumber, secondNumber, shape, colors, composer, changedUpdated)
                Unit
            }
        }
    }
}
