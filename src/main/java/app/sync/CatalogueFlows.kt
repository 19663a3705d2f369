package app.sync

import app.db.ConfigCacheEntity
import app.settings3.BannerStateValue
import app.settings3.parseFeatureFlags
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The business's feature flags, read from its config as it changes. */
fun CatalogueRepository.categoriesFlow(): Flow<BannerStateValue> = observeConfig().map { parseFeatureFlags(it?.featuresJson) }

/** The business config the currency symbol is read from. */
fun CatalogueRepository.currencyFlow(): Flow<ConfigCacheEntity?> = observeConfig()
