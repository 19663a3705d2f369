package app.update

/** What the last update check found: [NoUpdate] or an [Available] release. */
sealed interface UpdateState

/** No release newer than the installed app is offered to this till. */
data object NoUpdate : UpdateState
