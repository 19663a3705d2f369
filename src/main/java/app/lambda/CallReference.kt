/*
 * Adapts a bound reference into a two-argument function whose branch is fixed by kind. Kind 0
 * treats p1 as a Composer and p2 as changed flags, and reruns invokeComposer on J cast to
 * ComposableLambdaImpl. Every other kind treats p1 as a DurationMs and launches a HostLaunchLambda
 * on J cast to CoroutineHost.
 */
package app.lambda

import app.host.CoroutineHost
import app.host.HostLaunchLambda
import androidx.compose.runtime.Composer
import app.unit.DurationMs
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.a_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Callable reference used as a restart block; [kind] selects what is invoked on the bound receiver.
class CallReference(arity: Int, receiver: Any?, owner: Class<*>?, name: String, signature: String?, flags: Int, val kind: Int) : a_2(arity, receiver, owner, name, signature, flags), Function2<Any?, Any?, Unit> {
  override fun invoke(p1: Any?, p2: Any?): Unit {
    when (kind) {
      0 -> {
        val _c: Composer = p1 as Composer
        val change: Int = (p2 as Number).toInt()
        (J as ComposableLambdaImpl).invokeComposer(change, _c)
      }
      else -> {
        val durationMs: Long = (p1 as DurationMs).value
        val _c: Continuation<Unit> = p2 as Continuation<Unit>
        val host: CoroutineHost = J as CoroutineHost
        // launch returns at once, so invoke finishes before the launched block does.
        host.scopeHolder.coroutineScope().launch(block = HostLaunchLambda(host, durationMs, null, 2) as suspend CoroutineScope.() -> Unit)
      }
    }
  }
}
