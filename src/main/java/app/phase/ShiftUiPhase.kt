package app.phase

import app.forms.CreditPhase
import app.forms.ErrorState
import app.forms.LoadedState
import app.forms.LoadingPhase

/** The phases of the shift-close screen under the names its view model reads them by. */
object ShiftUiPhase {
    val LOADING: CreditPhase = LoadingPhase
    val IDLE: CreditPhase = LoadedState
    /** The message itself is carried in the state beside the phase. */
    val ERROR: CreditPhase = ErrorState("Failed to load shift", null, true)
}
