package app.update2

import app.update.UpdateAvailable

/** Stores the offered version in the view model unless [suppressed] is set. */
class VersionSyncAction(
    private val suppressed: Boolean,
    private val viewModel: UpdateViewModel,
    private val info: UpdateAvailable,
) : () -> Unit {
    /**
     * When suppressed, the existing versionState value is left as it was, not reset.
     */
    override operator fun invoke() { if (!suppressed) viewModel.versionState.value = info.version }

}
