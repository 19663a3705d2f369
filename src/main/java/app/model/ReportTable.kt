/*
 * A report breakdown as column headers plus rows of text cells.
 */
package app.model

data class ReportTable(val columns: List<String>, val rows: List<List<String>>)
