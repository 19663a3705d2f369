package app.forms

/**
 * The phase a screen is in: its form before anything is asked, loading, the loaded content,
 * offline, nothing to show ([EmptyState]) or an error ([ErrorState]).
 */
sealed interface CreditPhase {
    /** Nothing asked yet: the screen shows its form. */
    data object Form : CreditPhase
}

/** Loading. */
data object EmptyTransferKind : CreditPhase {
    /** The same phase, under the name some callers read it by. */
    val LOADING: EmptyTransferKind get() = this
}

/** The content is loaded and shown. */
data object EmptyValue : CreditPhase

/** The server could not be reached. */
data object OfflineState : CreditPhase

typealias LoadingPhase = EmptyTransferKind
typealias LoadingState = EmptyTransferKind
typealias LoadedState = EmptyValue
typealias Idle = CreditPhase.Form
