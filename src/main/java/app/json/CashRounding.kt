/*
 * Suggests up to four cash amounts strictly above a non-negative bill, drawn from the next whole
 * unit, the next even unit and the next multiple of each denomination, deduplicated and sorted
 * ascending.
 */
package app.json

import java.math.BigDecimal
import java.math.RoundingMode

object CashRounding {
    private val DENOMINATIONS =
        listOf(5,10,20,50,100,200,500,1000).map { BigDecimal(it) }

    fun suggestCashAmounts(due: BigDecimal): List<BigDecimal> {
        if (due < BigDecimal.ZERO) return emptyList()

        val duePennies = due.setScale(2, RoundingMode.HALF_UP)
        // All candidates carry scale 2, so equal values such as 20.00 from denominations 10 and 20
        // collapse into one entry here.
        val suggestions = linkedSetOf<BigDecimal>() // unique, preserves order


        val nextWhole = duePennies
          .setScale(0, RoundingMode.FLOOR)
          .add(BigDecimal.ONE)
          .setScale(2, RoundingMode.HALF_UP)

        if (nextWhole > duePennies) suggestions += nextWhole


        val twoWhole = duePennies
          .divide(BigDecimal.valueOf(2), 0, RoundingMode.FLOOR)
          .add(BigDecimal.ONE)
          .multiply(BigDecimal.valueOf(2))
        // The even step is kept only within 1.50 of the bill: 12.34 gives 14, which is 1.66 away,
        // so it is skipped.
        if ((twoWhole - duePennies) <= BigDecimal("1.50")) {
            val twoWholeRounded = twoWhole.setScale(2, RoundingMode.HALF_UP)
            if (twoWholeRounded > duePennies) suggestions += twoWholeRounded
        }


        // For 12.34 this adds 15.00, 20.00, 50.00 and up; with 13.00 already present the result is
        // 13.00, 15.00, 20.00, 50.00.
        for (den in DENOMINATIONS) {
            val q = duePennies
              .divide(den, 0, RoundingMode.FLOOR)
              .add(BigDecimal.ONE)
              .multiply(den)
              .setScale(2, RoundingMode.HALF_UP)
            if (q > duePennies) suggestions += q
        }

        // sort ascending and trim
        return suggestions.toList().sorted().take(4)
    }
}
