package app.flow

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.transformLatest

/** The stream an observe query returns: a cold Flow of its rows. */
typealias DataStream = kotlinx.coroutines.flow.Flow<Any?>

/** kotlinx.coroutines' transformLatest under the name the compiled build gave it. */
@OptIn(ExperimentalCoroutinesApi::class)
fun <T, R> Flow<T>.switchMap(transform: suspend FlowCollector<R>.(T) -> Unit): Flow<R> = transformLatest(transform)
