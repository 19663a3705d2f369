package printer

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.StateFlow
import tb.MutableSessionState
import tb.StateFlowFactory

/**
 * Owns the single source of truth for [PrinterConfig]. Persists to SharedPreferences
 * and exposes a [StateFlow] for the rest of the app to observe.
 */
class ConfigStore
    constructor(
        context: Context,
    ) {
        private val prefs: SharedPreferences = context.getSharedPreferences("intuitone_printer", Context.MODE_PRIVATE)
        // loadConfig reads prefs during construction, so prefs must be declared above this line.
        private val state: MutableSessionState<PrinterConfig?> = StateFlowFactory.create(loadConfig())

        /** Observable view for UI and services. */
        val config: StateFlow<PrinterConfig?> = state

        /** Snapshot of the current config, or null if none has been saved. */
        fun getCurrentConfig(): PrinterConfig? = state.value

        /** The saved config as a flow, under the name the settings and diagnostics view models read it by. */
        fun getConfigFlow(): StateFlow<PrinterConfig?> = config

        /** The same snapshot, under the name callers read it by. */
        @get:JvmName("currentConfigValue")
        val currentConfig: PrinterConfig? get() = state.value

        /** Persist [config] and emit it to [config]. */
        fun saveConfig(config: PrinterConfig) {
            prefs
                .edit()
                .putString(KEY_TRANSPORT, config.transport.name)
                .putString(KEY_ADDRESS, config.address)
                .putString(KEY_NAME, config.name)
                .putString(KEY_VENDOR, config.vendor)
                .putString(KEY_PAPER_WIDTH, config.paperWidth)
                .putBoolean(KEY_AUTO_PRINT, config.autoPrint)
                .putBoolean(KEY_AUTO_CUT, config.autoCut)
                .apply()
            // apply() writes in the background, so observers can see the new config before it is
            // on disk.
            state.value = config
        }

        /** Remove any saved printer and reset [config] to null. */
        fun clear() {
            // Wipes every key in this preferences file, not only the keys listed below.
            prefs.edit().clear().apply()
            state.value = null
        }

        private fun loadConfig(): PrinterConfig? {
            // Without an address nothing counts as saved; the other keys alone never produce a
            // config.
            val address = prefs.getString(KEY_ADDRESS, null) ?: return null
            val transportName = prefs.getString(KEY_TRANSPORT, null)
            // A missing or unrecognised transport name falls back to BLUETOOTH instead of failing
            // the load.
            val transport =
                transportName?.let { runCatching { ConnectionType.valueOf(it) }.getOrNull() }
                    ?: ConnectionType.BLUETOOTH
            return PrinterConfig(
                transport = transport,
                address = address,
                name = prefs.getString(KEY_NAME, null) ?: address,
                vendor = prefs.getString(KEY_VENDOR, null).orEmpty(),
                paperWidth = prefs.getString(KEY_PAPER_WIDTH, "80mm") ?: "80mm",
                autoPrint = prefs.getBoolean(KEY_AUTO_PRINT, false),
                autoCut = prefs.getBoolean(KEY_AUTO_CUT, true),
            )
        }

        private companion object {
            /**
             * These keys are stored on disk; renaming one leaves existing saved values unreadable.
             */
            const val KEY_TRANSPORT = "transport"
            const val KEY_ADDRESS = "address"
            const val KEY_NAME = "name"
            const val KEY_VENDOR = "vendor"
            const val KEY_PAPER_WIDTH = "paper_width"
            const val KEY_AUTO_PRINT = "auto_print"
            const val KEY_AUTO_CUT = "auto_cut"
        }
    }
