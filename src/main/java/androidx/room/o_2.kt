/*
 * Implements a Flow whose collect behaviour depends on J, with the upstream and its helpers held
 * in K and L. Three cases collect K through an n_2 collector (cases 0, 2 and 7). The others run a
 * start action before the upstream, retry under a policy, or collect through a FlagCollector.
 */
package androidx.room

import app.checkout2.CatalogFlow
import flowops.FlagCollector
import flowops.Predicate
import flowops.RetryFlow
import flowops.StateFlowFactory
import coroutines.flow.ChannelCollector
import coroutines.flow.SourceFlow
import app.sync.HeldSaleRepository
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import retry.RetryPolicy

class o_2(val J: Int, val K: Any?, val L: Any?) : Flow<Any?> {
  @Suppress("UNCHECKED_CAST")
  override suspend fun collect(collector: FlowCollector<Any?>) {
    when (J) {
      0 -> (K as Flow<Any?>).collect(n_2(0, collector, L as Array<String>))

      1 -> (K as Flow<Any?>).collect(n_2(2, collector, L as HeldSaleRepository))

      2 -> {
        // Runs the start action on a wrapped collector before collecting the upstream flow.
        val safeCollector = ChannelCollector(collector, currentCoroutineContext())
        try {
          (K as suspend (FlowCollector<Any?>) -> Unit).invoke(safeCollector)
        } finally {
          // The wrapper is released in finally even if the start action throws; the upstream is
          // then collected with the original collector, not the wrapper.
          safeCollector.releaseIntercepted()
        }
        (L as RetryFlow).collect(collector)
      }

      3 -> {
        // Re-collects the upstream flow as long as the policy accepts the failure.
        var attempt = 0L
        while (true) {
          // A null result means the upstream finished without error, so collection ends. The
          // attempt count starts at 0 for the first failure and rises by one with each accepted
          // retry.
          val error = StateFlowFactory.catchErrors(K as CatalogFlow, collector) ?: return
          if ((L as RetryPolicy).shouldRetry(collector, error, attempt)) attempt++
          else throw error
        }
      }

      4 -> (K as SourceFlow).collect(FlagCollector(Ref.BooleanRef(), collector, L as Predicate))

      else -> (K as Flow<Any?>).collect(n_2(collector, L as suspend (Any?) -> Unit))
    }
  }

  constructor(flow: Flow<*>, action: suspend (Any?) -> Unit) : this(5, flow, action)
}
