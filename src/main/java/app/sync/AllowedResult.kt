/*
 * PrintOutcome holding a label and copy number, shown as Allowed(...).
 */
package app.sync

data class AllowedResult(val label: String, val copyNumber: Int) : PrintOutcome {
    override fun toString(): String = "Allowed(label=$label, copyNumber=$copyNumber)"
}
