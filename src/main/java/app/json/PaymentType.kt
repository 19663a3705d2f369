package app.json

/** Kind of a tender: cash, card, mobile money, or credit on the customer's account. */
enum class PaymentType {
    CASH,
    CARD,
    MOBILE,
    CREDIT,
}
