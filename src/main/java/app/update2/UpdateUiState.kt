package app.update2

import app.update.UpdateState

/** The update screen's state as the view model exposes it: the checker's [UpdateState]. */
typealias UpdateUiState = UpdateState
