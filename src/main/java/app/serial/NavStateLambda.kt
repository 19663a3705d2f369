/*
 * Dispatches on kind to one of fifteen two-argument bodies. Kinds 0 and 1 look up a serializer for
 * a class and its type arguments. Kinds 2 and 3, and any kind above 13, restart a composable.
 * Kinds 4 to 8 and 10 to 13 are accumulator steps over coroutine context elements, and kind 9
 * saves a navigation controller into a Bundle. Each body casts both arguments to the types it
 * expects, so a mismatched argument throws ClassCastException. The accumulator steps return the
 * new accumulator rather than changing it in place, and kind is fixed at construction, so one
 * instance always runs the same body.
 */
package app.serial

import android.os.Bundle
import android.os.Parcelable
import app.builtins.BuiltinSerializers
import app.ui3.BundleFactory
import app.ui2.BundleWriter
import app.common.RootContent
import app.common.RootScreen
import app.coroutines.ThreadState
import app.modules.SerializerModules
import app.navigation.BackStackEntryState
import app.navigation.HostNavigationController
import app.navigation.NavigationController
import app.navigation.Navigator
import androidx.compose.runtime.Composer
import app.runtime.RuntimeHelpers
import app.saveable.SaverScope
import app.screens.RootPanel
import app.serialization.SerializerRegistry
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function2
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.coroutines.ThreadContextElement

/** Several two-argument lambdas, selected by [kind]. */
class NavStateLambda(@JvmField val kind: Int) : Function2<Any?, Any?, Any?> {

  /**
   * Secondary constructor discards its first argument; only kind selects the body.
   */
  constructor(unused: Int, kind: Int) : this(kind)

  override fun invoke(a: Any?, b: Any?): Any? = when (kind) {
    0 -> {
      val type = a as KClass<Any>
      val args = b as List<KType>
      // Resolves a serializer for each type argument from the default module; the !! throws
      // NullPointerException when resolveTypes returns null, before resolve is reached.
      val argSerializers = SerializerRegistry.resolveTypes(SerializerModules.defaultModule, args, true)!!
      // TypeListProvider gets the same argument list; its second value of 0 here versus 1 in the
      // nullable case is the only difference in the lookup call.
      SerializerRegistry.resolve(type, argSerializers, TypeListProvider(args, 0))
    }

    1 -> {
      val type = a as KClass<Any>
      val args = b as List<KType>
      val argSerializers = SerializerRegistry.resolveTypes(SerializerModules.defaultModule, args, true)!!
      // A null result from resolve stays null; otherwise the found serializer is wrapped by
      // BuiltinSerializers.nullable.
      SerializerRegistry.resolve(type, argSerializers, TypeListProvider(args, 1))?.let { BuiltinSerializers.nullable(it) }
    }

    2 -> {
      val composer = a as Composer
      // The incoming changed-flags Int is cast but not used; updateChangedFlags(1) is passed to
      // the composable instead.
      b as Int
      RootContent.Content(RuntimeHelpers.updateChangedFlags(1), composer)
      Unit
    }

    3 -> {
      val composer = a as Composer
      b as Int
      RootScreen.Screen(RuntimeHelpers.updateChangedFlags(1), composer)
      Unit
    }

    4 -> {
      val acc = a as String
      val element = b as CoroutineContext.Element
      // Joins element strings with ", ": starting from an empty accumulator, elements A then B
      // give "A" and then "A, B"; the empty check keeps a separator off the front.
      if (acc.isEmpty()) element.toString() else "$acc, $element"
    }

    5 -> CoroutineContext.DefaultImpls.a(a as CoroutineContext, b as CoroutineContext.Element)

    6 -> {
      val flag = a as Boolean
      b as CoroutineContext.Element
      // Returns the flag unchanged; the element is only type-checked.
      flag
    }

    7 -> {
      val rc = a as CoroutineContext
      val c = b as CoroutineContext.Element
      // Kinds 7 and 8 both add the element to the accumulated context with plus.
      rc.plus(c)
    }

    8 -> {
      val rc = a as CoroutineContext
      val c = b as CoroutineContext.Element
      rc.plus(c)
    }

    9 -> {
      a as SaverScope
      // Saves the controller's navigators, back queue, back-stack id map, saved back-stack states
      // and deep-link flag into one Bundle; the result stays null when all four collections
      // contribute nothing and deepLinkHandled is false.
      val controller: NavigationController = b as HostNavigationController
      val core = controller.core
      val backStackStates = core.backStackStates
      val backQueue = core.backQueue
      val backStackMap = core.backStackMap
      val navigatorNames = ArrayList<String>()
      emptyMap<String, Any?>()
      val navigatorState = BundleFactory.create(*arrayOf<Pair<String, Any?>>())
      for ((key, value) in core.navigatorProvider.navigators.toMap()) {
        key as String
        value as Navigator
        // Navigators whose onSaveState returns null get no entry and their name is not recorded,
        // so the names list matches the keys in navigatorState.
        val navState = value.onSaveState()
        if (navState != null) {
          navigatorNames.add(key)
          BundleWriter.putBundle(navigatorState, key, navState)
        }
      }

      var savedState: Bundle?
      if (!navigatorNames.isEmpty()) {
        emptyMap<String, Any?>()
        savedState = BundleFactory.create(*arrayOf<Pair<String, Any?>>())
        BundleWriter.putStringList(navigatorState, "android-support-nav:controller:navigatorState:names", navigatorNames)
        BundleWriter.putBundle(savedState, "android-support-nav:controller:navigatorState", navigatorState)
      } else {
        savedState = null
      }

      if (!backQueue.isEmpty()) {
        if (savedState == null) {
          emptyMap<String, Any?>()
          savedState = BundleFactory.create(*arrayOf<Pair<String, Any?>>())
        }
        val list = ArrayList<Parcelable>()
        for (entry in backQueue) {
          list.add(BackStackEntryState(entry).saveState())
        }
        savedState.putParcelableArrayList("android-support-nav:controller:backStack", list)
      }

      if (!backStackMap.isEmpty()) {
        if (savedState == null) {
          emptyMap<String, Any?>()
          savedState = BundleFactory.create(*arrayOf<Pair<String, Any?>>())
        }
        // destIds and the id list are parallel, filled in map iteration order with i as the shared
        // index; a null id is stored as an empty string, so {5 -> "a", 7 -> null} gives [5, 7] and
        // ["a", ""].
        val destIds = IntArray(backStackMap.size)
        val list2 = ArrayList<String>()
        var i = 0
        for ((key, value) in backStackMap.entries) {
          val destId = (key as Number).toInt()
          val id = value as String?
          destIds[i] = destId
          list2.add(id ?: "")
          i = i + 1
        }
        savedState.putIntArray("android-support-nav:controller:backStackDestIds", destIds)
        BundleWriter.putStringList(savedState, "android-support-nav:controller:backStackIds", list2)
      }

      if (!backStackStates.isEmpty()) {
        if (savedState == null) {
          emptyMap<String, Any?>()
          savedState = BundleFactory.create(*arrayOf<Pair<String, Any?>>())
        }
        val list3 = ArrayList<String>()
        // Each key gets its own parcelable list under the backStackStates prefix plus the key, and
        // the key list written after the loop names all of them.
        for ((key, value) in backStackStates.entries) {
          list3.add(key)
          val list4 = ArrayList<Parcelable>()
          for (entry in value) {
            list4.add(entry.saveState())
          }
          savedState.putParcelableArrayList("android-support-nav:controller:backStackStates:$key", list4)
        }
        BundleWriter.putStringList(savedState, "android-support-nav:controller:backStackStates", list3)
      }

      if (controller.deepLinkHandled) {
        if (savedState == null) {
          emptyMap<String, Any?>()
          savedState = BundleFactory.create(*arrayOf<Pair<String, Any?>>())
        }
        // Written only when true, so the key is absent when deepLinkHandled is false.
        savedState.putBoolean("android-support-nav:controller:deepLinkHandled", controller.deepLinkHandled)
      }

      savedState
    }

    10 -> {
      val acc = a as Int
      b as CoroutineContext.Element
      // Counts elements: each call adds one, whatever the element.
      acc + 1
    }

    11 -> {
      val context = a
      val element = b as CoroutineContext.Element
      if (element is ThreadContextElement<*>) {
        // A non-Int accumulator counts as 1. With a count of 0 the element itself becomes the
        // result; otherwise the count grows by one, so 1 becomes 2. Elements that are not
        // ThreadContextElement leave the accumulator as it is.
        val count = if (context is Int) context else 1
        if (count == 0) element else count + 1
      } else {
        context
      }
    }

    12 -> {
      val ctx = a as ThreadContextElement<*>?
      val c = b as CoroutineContext.Element
      // Keeps the first ThreadContextElement seen; once ctx is non-null, later elements are
      // ignored.
      ctx ?: (c as? ThreadContextElement<*>)
    }

    13 -> {
      val state = a as ThreadState
      val element = b as CoroutineContext.Element
      if (element is ThreadContextElement<*>) {
        // updateThreadContext runs for each ThreadContextElement. Its return value and the element
        // are stored at the same index before the index advances, so values and elements stay
        // aligned.
        val value = element.updateThreadContext(state.context)
        val values = state.values
        val index = state.index
        values[index] = value
        val elements = state.elements
        state.index = index + 1
        elements[index] = element as ThreadContextElement<Any?>
      }
      state
    }

    else -> {
      // Any kind above 13 draws RootPanel.Panel with the same restart pattern as kinds 2 and 3.
      val composer = a as Composer
      b as Int
      RootPanel.Panel(RuntimeHelpers.updateChangedFlags(1), composer)
      Unit
    }
  }
}
