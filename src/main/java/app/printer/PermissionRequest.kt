package app.printer

import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher

/**
 * Callable as a plain () -> Unit handler. From API 31 it asks for both Bluetooth permissions.
 * Below that it just reloads the device list.
 */
class PermissionRequest(
    val launcher: ManagedActivityResultLauncher<Array<String>, *>,
    val viewModel: PrinterSettingsViewModel
) : () -> Unit {
    override operator fun invoke() {
        // Bluetooth runtime permissions only exist from API 31 on; older devices reload right away.
        if (Build.VERSION.SDK_INT >= 31) {
            launcher.launch(
                arrayOf(
                    "android.permission.BLUETOOTH_CONNECT",
                    "android.permission.BLUETOOTH_SCAN"
                )
            )
        } else {
            viewModel.reloadDevices()
        }
    }
}
