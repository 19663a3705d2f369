package app.receipt

/** Where a receipt stands with the tax authority. */
enum class FiscalStatus {
    NOT_REQUIRED,
    PENDING,
    ACCEPTED,
}
