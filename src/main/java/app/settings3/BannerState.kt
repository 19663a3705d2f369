package app.settings3

/**
 * The business config the POS home holds in state (PosViewModel.catalogItems): the cached
 * config row, [ConfigCacheEntity.initial] until one is cached.
 */
typealias BannerState = app.db.ConfigCacheEntity
