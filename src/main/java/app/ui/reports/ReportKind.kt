package app.ui.reports

/** The reports the reports screen offers. */
enum class ReportKind { SALES_SUMMARY, INCOME_PAYMENTS, BY_PRODUCT, BY_CATEGORY, DAILY_SALES, BY_CASHIER }

/** The report kind under the names some callers use. */
typealias ItemEvent = ReportKind
typealias CartLine = ReportKind
