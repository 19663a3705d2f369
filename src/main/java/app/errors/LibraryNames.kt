package app.errors

// Names the compiled build gave to Kotlin runtime classes, pointed at the real classes.

/** The exception a `when` over an enum throws for a constant it has no branch for. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun InvalidBranchException(unused: Int): NoWhenBranchMatchedException = NoWhenBranchMatchedException()
