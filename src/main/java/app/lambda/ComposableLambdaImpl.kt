/*
 * Runs a stored composable block inside a restart group keyed by key, with one entry point for
 * each count of leading values from zero to four. Each entry starts the group, records the current
 * recompose scope and ORs in bits saying whether this instance changed since the last pass. It
 * then calls block cast to the matching function type and ends the group. When a scope is
 * returned, it installs a kind-0 restart block that calls the same entry again with the original
 * changed value. The untyped invoke overloads only cast their arguments and route to these
 * entries.
 */
package app.lambda

import app.runtime.RestartScope
import androidx.compose.runtime.Composer
import java.util.ArrayList

class ComposableLambdaImpl(val key: Int, var block: Any?, val tracked: Boolean) : ComposableLambda {
  /**
   * First recorded scope, kept outside the list so a single reader needs no list allocation.
   */
  var scope: RestartScope? = null

  /**
   * Scopes beyond the one in scope, created lazily by recordScope.
   */
  var scopes: ArrayList<RestartScope>? = null

  fun invokeWithParam(changed: Int, p1: Any?, _c: Composer): Any? {
    _c.startRestartGroup(key)
    recordScope(_c)
    // The second argument of bitsForSlot is the count of leading values before the composer: 1
    // here, and 0 to 4 across the entries. Its first argument is 2 when the composer reports this
    // instance changed and 1 otherwise.
    val dirty: Int = (if (_c.changed(this)) ComposableLambdaSupport.bitsForSlot(2, 1) else ComposableLambdaSupport.bitsForSlot(1, 1)) or changed
    val result: Any? = (block as Function3<Any?, Composer, Int, Any?>).invoke(p1, _c, dirty)
    val last: RestartScope? = _c.endRestartGroup()
    // The restart block stores the caller's changed value, not dirty, so a replay recomputes the
    // lambda-changed bits instead of inheriting them.
    last?.updateScope = DelegatingLambda(changed, 0, this, p1)
    return result
  }

  fun invokeComposer(changed: Int, _c: Composer): Any? {
    _c.startRestartGroup(key)
    recordScope(_c)
    val u: Int = changed or (if (_c.changed(this)) ComposableLambdaSupport.bitsForSlot(2, 0) else ComposableLambdaSupport.bitsForSlot(1, 0))
    val result: Any? = (block as Function2<Composer, Int, Any?>).invoke(_c, u)
    val last: RestartScope? = _c.endRestartGroup()
    // Kind 0 with this as receiver makes the reference's invoke call invokeComposer on this same
    // instance.
    last?.updateScope = CallReference(2, this, ComposableLambdaImpl::class.java, "invoke", "invoke(Landroidx/compose/runtime/Composer;I)Ljava/lang/Object;", 8, 0)
    return result
  }

  fun invokeFourArgs(p1: Any?, p2: Any?, _c: Composer, changed: Int): Any? {
    _c.startRestartGroup(key)
    recordScope(_c)
    val u: Int = (if (_c.changed(this)) ComposableLambdaSupport.bitsForSlot(2, 2) else ComposableLambdaSupport.bitsForSlot(1, 2)) or changed
    val result: Any? = (block as Function4<Any?, Any?, Composer, Int, Any?>).invoke(p1, p2, _c, u)
    val last: RestartScope? = _c.endRestartGroup()
    last?.updateScope = ForwardingLambda(this, p1, p2, changed, 0)
    return result
  }

  fun invokeFiveArgs(p1: Any?, p2: Any?, p3: Any?, _c: Composer, changed: Int): Any? {
    _c.startRestartGroup(key)
    recordScope(_c)
    val u: Int = (if (_c.changed(this)) ComposableLambdaSupport.bitsForSlot(2, 3) else ComposableLambdaSupport.bitsForSlot(1, 3)) or changed
    val result: Any? = (block as Function5<Any?, Any?, Any?, Composer, Int, Any?>).invoke(p1, p2, p3, _c, u)
    val last: RestartScope? = _c.endRestartGroup()
    last?.updateScope = ParamLambda(changed, 0, this, p1, p2, p3)
    return result
  }

  fun invokeSixArgs(p1: Any?, p2: Any?, p3: Any?, p4: Any?, _c: Composer, changed: Int): Any? {
    _c.startRestartGroup(key)
    recordScope(_c)
    val u: Int = (if (_c.changed(this)) ComposableLambdaSupport.bitsForSlot(2, 4) else ComposableLambdaSupport.bitsForSlot(1, 4)) or changed
    val result: Any? = (block as Function6<Any?, Any?, Any?, Any?, Composer, Int, Any?>).invoke(p1, p2, p3, p4, _c, u)
    val last: RestartScope? = _c.endRestartGroup()
    last?.updateScope = StateLambda(this, p1, p2, p3, p4, changed)
    return result
  }

  // Keeps the recompose scopes that read this lambda, replacing an entry the new scope supersedes.
  fun recordScope(composer: Composer): Unit {
    // Untracked lambdas keep no scopes, and nothing is recorded when there is no current recompose
    // scope.
    if (tracked) {
      val current: RestartScope? = composer.currentRecomposeScope()
      if (current != null) {
        current.flags = current.flags or 1
        // If addScope accepts current against the single slot, which may still be null, current
        // takes that slot and the list is left alone.
        if (ComposableLambdaSupport.addScope(scope, current)) {
          scope = current
          return
        }
        val scopes: ArrayList<RestartScope>? = this.scopes
        if (scopes == null) {
          val newScopes: ArrayList<RestartScope> = ArrayList()
          this.scopes = newScopes
          newScopes.add(current)
          return
        }
        val size: Int = scopes.size
        // Only the first entry that addScope accepts is overwritten, so one call changes at most
        // one list entry.
        for (index in 0 until size) {
          if (ComposableLambdaSupport.addScope(scopes.get(index), current)) {
            scopes.set(index, current)
            return
          }
        }
        // No entry was replaced, so current is kept as an extra scope and the list grows by one.
        scopes.add(current)
      }
    }
  }

  override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?, p6: Any?): Any? = this.invokeSixArgs(p1, p2, p3, p4, p5 as Composer, (p6 as Number).toInt())

  override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?): Any? = this.invokeFiveArgs(p1, p2, p3, p4 as Composer, (p5 as Number).toInt())

  override fun invoke(p1: Any?, p2: Any?): Any? {
    val _c: Composer = p1 as Composer
    return this.invokeComposer((p2 as Number).toInt(), _c)
  }

  override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? = this.invokeFourArgs(p1, p2, p3 as Composer, (p4 as Number).toInt())

  /**
   * With one leading value, the composer is the second argument and the changed flags are the
   * third.
   */
  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
    val _c: Composer = p2 as Composer
    return this.invokeWithParam((p3 as Number).toInt(), p1, _c)
  }
}
