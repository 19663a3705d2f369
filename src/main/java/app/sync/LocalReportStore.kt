package app.sync

/** The offline report builder under the name the report repository gives it. */
typealias LocalReportStore = OfflineReportBuilder
