/*
 * Holds one immutable snapshot of what the settings screen shows, from names and currency to sync
 * counts and feature flags.
 */
package app.settings2

import app.settings3.FeatureFlags

/**
 * Every field has a default, so SettingsUiState() is the all-defaults state that SettingsViewModel
 * passes as its initial value.
 */
data class SettingsUiState(
    val userName: String = "",
    val businessName: String = "",
    val terminalName: String = "",
    val role: String = "",
    val currencySymbol: String = "$",
    val cashRounding: String? = null,
    val taxLabel: String? = null,
    val fiscalProvider: String? = null,
    val lastSyncIso: String? = null,
    val online: Boolean = false,
    val pending: Int = 0,
    val failed: Int = 0,
    val permissions: List<String> = emptyList(),
    val printerName: String? = null,
    val currencies: List<String> = emptyList(),
    val outlet: String? = null,
    val features: FeatureFlags = FeatureFlags.DEFAULT,
    val drawerReasonCount: Int = 0,
    val licenceNumber: String? = null
)
