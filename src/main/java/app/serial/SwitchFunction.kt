/*
 * Packs many unrelated one-argument callbacks into one function type: caseIndex picks the body in
 * invoke, captured holds the object that body works on, and p1 is its single argument. Each branch
 * casts both values to the types it expects, so pairing an index with the wrong captured object or
 * argument fails with ClassCastException only when the function is invoked. Side-effect branches
 * return Unit, and the others return a computed value or null. Every index outside 0 to 24,
 * negatives included, runs the final sync branch.
 */
package app.serial

import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbInterface
import android.os.Bundle
import androidx.navigation.NavBackStackEntry
import androidx.room.RoomConnectionManager
import androidx.sqlite.db.SupportSQLiteDatabase
import callback.CompletionCallback
import data.QueryCallable
import effect.PauseEffectResult
import event.EventViewModel
import event.ToggleEvent
import java.math.BigDecimal
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonElement
import model.Entry
import model.RulePair
import model.Selection
import operation.OperationType
import operation.OperationViewModel
import permission.PermissionViewModel
import resume.ResumeEffectResult
import resume.ResumeViewModel
import rules.Rule
import rules.RuleFilter
import rules.RuleItem
import screen.ScreenState
import screen.ScreenViewModel
import sync.SyncViewModel

public class SwitchFunction(
    @JvmField public val caseIndex: Int,
    @JvmField public val captured: Any?
) : (Any?) -> Any? {

    /**
     * The extra argument is not stored, so this instance behaves exactly like the two-argument
     * one.
     */
    public constructor(caseIndex: Int, captured: Any?, extra: Any?) : this(caseIndex, captured)

    override operator fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // Adds a "type" element and a "value" element whose serial name wraps
                // baseClass.i() in "kotlinx.serialization.Polymorphic<" and ">", then copies the
                // serializer's subclasses list onto the builder.
                val serializer = captured as PolymorphicSerializer
                val builder = p1 as cc.a_2
                bc.a_2.d(String.Companion)
                cc.a_2.a(builder, "type", ec.u1_2.b)
                cc.a_2.a(
                    builder,
                    "value",
                    v8.r1.d(
                        "kotlinx.serialization.Polymorphic<" + serializer.baseClass.i() + ">",
                        cc.j_2.b,
                        arrayOf<SerialDescriptor>()
                    )
                )
                builder.b = serializer.subclasses
                return Unit
            }
            1 -> {
                // Returns whatever call() yields, and any exception it throws propagates out of
                // invoke.
                return (captured as QueryCallable).call()
            }
            // Overwrites any database previously stored on the connection manager with the one
            // passed as p1.
            2 -> {
                (captured as RoomConnectionManager).g = p1 as SupportSQLiteDatabase
                return Unit
            }
            3 -> {
                (captured as c7.f_2).T = true
                return Unit
            }
            4 -> {
                // A key with no mapping, or one mapped to null, yields null through the safe call
                // instead of throwing.
                val entry = (captured as Map<*, *>)[(p1 as RuleItem).key()] as Entry?
                return entry?.value
            }
            5 -> {
                val builder = p1 as cc.a_2
                builder.b = (captured as ec.b1_2).b
                return Unit
            }
            6 -> {
                val descriptor = captured as SerialDescriptor
                val index = p1 as Int
                return descriptor.e(index) + ": " + descriptor.i(index).b()
            }
            7 -> {
                val triple = captured as ec.v1_2
                val builder = p1 as cc.a_2
                cc.a_2.a(builder, "first", triple.a.descriptor)
                cc.a_2.a(builder, "second", triple.b.descriptor)
                cc.a_2.a(builder, "third", triple.c.descriptor)
                return Unit
            }
            8 -> {
                val encoder = captured as gc.q_2
                // The last element of encoder.a is cast to String and passed with p1 to L; if that
                // collection is empty, last() throws NoSuchElementException.
                encoder.L(encoder.a.last() as String, p1 as JsonElement)
                return Unit
            }
            9 -> {
                val pair = captured as RulePair
                return (p1 as Rule).evaluate(pair.first, pair.second)
            }
            10 -> {
                val viewModel = captured as ScreenViewModel
                val selection = p1 as Selection?
                val id = selection?.id
                val state = viewModel.state
                // Replaces the whole state with a copy that changes only selectionId, so a null
                // selection clears it to null.
                state.i(null, (state.value as ScreenState).copy(selectionId = id))
                return Unit
            }
            11 -> {
                (captured as OperationViewModel).submit(OperationType.REFUND, p1 as String)
                return Unit
            }
            12 -> {
                val navigator = captured as p5.e0_2
                val backStackEntry = p1 as NavBackStackEntry
                val destination = backStackEntry.K
                val state = backStackEntry.Q
                // Returns null when the entry has no destination or the navigator resolves no
                // target, returns the same entry when the target equals the destination, and
                // otherwise returns a newly built entry for the target.
                if (destination != null) {
                    state.a()
                    val target = navigator.c(destination)
                    if (target != null) {
                        return if (target == destination) backStackEntry else navigator.b().b(target, target.a(state.a()))
                    }
                }
                return null
            }
            13 -> {
                val function = captured as (String) -> Any?
                val groups = p1 as List<*>
                val model = groups.firstOrNull() as ha.a_2?
                if (model != null) {
                    val inner = model.a
                    // J decides which type K is cast to; the callback runs only for a non-null
                    // value, and an empty list skips it entirely.
                    val value = when (inner.J) {
                        0 -> (inner.K as v8.rh).L
                        else -> (inner.K as v8.ze_2).K
                    }
                    if (value != null) {
                        function(value)
                    }
                }
                return Unit
            }
            14 -> {
                // Creates the navigation controller and restores its saved state from the bundle
                val context = captured as Context
                val bundle = p1 as Bundle?
                val controller = w8.y7_2.a(context)
                // The class loader must be set before any parcelled value is read from the bundle
                // below.
                if (bundle != null) {
                    bundle.setClassLoader(controller.a.classLoader)
                }
                val impl = controller.b
                val backStackStates = impl.m
                if (bundle != null) {
                    // Each key is optional, so a missing navigator-state or back-stack key leaves
                    // the field null instead of failing.
                    impl.d = if (bundle.containsKey("android-support-nav:controller:navigatorState"))
                        v8.wc_2.c("android-support-nav:controller:navigatorState", bundle) else null
                    impl.e = if (bundle.containsKey("android-support-nav:controller:backStack"))
                        (v8.wc_2.d("android-support-nav:controller:backStack", bundle) as List<Bundle>).toTypedArray() else null
                    // Cleared before refilling, so no saved state from before this restore
                    // survives it.
                    backStackStates.clear()
                    if (bundle.containsKey("android-support-nav:controller:backStackDestIds")) {
                        // Both lists must be present, and they pair up by position, with an empty
                        // string stored as null; for example, ids [5, 7] with ["a", ""] store
                        // 5→"a" and 7→null.
                        if (bundle.containsKey("android-support-nav:controller:backStackIds")) {
                            val backStackDestIds = bundle.getIntArray("android-support-nav:controller:backStackDestIds")
                                ?: v8.yc_2.i("android-support-nav:controller:backStackDestIds")
                            val backStackIds = bundle.getStringArrayList("android-support-nav:controller:backStackIds")
                                ?: v8.yc_2.i("android-support-nav:controller:backStackIds")
                            backStackDestIds.forEachIndexed { i, id ->
                                impl.l.put(id, if (backStackIds[i] != "") backStackIds[i] else null)
                            }
                        }
                    }
                    if (bundle.containsKey("android-support-nav:controller:backStackStates")) {
                        val backStackStatesIds = bundle.getStringArrayList("android-support-nav:controller:backStackStates")
                            ?: v8.yc_2.i("android-support-nav:controller:backStackStates")
                        // Each listed id is read under its own prefixed key, and ids that fail the
                        // check are skipped. The rest become a deque that keeps the saved order.
                        for (backStackState in backStackStatesIds) {
                            val stateKey: String = "android-support-nav:controller:backStackStates:$backStackState"
                            if (v8.wc_2.a(stateKey, bundle)) {
                                val savedState = v8.wc_2.d(stateKey, bundle)
                                val restoredBackStack = ArrayDeque<p5.f_2>(savedState.size)
                                for (saved in savedState) {
                                    restoredBackStack.addLast(p5.f_2(saved as Bundle))
                                }
                                backStackStates.put(backStackState, restoredBackStack)
                            }
                        }
                    }
                }
                if (bundle != null) {
                    // Reading the flag twice with opposite defaults separates an absent key from a
                    // stored false, yet both end as false: absent gives false, then true, so null,
                    // then false. Stored true stays true.
                    val handled = bundle.getBoolean("android-support-nav:controller:deepLinkHandled", false)
                    val restored: Boolean? =
                        if (!handled && bundle.getBoolean("android-support-nav:controller:deepLinkHandled", true)) null
                        else handled
                    controller.e = restored ?: false
                }
                return controller
            }
            // Cases 15 to 17 pass the captured value and the item to the matching Rule factory and
            // return its result unchanged.
            15 -> return Rule.amountRule(captured as BigDecimal, p1 as RuleItem)
            16 -> return Rule.itemRule(captured as RuleItem, p1 as RuleItem)
            17 -> return Rule.filterRule(captured as RuleFilter, p1 as RuleItem)
            18 -> {
                // Proceeds only when every requested permission was granted
                val viewModel = captured as PermissionViewModel
                val grants = p1 as Map<*, *>
                val values = grants.values
                // An empty map also counts as granted, and a value that is not a Boolean throws on
                // the cast.
                if (values.isEmpty() || values.all { it as Boolean }) {
                    viewModel.onPermissionsGranted()
                }
                return Unit
            }
            19 -> {
                val viewModel = captured as ResumeViewModel
                // The refresh runs in a launched coroutine, so the result is returned at once,
                // before the refresh finishes.
                androidx.lifecycle.t0_2.j(viewModel).launch { viewModel.refresh() }
                return ResumeEffectResult()
            }
            20 -> {
                (p1 as SupportSQLiteDatabase).N(captured as Array<Any?>)
                return Unit
            }
            // The index comes straight from p1 with no range check in this branch.
            21 -> return (captured as UsbDevice).getInterface(p1 as Int)
            22 -> return (captured as UsbInterface).getEndpoint(p1 as Int)
            23 -> {
                (captured as CompletionCallback).complete(null)
                return Unit
            }
            24 -> {
                (captured as EventViewModel).onEvent(ToggleEvent(p1 as Boolean))
                return Unit
            }
            else -> {
                // Starts the sync only once
                val viewModel = captured as SyncViewModel
                // The flag is set before launching, so later calls on the same view model return a
                // result without starting another sync.
                if (!viewModel.started) {
                    viewModel.started = true
                    androidx.lifecycle.t0_2.j(viewModel).launch { viewModel.sync() }
                }
                return PauseEffectResult()
            }
        }
    }
}
