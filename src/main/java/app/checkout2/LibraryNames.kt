package app.checkout2

// Names the compiled build gave to kotlinx-coroutines classes, pointed at the real classes.

/** The flow a DAO's observe query returns. */
typealias x0_2 = kotlinx.coroutines.flow.Flow<Any?>
