/*
 * Draws a number keypad with Jetpack Compose and provides the string edits that its keys feed
 * into. addKeypad lays out the rows 1-2-3, 4-5-6 and 7-8-9 through addKeyRow, then a row of ".",
 * "0" and "CLEAR", with lines in the border color between rows and addSpacer between keys; every
 * key is an addKeyButton. Each composable packs per-parameter change bits into an Int, three bits
 * per parameter from bit 1 upward, and forwards the relevant slots to each child by shifting them.
 * appendDigit, appendDecimal and removeLastDigit turn the current number string into the next one,
 * addValueChip and addValueField show a value, and toExtractedText copies a field's text and
 * selection into an Android ExtractedText.
 */
package app.ui2

import android.view.inputmethod.ExtractedText
import androidx.compose.foundation.BorderModifierNodeElement
import androidx.compose.foundation.layout.LayoutWeightElement
import app.checkout.DispatchLambda
import app.checkout2.SwitchedAction
import app.core.DispatchingFunction0
import app.core.KeypadLambda
import app.forms.AppColors
import app.forms.DialogLambda
import app.forms.ScreenLambda
import app.forms.SheetLambda
import app.serial.NavStateLambda
import kotlin.jvm.internal.Intrinsics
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
import w1.d
import androidx.compose.ui.Modifier
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer

// Vertical 1px separator between keys, filled with the border color.
fun addSpacer(changed: Int, composer: Composer) {
    // The key passed to startRestartGroup opens this function's restartable group and must be matched by the group
    // that endRestartGroup() closes below.
    composer.startRestartGroup(-122420787)
    // This branch is reachable only when changed is 0, which is what every call in this file
    // passes; any other value always takes the drawing branch.
    if (changed == 0 && composer.B()) {
        composer.R()
    } else {
        val width = 1f
        // The width goes through c_2.q, and the height goes through c_2.e with 56f, the same value
        // that addKeyButton passes to c_2.e for its keys.
        b1.q_2.a(
            androidx.compose.foundation.a_2.a(
                androidx.compose.foundation.layout.c_2.e(androidx.compose.foundation.layout.c_2.q(i2.o_2.a, width), 56f),
                AppColors.border,
                p2.e0_2.a
            ),
            composer,
            6
        )
    }
    val endRestartGroup = composer.endRestartGroup()
    if (endRestartGroup != null) {
        // When a restart scope is returned, it is given a NavStateLambda that captures changed.
        endRestartGroup.d = NavStateLambda(changed, 2)
    }
}

fun addValueChip(
    value: String,
    selected: Boolean,
    onSelect: () -> Unit,
    modifier: Modifier,
    textAlign: Int,
    composer: Composer,
    changed: Int,
    defaults: Int
) {
    composer.startRestartGroup(577600197)
    // The value slot (bits 1 to 2) gets 4 when composer.g(value) is true and 2 otherwise, and it
    // is filled even if the caller already set bits there; the other slots are filled only when
    // the caller left them zero.
    var dirty = (if (composer.g(value)) 4 else 2) or changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(selected)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.i(onSelect)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.g(modifier)) 2048 else 1024)
    }
    // textAlign occupies bits 13 to 15. It gets 16384 when it was not defaulted (defaults bit 0x10
    // clear) and composer.changed reports a change, and 8192 otherwise.
    val alignBits = if ((defaults and 0x10) == 0 && composer.changed(textAlign)) 16384 else 8192
    var flags = dirty or alignBits
    var align = textAlign
    // 0x2493 picks bit 0 plus the low bit of every slot. Equality with 9362 (0x2492) holds only
    // when bit 0 is clear and every slot holds its lower value: 2, 16, 128, 1024 or 8192. For
    // example, a value slot of 4 fails the test and forces the else branch.
    if ((flags and 0x2493) == 9362 && composer.B()) {
        composer.R()
    } else {
        composer.startDefaults()
        // When bit 0 of changed is set and defaults are still valid, align keeps the passed
        // textAlign, and only the tracking bits are cleared if it was defaulted.
        if ((changed and 1) != 0 && !composer.defaultsInvalid) {
            composer.R()
            if ((defaults and 0x10) != 0) {
                // Clearing 0xe000 wipes the textAlign slot, so a defaulted alignment is not
                // forwarded to t1.w7.b as if the caller had supplied it.
                flags = flags and 0xe000.inv()
            }
        } else if ((defaults and 0x10) != 0) {
            flags = flags and 0xe000.inv()
            // With defaults bit 0x10 set, the alignment falls back to 3, and this resolved value
            // is also what the restart lambda receives.
            align = 3
        }
        composer.endDefaults()
        val clickable = androidx.compose.foundation.c_2.c(modifier, false, null, onSelect, 7)
        // A selected chip gets a 2f border in the accent color; an unselected one gets 1f in the
        // border color.
        val f = if (selected) 2f else 1f
        val borderColor = if (selected) AppColors.accent else AppColors.border
        val brush = p2.j0_2(borderColor)
        val padded = androidx.compose.foundation.layout.a_2.l(
            clickable.then(BorderModifierNodeElement(f, brush, p2.e0_2.a)),
            8f,
            10f
        )
        val measurePolicy = b1.q_2.d(i2.c_2.e, false)
        val hash = composer.P
        val currentCompositionContext = composer.m()
        val materialize = i2.a_2.c(padded, composer)
        val factory = g3.j_2.b
        composer.a0()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.k0()
        }
        w1.b_2.r(measurePolicy, g3.j_2.e, composer)
        w1.b_2.r(currentCompositionContext, g3.j_2.d, composer)
        val setHash = g3.j_2.f
        if (composer.O || composer.L() != hash) {
            md.h1_2.u(hash, composer, hash, setHash)
        }
        w1.b_2.r(materialize, g3.j_2.c, composer)
        val style = (composer.k(t1.e8_2.a) as Typography).titleMedium
        val fontWeight = if (selected) v3.k_2.O else v3.k_2.L
        val textColor = AppColors.onSurface
        // The last flags argument keeps the value slot (flags and 0xe) and adds the fixed 0x1b0.
        // It also moves the textAlign slot up 15 places, from bits 13 to 15 to bits 28 to 30; for
        // example, 16384 (bit 14) becomes bit 29.
        t1.w7.b(
            value, androidx.compose.foundation.layout.c_2.a, textColor, 0L, fontWeight, 0L, null, c4.k_2(align), 0L, 0,
            false, 0, 0, style, composer, (flags and 0xe) or 0x1b0 or ((flags shl 15) and 0x70000000), 0, 64984
        )
        composer.p(true)
    }
    val endRestartGroup = composer.endRestartGroup()
    if (endRestartGroup != null) {
        // DialogLambda gets align rather than textAlign, so a repeated call reuses the resolved
        // alignment.
        endRestartGroup.d = DialogLambda(value, selected, onSelect, modifier, align, changed, defaults)
    }
}

fun addKeyButton(
    label: String,
    modifier: Modifier,
    onClick: () -> Unit,
    emphasized: Boolean,
    composer: Composer,
    changed: Int,
    defaults: Int
) {
    composer.startRestartGroup(81142878)
    // The label slot is filled only when the caller left bits 1 and 2 clear. A caller passing 6
    // there, as the key rows and the bottom row do, skips the composer.g comparison.
    var dirty = if ((changed and 6) == 0) (if (composer.g(label)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.g(modifier)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.i(onClick)) 256 else 128)
    }
    // Defaults bit 8 marks emphasized as defaulted. The slot is then forced to 0xc00, and bold
    // becomes false below, whatever value was passed.
    val emphasizedDefault = defaults and 8
    if (emphasizedDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changed(emphasized)) 2048 else 1024)
    }
    var bold = emphasized
    // 0x493 takes bit 0 and the low bits of the label, modifier, onClick and emphasized slots.
    // Equality with 1170 (0x492) needs bit 0 clear and each of these slots at its lower value.
    if ((dirty and 0x493) == 1170 && composer.B()) {
        composer.R()
    } else {
        if (emphasizedDefault != 0) {
            bold = false
        }
        val clickable = androidx.compose.foundation.c_2.c(
            androidx.compose.foundation.layout.c_2.e(modifier, 56f),
            false,
            null,
            onClick,
            7
        )
        val measurePolicy = b1.q_2.d(i2.c_2.e, false)
        val hash = composer.P
        val currentCompositionContext = composer.m()
        val materialize = i2.a_2.c(clickable, composer)
        val factory = g3.j_2.b
        composer.a0()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.k0()
        }
        w1.b_2.r(measurePolicy, g3.j_2.e, composer)
        w1.b_2.r(currentCompositionContext, g3.j_2.d, composer)
        val setHash = g3.j_2.f
        if (composer.O || composer.L() != hash) {
            md.h1_2.u(hash, composer, hash, setHash)
        }
        w1.b_2.r(materialize, g3.j_2.c, composer)
        val style: androidx.compose.ui.text.TextStyle
        // Emphasized keys use bodyLarge and the others use headlineSmall, so in addKeypad "CLEAR"
        // gets bodyLarge while the digits and "." get headlineSmall.
        if (bold) {
            composer.W(-300336895)
            style = (composer.k(t1.e8_2.a) as Typography).bodyLarge
        } else {
            composer.W(-300335611)
            style = (composer.k(t1.e8_2.a) as Typography).headlineSmall
        }
        composer.p(false)
        // Only the label slot (dirty and 0xe) is forwarded to t1.w7.b, together with the fixed
        // 0x180.
        t1.w7.b(
            label, null, AppColors.onSurface, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer,
            (dirty and 0xe) or 0x180, 0, 65530
        )
        composer.p(true)
    }
    val endRestartGroup = composer.endRestartGroup()
    if (endRestartGroup != null) {
        // bold is passed instead of emphasized, so after a defaulted call the restart lambda
        // carries false.
        endRestartGroup.d = ScreenLambda(label, modifier, onClick, bold, changed, defaults, 0)
    }
}

fun addKeypad(
    onDigit: (String) -> Unit,
    onDecimal: () -> Unit,
    onBackspace: () -> Unit,
    onClear: () -> Unit,
    modifier: Modifier?,
    composer: Composer,
    changed: Int
) {
    composer.startRestartGroup(-1153259502)
    var dirty = if ((changed and 6) == 0) (if (composer.i(onDigit)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.i(onDecimal)) 32 else 16)
    }
    // Bits 10 to 12 hold onClear's slot, and OR'ing 0x6000 always sets bits 13 and 14.
    val flags = (if ((changed and 0xc00) == 0) dirty or (if (composer.i(onClear)) 2048 else 1024) else dirty) or 0x6000
    // 0x2413 checks bit 0, bit 13 and the low bits of the onDigit, onDecimal and onClear slots.
    // Because bit 13 is always set, equality with 9234 (0x2412) depends only on bit 0 and those
    // three callback slots.
    val usedModifier: Modifier?
    if ((flags and 0x2413) == 9234 && composer.B()) {
        composer.R()
        usedModifier = modifier
    } else {
        // Children are placed by columnPolicy in call order: a line, three digit rows each
        // followed by a line, the bottom row, and then a final line.
        val columnPolicy = b1.u_2.a(b1.j_2.c, i2.c_2.m, composer, 0)
        val hash = composer.P
        val currentCompositionContext = composer.m()
        val modifierCompanion = i2.o_2.a
        val materialize = i2.a_2.c(modifierCompanion, composer)
        val factory = g3.j_2.b
        composer.a0()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.k0()
        }
        val setMeasurePolicy = g3.j_2.e
        w1.b_2.r(columnPolicy, setMeasurePolicy, composer)
        val setCompositionContext = g3.j_2.d
        w1.b_2.r(currentCompositionContext, setCompositionContext, composer)
        val setHash = g3.j_2.f
        if (composer.O || composer.L() != hash) {
            md.h1_2.u(hash, composer, hash, setHash)
        }
        val setModifier = g3.j_2.c
        w1.b_2.r(materialize, setModifier, composer)
        val dividerColor = AppColors.border
        t1.a6_2.g(null, 0.0f, dividerColor, composer, 384, 3)
        val firstRow = listOf("1", "2", "3")
        // Shifting left by 3 moves onDigit's slot from bits 1 to 3 to bits 4 to 6, where addKeyRow
        // keeps its onDigit slot. For example, 4 becomes 32, which makes addKeyRow rebuild each
        // key's callback. OR'ing 6 fills the keys slot, so addKeyRow never compares the fresh
        // list.
        val shifted = flags shl 3
        val rowFlags = (shifted and 0x70) or 6
        addKeyRow(firstRow, onDigit, composer, rowFlags)
        t1.a6_2.g(null, 0.0f, dividerColor, composer, 384, 3)
        addKeyRow(listOf("4", "5", "6"), onDigit, composer, rowFlags)
        t1.a6_2.g(null, 0.0f, dividerColor, composer, 384, 3)
        addKeyRow(listOf("7", "8", "9"), onDigit, composer, rowFlags)
        t1.a6_2.g(null, 0.0f, dividerColor, composer, 384, 3)
        val fillMaxWidth = androidx.compose.foundation.layout.c_2.a
        val rowPolicy = b1.b1_2.a(b1.j_2.a, i2.c_2.j, composer, 0)
        val rowHash = composer.P
        val rowCompositionContext = composer.m()
        val rowMaterialize = i2.a_2.c(fillMaxWidth, composer)
        composer.a0()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.k0()
        }
        w1.b_2.r(rowPolicy, setMeasurePolicy, composer)
        w1.b_2.r(rowCompositionContext, setCompositionContext, composer)
        if (composer.O || composer.L() != rowHash) {
            md.h1_2.u(rowHash, composer, rowHash, setHash)
        }
        w1.b_2.r(rowMaterialize, setModifier, composer)
        // The same shift moves onDecimal's slot from bits 4 to 6 to bits 7 to 9, which is
        // addKeyButton's onClick slot. The 6 fills the label slot, and defaults 8 leaves
        // emphasized at false.
        addKeyButton(".", b1.RowScopeInstance.a(1.0f), onDecimal, false, composer, (shifted and 0x380) or 6, 8)
        addSpacer(0, composer)
        val zeroWeight = b1.RowScopeInstance.a(1.0f)
        composer.W(5004770)
        // An onDigit slot equal to 4 means onDigit changed in this pass. A new KeypadLambda
        // wrapping it then replaces the stored zero-key callback; otherwise the stored callback is
        // reused.
        val digitChanged = (flags and 0xe) == 4
        var rememberedValue = composer.L()
        // w1.l_2.a is the composer's "nothing remembered yet" marker
        if (digitChanged || rememberedValue === w1.l_2.a) {
            rememberedValue = KeypadLambda(11, onDigit)
            composer.h0(rememberedValue)
        }
        @Suppress("UNCHECKED_CAST")
        val onZero = rememberedValue as () -> Unit
        composer.p(false)
        // changed 6 fills only the label slot, so addKeyButton compares the remembered onZero
        // itself.
        addKeyButton("0", zeroWeight, onZero, false, composer, 6, 8)
        addSpacer(0, composer)
        // Shifting right by 3 moves onClear's slot from bits 10 to 12 to bits 7 to 9. 0xc06 fills
        // the label and emphasized slots, and defaults 0 keeps emphasized true, so CLEAR is the
        // only emphasized key in the keypad.
        addKeyButton("CLEAR", b1.RowScopeInstance.a(1.0f), onClear, true, composer, ((flags shr 3) and 0x380) or 0xc06, 0)
        composer.p(true)
        t1.a6_2.g(null, 0.0f, dividerColor, composer, 384, 3)
        composer.p(true)
        usedModifier = modifierCompanion
    }
    val endRestartGroup = composer.endRestartGroup()
    if (endRestartGroup != null) {
        endRestartGroup.d = DispatchingFunction0(onDigit, onDecimal, onBackspace, onClear, usedModifier, changed)
    }
}

fun addValueField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    textAlign: Int,
    composer: Composer,
    changed: Int,
    defaults: Int
) {
    composer.startRestartGroup(-428884947)
    // Slots: value uses bits 1 to 3, onValueChange bits 4 to 6, modifier bits 7 to 9, enabled bits
    // 10 to 12 and textAlign bits 13 to 15.
    var dirty = if ((changed and 6) == 0) (if (composer.g(value)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.i(onValueChange)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.g(modifier)) 256 else 128)
    }
    val enabledDefault = defaults and 8
    if (enabledDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changed(enabled)) 2048 else 1024)
    }
    // The textAlign slot is left to the caller when any of bits 13 to 14 are set. Otherwise it
    // gets 16384 only for a non-defaulted alignment that changed.
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if ((defaults and 0x10) == 0 && composer.changed(textAlign)) 16384 else 8192)
    }
    var flags = dirty or 0x30000
    var isEnabled = enabled
    var align = textAlign
    // 0x12493 covers bit 0, the low bit of each of the five slots, and bit 16, which 0x30000
    // always sets. Equality with 74898 (0x12492) therefore rests on bit 0 and the five slots.
    if ((flags and 0x12493) == 74898 && composer.B()) {
        composer.R()
    } else {
        composer.startDefaults()
        if ((changed and 1) != 0 && !composer.defaultsInvalid) {
            composer.R()
            if ((defaults and 0x10) != 0) {
                flags = flags and 0xe000.inv()
            }
        } else {
            // A defaulted enabled (defaults bit 8) becomes true, and a defaulted textAlign becomes
            // 3, as in addValueChip.
            if (enabledDefault != 0) {
                isEnabled = true
            }
            if ((defaults and 0x10) != 0) {
                flags = flags and 0xe000.inv()
                align = 3
            }
        }
        composer.endDefaults()
        composer.W(1849434622)
        var rememberedValue = composer.L()
        val empty = w1.l_2.a
        if (rememberedValue === empty) {
            // The text state is built from the value of the first pass only; later values reach it
            // solely through the resync check below.
            rememberedValue = w1.b_2.l(w3.y_2(value, 0L, 6))
            composer.h0(rememberedValue)
        }
        val mutableState = rememberedValue as w1.z0_2
        var focusedValue = a0.f_2.h(1849434622, composer, false)
        if (focusedValue === empty) {
            // The focus state starts as false and is stored in the same way.
            focusedValue = w1.b_2.l(false)
            composer.h0(focusedValue)
        }
        val focusedState = focusedValue as w1.z0_2
        composer.p(false)
        // Resync the field when the external value changed, selecting the whole text
        if ((mutableState.value as w3.y_2).a.K != value) {
            mutableState.value = w3.y_2(value, w8.na_2.a(0, value.length), 4)
        }
        // After the resync, the text in fieldValue equals value.
        val fieldValue = mutableState.value as w3.y_2
        composer.W(158454354)
        composer.p(false)
        val textStyle = androidx.compose.ui.text.TextStyle.a(
            (composer.k(t1.e8_2.a) as Typography).titleMedium, 0L, 0L, null, null, 0L, align, 0L, null, 16744447
        )
        val keyboardOptions = j1.t0_2(9, 123)
        val textFieldDefaults = t1.m7_2.a
        val transparent = p2.q_2.f
        val colors = t1.m7_2.c(transparent, transparent, transparent, composer, 2147483535)
        composer.W(-1633490746)
        var focusCallback = composer.L()
        if (focusCallback === empty) {
            // This callback is built only when nothing is stored, so it keeps the first
            // focusedState and mutableState. Both are remembered themselves, so they are the same
            // objects in every pass.
            focusCallback = DispatchLambda(focusedState, mutableState, 1)
            composer.h0(focusCallback)
        }
        @Suppress("UNCHECKED_CAST")
        val onFocusChanged = focusCallback as Function1<Any?, Unit>
        composer.p(false)
        val focusModifier = androidx.compose.ui.focus.a_2.b(modifier, onFocusChanged)
        composer.W(-1633490746)
        // onValueChange's slot is bits 4 to 6, and 32 means it changed. In that case a new
        // DispatchLambda wrapping it and mutableState replaces the stored one.
        val callbackChanged = (flags and 0x70) == 32
        var changeCallback = composer.L()
        if (callbackChanged || changeCallback === empty) {
            changeCallback = DispatchLambda(2, onValueChange, mutableState)
            composer.h0(changeCallback)
        }
        @Suppress("UNCHECKED_CAST")
        val onChange = changeCallback as Function1<Any?, Unit>
        composer.p(false)
        // flags and 0x1c00 forwards only the enabled slot, bits 10 to 12, in the same position.
        t1.s7_2.b(
            fieldValue, onChange, focusModifier, isEnabled, textStyle, null, null, keyboardOptions, null, true, 0, 0,
            null, colors, composer, flags and 0x1c00
        )
    }
    val endRestartGroup = composer.endRestartGroup()
    if (endRestartGroup != null) {
        // isEnabled and align are the resolved values, so a defaulted enabled reaches the restart
        // lambda as true.
        endRestartGroup.d = DialogLambda(value, onValueChange, modifier, isEnabled, align, changed, defaults)
    }
}

fun removeLastDigit(current: String): String {
    // Strings of length 0 or 1 collapse to "0"; otherwise the last character is dropped. For
    // example, "12" gives "1" and "0.5" gives "0.".
    return if (current.length <= 1) "0" else current.dropLast(1)
}

fun appendDecimal(current: String): String {
    // At most one "." is added: "3" gives "3.", while "3.1" comes back unchanged.
    return if (current.contains(".")) current else current + "."
}

// A zero placeholder is replaced by the first typed digit.
fun appendDigit(current: String, digit: String): String {
    // Only these exact placeholders are replaced. "0." plus "7" gives "0.7", "0.0" plus "7" gives
    // "0.07", and "0" plus "0" stays "0".
    return if (Intrinsics.areEqual(current, "0") || Intrinsics.areEqual(current, "0.00")) digit else current + digit
}

fun addKeyRow(keys: List<String>, onDigit: (String) -> Unit, composer: Composer, changed: Int) {
    composer.startRestartGroup(1590793362)
    // Slots: keys uses bits 1 to 3 and onDigit uses bits 4 to 6. addKeypad always passes 6 in the
    // keys slot.
    val listDirty = if ((changed and 6) == 0) (if (composer.i(keys)) 4 else 2) or changed else changed
    val dirty = if ((changed and 0x30) == 0) listDirty or (if (composer.i(onDigit)) 32 else 16) else listDirty
    // The row is built unless (dirty and 0x13) equals 18 (0x12) and composer.B() is true. Equality
    // with 18 means bit 0 is clear and both slots hold their lower value.
    if ((dirty and 0x13) != 18 || !composer.B()) {
        val fillMaxWidth = androidx.compose.foundation.layout.c_2.a
        val measurePolicy = b1.b1_2.a(b1.j_2.a, i2.c_2.j, composer, 0)
        val hash = composer.P
        val currentCompositionContext = composer.m()
        val materialize = i2.a_2.c(fillMaxWidth, composer)
        val factory = g3.j_2.b
        composer.a0()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.k0()
        }
        w1.b_2.r(measurePolicy, g3.j_2.e, composer)
        w1.b_2.r(currentCompositionContext, g3.j_2.d, composer)
        val setHash = g3.j_2.f
        if (composer.O || composer.L() != hash) {
            md.h1_2.u(hash, composer, hash, setHash)
        }
        w1.b_2.r(materialize, g3.j_2.c, composer)
        composer.W(-695953935)
        keys.forEachIndexed { index, key ->
            if (!(1.0f > 0.0)) {
                c1.a_2.a("invalid weight; must be greater than zero")
            }
            // LayoutWeightElement(1.0f, true) gives every key the same weight, so a row of three
            // keys splits its width into thirds.
            val weight = LayoutWeightElement(1.0f, true)
            composer.W(-1633490746)
            // The callback is rebuilt when the onDigit slot is 32 or composer.g(key) is true;
            // otherwise the stored SwitchedAction for this key is reused.
            val keyChanged = ((dirty and 0x70) == 32) or composer.g(key)
            var rememberedValue = composer.L()
            if (keyChanged || rememberedValue === w1.l_2.a) {
                rememberedValue = SwitchedAction(3, onDigit, key)
                composer.h0(rememberedValue)
            }
            @Suppress("UNCHECKED_CAST")
            val onKey = rememberedValue as () -> Unit
            composer.p(false)
            // Keys pass changed 0 and defaults 8, so addKeyButton compares label, modifier and
            // onClick itself and uses emphasized false.
            addKeyButton(key, weight, onKey, false, composer, 0, 8)
            composer.W(-695950566)
            // Spacers go only between keys: three keys get two spacers, and none follows the last
            // key.
            if (index < keys.lastIndex) {
                addSpacer(0, composer)
            }
            composer.p(false)
        }
        composer.p(false)
        composer.p(true)
    } else {
        composer.R()
    }
    val endRestartGroup = composer.endRestartGroup()
    if (endRestartGroup != null) {
        endRestartGroup.d = SheetLambda(changed, 0, keys, onDigit)
    }
}

fun toExtractedText(textSelectionState: w3.y_2): ExtractedText {
    val extractedText = ExtractedText()
    val str = textSelectionState.a.K
    extractedText.text = str
    // startOffset 0, partialStartOffset -1 and partialEndOffset at the text length report the
    // whole text as a full report rather than a partial change.
    extractedText.startOffset = 0
    extractedText.partialEndOffset = str.length
    extractedText.partialStartOffset = -1
    val selection = textSelectionState.b
    extractedText.selectionStart = r3.l0_2.e(selection)
    extractedText.selectionEnd = r3.l0_2.d(selection)
    // flags is 1 only when the text has no newline, and 0 otherwise.
    extractedText.flags = if (!textSelectionState.a.K.contains('\n')) 1 else 0
    return extractedText
}
