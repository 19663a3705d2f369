/*
 * Bundles up to three captured values and a case number into one zero-argument function object, so
 * that many unrelated deferred actions can share a single class. invoke picks a branch by
 * caseIndex and casts first, second and third back to the types that branch expects. A caller must
 * pair each case number with values of matching types, or the casts throw ClassCastException. The
 * branches cover list sync setup, bring-into-view rectangles, listener detachment,
 * certificate-chain handling, an undispatched coroutine launch, shared network-callback teardown,
 * composer state swapping and scroll-request settling.
 */
package app.lambdas

import android.net.ConnectivityManager
import android.view.View

import layout.NodeCoordinator

import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.ArrayList

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.ranges.IntRange

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

import sessions.SessionHandle

import checks.Preconditions
import constraints.ConstraintKey
import constraints.NetworkConstraints
import constraints.SharedNetworkCallback
import geometry.Bounds
import keys.MasterKeyBuilder
import logging.Logger
import nodes.NodeList
import platform.AttachListener
import platform.HostView
import pooling.PoolingListener
import relocation.ViewRequesterNode
import runtime.ComposeScope
import androidx.compose.runtime.Composer
import runtime.CompositionBlock
import runtime.ObservedValue
import runtime.SlotApplier
import sources.RectSource
import tls.CertificateChecker
import tls.ConnectionAddress
import tls.HandshakeInfo
import units.IntSizes
import vectors.GrowableVector
import viewtree.ViewTreeHelpers

import scroll.ScrollAnimation
import scroll.ScrollContentNode
import scroll.ScrollSpec
import scroll.ViewRequest

/**
 * The fields are set once and never reassigned, and the arity passed to Lambda is zero, matching
 * Function0.
 */
class MultiCaseLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val caseIndex: Int,
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * This constructor always selects case 7, placing the composer, node list and applier into
     * first, second and third in that order.
     */
    constructor(
        self: Composer,
        nodes: NodeList,
        applier: SlotApplier,
        @Suppress("UNUSED_PARAMETER") block: CompositionBlock,
    ) : this(self, nodes, applier, 7)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Each branch's last expression is the result, and branches that run only for their side
        // effects end in Unit.
        return when (caseIndex) {
            0 -> {
                val key = (first as ObservedValue).value as ListContent
                val listState = second as ListState
                // The key builder is seeded with the list's current visible index range, read from
                // the scroll position, together with the observed content key.
                val builder = MasterKeyBuilder(listState.scrollPosition.rangeState.value as IntRange, key)
                SyncPhase(listState, key, third as ListItems, builder)
            }

            1 -> {
                val self = first as ViewRequesterNode
                val localRect = ViewRequesterNode.computeDestinationRect(
                    self, second as NodeCoordinator, third as RectSource)
                // When no destination rectangle can be computed, the branch returns null and
                // nothing is translated.
                if (localRect != null) {
                    val nc = self.focusState
                    // A packed viewport size of zero means the parents have not been placed yet,
                    // and the check reports that before any scroll offset is computed.
                    if (IntSizes.areEqual(nc.viewportSize, 0L)) {
                        Preconditions.reportIllegalState("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    // flips the sign bits of both packed offset components
                    localRect.translate(nc.computeScrollOffset(localRect, nc.viewportSize) xor -0x7fffffff80000000L)
                } else {
                    null
                }
            }

            2 -> {
                val view: View = first as HostView
                // The view drops both its attach-state listener and the pooling listener held in
                // its tree helper, so neither fires after this runs.
                view.removeOnAttachStateChangeListener(second as AttachListener)
                val listener = third as PoolingListener
                val holder = ViewTreeHelpers.listenerHolder(view)
                holder.listeners.remove(listener)
                Unit
            }

            3 -> {
                // list.map { cert as X509Certificate }
                var list = second as List<Certificate>
                val operation = (first as CertificateChecker).operation
                // An optional operation may replace the chain, and a null result from transform
                // keeps the chain as it was.
                if (operation != null) {
                    val transformedList = operation.transform(third as String, list)
                    if (transformedList != null) list = transformedList
                }

                // The list is presized to the chain, and each element is cast as it is copied, so
                // any certificate that is not X509 throws ClassCastException.
                val properList = ArrayList<X509Certificate>(kotlin.collections.h(list))
                for (item in list) {
                    properList.add(item as X509Certificate)
                }
                properList
            }

            // With UNDISPATCHED start, the coroutine body runs on the calling thread until its
            // first suspension.
            4 -> {
                (first as CoroutineScope).launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = androidx.room.p_2(second as ComposeScope, third as SessionHandle, null, 13)
                        as suspend CoroutineScope.() -> Unit,
                )
                Unit
            }

            5 -> {
                // Here operation must be set, since the double-bang throws NullPointerException
                // otherwise. The transformed chain for the connection's host is returned directly.
                val operation = (first as CertificateChecker).operation!!
                val list = (second as HandshakeInfo).certificates()
                operation.transform((third as ConnectionAddress).url.host, list)
            }

            6 -> {
                val lock = SharedNetworkCallback.lock
                val key = first as ConstraintKey
                val connectivityManager = second as ConnectivityManager
                val constraintController = third as SharedNetworkCallback
                // The lock guards the shared callback map. The shared callback is unregistered
                // only once the last key is gone. For example, with two keys registered, removing
                // one leaves the callback in place.
                synchronized(lock) {
                    val map = SharedNetworkCallback.callbacks
                    map.remove(key)
                    if (map.isEmpty()) {
                        val logger = Logger.get()
                        logger.debug(NetworkConstraints.TAG, "NetworkRequestConstraintController unregister shared callback")
                        connectivityManager.unregisterNetworkCallback(
                            constraintController
                        )
                    }
                }
                Unit
            }

            7 -> {
                val self = first as Composer
                val nodesHolder = self.nodesHolder
                val nodes = second as NodeList
                val applier = third as SlotApplier
                // The previous node list is captured so that the outermost finally puts it back
                // even when the body throws.
                val previous = nodesHolder.nodes
                try {
                    nodesHolder.nodes = nodes
                    val oldApplier = self.applier
                    val oldCurrentInvocation = self.currentInvocation
                    val oldApplyLater = self.applyLater
                    // The current invocation and pending apply-later state are cleared for the
                    // swapped-in applier, and the matching finally restores all three saved
                    // values.
                    self.currentInvocation = null
                    self.applyLater = null
                    try {
                        self.applier = applier
                        val oldRecording = nodesHolder.recording
                        try {
                            nodesHolder.recording = false
                            // always fails; the state above is restored on the way out
                            throw NullPointerException()
                        } finally {
                            nodesHolder.recording = oldRecording
                        }
                    } finally {
                        self.applier = oldApplier
                        self.currentInvocation = oldCurrentInvocation
                        self.applyLater = oldApplyLater
                    }
                } finally {
                    nodesHolder.nodes = previous
                }
            }

            else -> {
                val node = first as ScrollContentNode
                val dispatcher = node.requests
                // Requests are taken from the end of the vector. Each one whose bounds are null or
                // fully visible in the viewport has its continuation resumed and is removed, and
                // the loop stops at the first that is not visible. For example, if the last of
                // three is visible and the middle one is not, one request is resumed.
                while (true) {
                    val si = dispatcher.items as GrowableVector
                    var size = si.size
                    if (size == 0) {
                        break
                    }
                    if (size == 0) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    size--
                    val handleResult = (si.content[size] as ViewRequest).currentBounds.invoke() as Bounds?
                    if (if (handleResult == null) false else !node.isMaxVisible(handleResult, node.viewportSize)) {
                        break
                    }
                    val vector = dispatcher.items as GrowableVector
                    (vector.removeAt(vector.size - 1) as ViewRequest).continuation.resumeWith(Result.success(Unit))
                }
                // Focus tracking ends only once the focused child's bounds are fully visible in
                // the current viewport.
                if (node.trackingFocusedChild) {
                    val activeLayout = node.focusedChildBounds()
                    if (activeLayout != null && node.isMaxVisible(activeLayout, node.viewportSize)) {
                        node.trackingFocusedChild = false
                    }
                }
                (second as ScrollAnimation).target = ScrollContentNode.calculateTarget(node, third as ScrollSpec)
                // At this point the animation target has been recomputed from the node and spec,
                // after the request queue was trimmed.
                Unit
            }
        }
    }
}
