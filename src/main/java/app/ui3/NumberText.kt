package app.ui3

import java.math.BigDecimal

/** The stored decimal text as a number; missing or unreadable text counts as zero. */
fun String?.toBigDecimalOrZero(): BigDecimal = this?.trim()?.toBigDecimalOrNull() ?: BigDecimal.ZERO
