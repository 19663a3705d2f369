/*
 * Tracks a bill and its tenders immutably: addTender returns a new plan, and the remaining due and
 * total change are summed from the tender list at scale 2.
 */
package app.json

import java.math.BigDecimal
import java.math.RoundingMode

data class PaymentPlan(
    val dueTotal: BigDecimal,
    val tenders: List<Tender> = emptyList()
) {
    /**
     * A non-positive amount or a negative tendered value returns the plan unchanged.
     */
    fun addTender(t: Tender): PaymentPlan =
        if (t.amount <= BigDecimal.ZERO || t.tendered < BigDecimal.ZERO) this
        else copy(tenders = tenders + t)

    /**
     * This goes negative when tender amounts exceed dueTotal, so 10.00 due with 12.00 applied
     * gives -2.00.
     */
    fun remainingDue(): BigDecimal {
        val paid = tenders.fold(BigDecimal.ZERO) { acc, t -> acc + t.amount }.setScale(2, RoundingMode.HALF_UP)
        return (dueTotal - paid).setScale(2, RoundingMode.HALF_UP)
    }
    /** What is still to collect, under the name the payment screen reads it by. */
    fun total(): BigDecimal = remainingDue()

    fun changeDue(): BigDecimal = totalChange()

    fun totalChange(): BigDecimal =
        tenders.fold(BigDecimal.ZERO) { acc, t -> acc + t.changeDue() }
          .setScale(2, RoundingMode.HALF_UP)
}
