package app.sync

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import remote.api.PosApi as Services

internal class DuplicateReceiptApprovals(
    private val api: Services,
    private val io: CoroutineDispatcher = Dispatchers.IO,
) {

    /**
     * Each code in allOverrideCodes has a message in overrideMessages, and managerOverrideCodes is
     * a subset of it. Keep all three in step when a code is added.
     */
    private companion object {
        internal val managerOverrideCodes =
            setOf("MANAGER_APPROVAL_REQUIRED", "DUPLICATE_LIMIT_REACHED")
        internal val allOverrideCodes = setOf(
            "MANAGER_APPROVAL_REQUIRED",
            "DUPLICATE_LIMIT_REACHED",
            "APPROVER_NOT_AUTHORISED",
            "OPERATOR_REQUIRED",
        )
        internal val overrideMessages =
            mapOf(
                "MANAGER_APPROVAL_REQUIRED" to "A manager must approve this duplicate receipt.",
                "DUPLICATE_LIMIT_REACHED" to
                        "A duplicate of this receipt was already printed. A manager must approve another copy.",
                "APPROVER_NOT_AUTHORISED" to
                        "The approving employee may not authorise duplicate receipts.",
                "OPERATOR_REQUIRED" to "Unlock the till with your PIN to reprint.",
            )
    }
}
