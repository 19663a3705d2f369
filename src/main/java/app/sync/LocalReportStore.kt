package app.sync

/** The reports computed from this terminal's own sales, under the name ReportRepository takes them by. */
typealias LocalReportStore = OfflineReportBuilder
