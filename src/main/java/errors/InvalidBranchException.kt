package errors

/**
 * Thrown when a `when` over a value meets a case it has no branch for: the compiled build's
 * kotlin.NoWhenBranchMatchedException, which R8 merged with other exceptions and built with the
 * number of the one meant ([kind] 0 is the unmatched branch).
 */
class InvalidBranchException(kind: Int) : NoWhenBranchMatchedException("no branch matched (kind $kind)")
