/*
 * Holds a ConfigStore as a ViewModel property for screens to reach.
 */
package app.settings2

import androidx.lifecycle.ViewModel
import printer.ConfigStore

class ConfigStoreViewModel(
    val configStore: ConfigStore
) : ViewModel()
