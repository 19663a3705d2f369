package app.ui.reports

/** The reports the back end serves, in the order the report screen lists them. */
enum class ReportKind { SALES_SUMMARY, INCOME_PAYMENTS, BY_PRODUCT, BY_CATEGORY, DAILY_SALES, BY_CASHIER }

/** The report kind under the name the view model and its state take it by. */
typealias CartLine = ReportKind
