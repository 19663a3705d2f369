@file:JvmName("CalculatorKeypadKt")

package app.ui2

// The keypad's text edits as CalculatorKeypad.kt has them, for app.forms.InputState while that file
// is left out of the build (it waits for the keypad's compiled lambdas); they go once it is in.
// They stand under that file's facade name (CalculatorKeypadKt), by which the Java callers
// (app.coroutine.StateResetAction) call them.

/** A second decimal point is ignored: "3.5" stays "3.5", "3" becomes "3.". */
fun appendDecimal(current: String): String = if (current.contains(".")) current else "$current."

/** A zero placeholder ("0", "0.00") is replaced by the digit; otherwise the digit is appended. */
fun appendDigit(current: String, digit: String): String =
    if (current == "0" || current == "0.00") digit else current + digit

/**
 * CalculatorKeypad.kt's removeLastDigit in the receiver form KeypadActionReference calls: an empty or
 * one-character text becomes "0" ("7" gives "0", "12" gives "1").
 */
fun String.removeLastDigit(): String = if (length <= 1) "0" else dropLast(1)

/** The same in the plain form StateResetAction calls. */
@JvmName("removeLastDigitOf")
fun removeLastDigit(current: String): String = current.removeLastDigit()
