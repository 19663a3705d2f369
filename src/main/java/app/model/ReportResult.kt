package app.model

/** A computed report: headline KPIs plus an optional tabular breakdown. */
data class ReportResult(
    val title: String,
    val kpis: List<ReportKpi>,
    val table: ReportTable?,
)
