/*
 * One report headline figure as display text: label, value and optional hint.
 */
package app.model

data class ReportKpi(val label: String, val value: String, val hint: String?)
