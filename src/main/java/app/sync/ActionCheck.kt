package app.sync

/**
 * What the back end said to a duplicate receipt ([DuplicateReceiptApprovals.authorize]): allowed
 * with its copy label, a reason needed, a manager's approval needed, refused, or not possible now.
 */
sealed interface ActionCheck

/** The name the compiled build gave the allowed, refused and manager cases' type. */
typealias PrintOutcome = ActionCheck
