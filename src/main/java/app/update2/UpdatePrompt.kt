package app.update2

import androidx.activity.compose.LocalActivity
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalUriHandler
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import app.checkout2.SwitchedAction
import app.pos.remotecalls.CoroutineTask
import app.update.UpdateAvailable

/**
 * The app update check on the till (job 43): it runs each time the screen shows (CoroutineTask kind
 * 23), and an available release is offered until it is put off with Later ([UpdateViewModel.version],
 * the activity's, keeps the version put off while the app runs); a mandatory one has no Later and can't be dismissed.
 */
@Composable
fun UpdatePrompt(viewModel: UpdateViewModel = hiltViewModel(LocalActivity.current as ViewModelStoreOwner)) {
    LaunchedEffect(viewModel) { CoroutineTask(viewModel, null, 23).invoke(this) }
    val state by viewModel.checkerState.collectAsState()
    val putOff by viewModel.version.collectAsState()
    val info = state as? UpdateAvailable ?: return
    if (!info.mandatory && info.version == putOff) return
    val uriHandler = LocalUriHandler.current
    AlertDialog(
        onDismissRequest = VersionSyncAction(info.mandatory, viewModel, info),
        title = { UpdateDialogContent(0, info)() },
        text = { UpdateDialogContent(1, info)() },
        confirmButton = { Button(onClick = { SwitchedAction(24, uriHandler, info)() }) { UpdateButtonContent.updateNowButton.apply { invoke() } } },
        dismissButton = if (info.mandatory) null else {
            { TextButton(onClick = VersionSyncAction(false, viewModel, info)) { UpdateButtonContent.laterButton.apply { invoke() } } }
        },
    )
}
