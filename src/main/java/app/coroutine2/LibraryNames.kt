package app.coroutine2

import kotlinx.coroutines.sync.Mutex

// Names the compiled build gave to kotlinx.coroutines.sync classes, pointed at the real classes.

typealias CoroutineLock = Mutex

fun CoroutineLock(): CoroutineLock = Mutex()
