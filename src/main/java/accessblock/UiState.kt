package accessblock

/** What the app gate shows: a step of setting up, sign-in, a block, or the ready till. */
interface UiState
