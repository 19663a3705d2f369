package app.flow

/** The stream an observe query returns: a cold Flow of its rows. */
typealias DataStream = kotlinx.coroutines.flow.Flow<Any?>
