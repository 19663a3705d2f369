package app.settings3

/** The business config the POS home shows, as cached (ConfigCacheEntity.initial until one is). */
typealias BannerState = app.db.ConfigCacheEntity
