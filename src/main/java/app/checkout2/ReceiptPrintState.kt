/*
 * Holds print progress and status, plus the flags and messages for the duplicate-print and
 * manager-approval prompts.
 */
package app.checkout2

data class ReceiptPrintState(
    val printerName: String?,
    val printing: Boolean,
    val status: String?,
    val isError: Boolean,
    val needsDuplicateConfirmation: Boolean,
    val needsDuplicateReason: Boolean,
    val managerApprovalMessage: String?,
    val managerApprovalError: String?
)
