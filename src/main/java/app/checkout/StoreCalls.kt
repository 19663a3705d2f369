package app.checkout

import app.settings.SettingsStore
import app.sync.HeldSaleRepository

// The getter-call form (getCartFlow(), getSettings()) this package's view model reads the stores' properties in.

fun HeldSaleRepository.getCartFlow() = cartFlow

fun SettingsStore.getSettings() = settings
