package app.settings2

// Names the compiled build gave to kotlinx.coroutines flow classes, pointed at the real types.

/** combine's two-value transform (kotlinx.coroutines.flow.combine(flow1, flow2, transform)). */
typealias SyncStateCombiner = suspend (Any?, Any?) -> Any?
