package app.pos.ui

/**
 * The field of the line editor that the keypad writes to, in the order DigitInputReference and
 * KeypadActionReference take their states: the quantity, the unit price, the discount.
 */
enum class KeypadMode {
    QUANTITY,
    UNIT_PRICE,
    DISCOUNT,
}
