package app.update2

import androidx.lifecycle.ViewModel
import app.update.UpdateChecker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Exposes the checker's state and a version value to the UI. */
class UpdateViewModel(private val checker: UpdateChecker) : ViewModel() {
    val checkerState: StateFlow<UpdateUiState> = checker.state
    /** The checker, under the name the launched check (CoroutineTask kind 23) reads it by. */
    val update: UpdateChecker get() = checker
    /**
     * Public and mutable so VersionSyncAction can write it; the UI reads the read-only version.
     */
    val versionState = MutableStateFlow<String?>(null)
    val version: StateFlow<String?> = versionState.asStateFlow()
    /** The version value under the name the screens' actions write it by. */
    var mutableVersionState: String?
        get() = versionState.value
        set(value) { versionState.value = value }
}
