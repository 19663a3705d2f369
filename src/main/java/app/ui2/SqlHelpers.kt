/*
 * Finds SQLite result columns by name and formats decimal amounts as text; lookup goes through
 * findColumnIndex and the linear scan in indexOfColumn, with requireColumnIndex throwing when both
 * miss.
 */
package app.ui2

import androidx.sqlite.SQLiteStatement
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.util.Locale

internal fun SQLiteStatement.findColumnIndex(name: String): Int {
    val direct = indexOfColumn(this, name)
    if (direct >= 0) return direct

    // Falls back to the backtick-quoted name, for columns whose reported name keeps the quotes.
    val quoted = indexOfColumn(this, "`$name`")
    return if (quoted >= 0) quoted else -1
}

internal fun SQLiteStatement.requireColumnIndex(name: String): Int {
    val directIndex = findColumnIndex(name)
    if (directIndex >= 0) return directIndex

    val columnNames = (0 until getColumnCount()).map { columnIndex -> getColumnName(columnIndex) }
    throw IllegalArgumentException(
        "Column '$name' does not exist. Available columns: [${columnNames.joinToString(", ")}]"
    )
}

internal fun indexOfColumn(statement: SQLiteStatement, name: String): Int {
    for (index in 0 until statement.getColumnCount()) {
        // Matching is exact and case-sensitive, and the first of duplicate names wins.
        if (name == statement.getColumnName(index)) return index
    }
    return -1
}

internal fun formatCurrency(value: BigDecimal?): String {
    // Null counts as zero; 1234.565 becomes "1,234.57" with US grouping whatever the device
    // locale.
    return String.format(Locale.US, "%,.2f", (value ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP))
}

internal fun BigDecimal?.toPlainNumber(): String {
    val value = this ?: BigDecimal.ZERO
    val normalized = if (value.signum() == 0) {
        BigDecimal(BigInteger.ZERO, 0)
    } else {
        value.stripTrailingZeros()
    }.let { plain ->
        if (plain.scale() < 0) plain.setScale(0) else plain
    }

    return normalized.toPlainString()
}

internal fun formatSymbolString(symbol: String, value: String?): String {
    // Blank or unparsable text becomes null and so prints as the symbol followed by 0.00.
    return formatSymbolAmount(symbol, value?.trim()?.toBigDecimalOrNull())
}

internal fun formatSymbolAmount(symbol: String, value: BigDecimal?): String {
    return "$symbol${formatCurrency(value)}"
}
