package accessblock

// The names the access-blocked surface reads an AccessState's texts and offers under.

val AccessState.title: String get() = headline

val AccessState.message: String get() = explanation

val AccessState.detail: String get() = remedy

val AccessState.code: String get() = slug

val AccessState.showRetry: Boolean get() = canRetry

/** "Retry" for a failure worth repeating at once; the other blocks say "Check again". */
val AccessState.retryNow: Boolean get() = canShowDetail

val AccessState.showSignOut: Boolean get() = canInstall
