package app.coroutine

/** How returned lines are settled: money back ([REFUND]) or a credit note on the customer's account. */
enum class LineRemoveAction(val refundType: String) {
    REFUND("refund"),
    CREDIT_NOTE("credit_note"),
}
