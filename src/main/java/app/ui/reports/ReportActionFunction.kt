/*
 * Bundles many no-argument UI callbacks into one function object. The case index passed at
 * construction selects which action runs against the receiver, and the receiver is cast to the
 * view model or focus helper that case expects. Most cases copy a view model's state with a flag
 * or two changed, call one view-model method, or launch a coroutine task in the view model's
 * scope, sometimes guarded by a state check. Case 1 is different: it flushes a FocusTracker's
 * pending focus changes, sending focus events to observer nodes and then clearing both pending
 * sets.
 */
package app.ui.reports

import androidx.lifecycle.viewModelScope
import app.coroutine.FiscalIssueTask
import app.coroutine.ManageSalesViewModel
import app.coroutine.ReceiptViewModel
import app.coroutine.SaleDetailViewModel
import app.coroutine.SuspendTask
import app.camera2.ShiftReportFormatter
import app.printer.PrinterAction
import app.printer.PrinterSettingsViewModel
import app.printer.PrinterSetupUiState
import app.settings2.SettingsViewModel
import app.shift.ShiftCloseViewModel
import app.shift.ShiftViewModel
import app.sync.RepositoryCallLambda
import diagnostics.FocusLog
import focus.DetachWatcher
import focus.FocusObserverNode
import focus.FocusState
import focus.FocusTargetNode
import focus.FocusTracker
import java.math.BigDecimal
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch
import layout.LayoutNode
import layout.LayoutNodeKt
import modifier.NodeLink
import shop.ui.TerminalActivation
import shop.ui.TerminalViewModel
import zw.co.intuitone.pos.data.sync.SyncWorker

/**
 * caseIndex is the only added field. A receiver of the wrong type for the chosen case fails with a
 * ClassCastException at its cast.
 */
class ReportActionFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val caseIndex: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Unit {
    override fun invoke() {
        // Several indices share a body: 3 and 4, 15 and 19, 16 and 20, 22 and 23, and 26 to 28.
        // Any index above 28 falls to the else branch and must carry a TerminalViewModel.
        when (caseIndex) {
            0 -> {
                // Closes the report filter by copying the state with filterOpen false, the same
                // change ReportsViewModel.closeFilter makes.
                val state = (receiver as ReportsViewModel)._state
                state.updateState(null, state.value.copy(filterOpen = false))
            }

            1 -> {
                val tracker = receiver as FocusTracker
                val targetNodes = tracker.targetNodes
                val eventNodes = tracker.eventNodes
                // With no active target, every pending observer is told it is Inactive. With an
                // attached target, observers on its ancestor chain get a real state first. A
                // detached target sends no events, but the pending sets are still cleared below.
                val activeTarget = tracker.activeTarget.get() as FocusTargetNode?
                if (activeTarget == null) {
                    // Walk the occupied slots of the event-node set and mark each one inactive.
                    val elements = eventNodes.elements
                    val metadata = eventNodes.metadata
                    // Each metadata long covers eight slots, one byte per slot. lastIndex leaves
                    // out the final long, so metadata with fewer than two longs means no walk at
                    // all.
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = metadata[i]
                            // A group whose bytes fail this mask comparison is skipped whole,
                            // without looking at its eight slots.
                            if ((slot.inv() shl 7) and slot and -9187201950435737472L != -9187201950435737472L) {
                                // count is 8 for every group before lastIndex and 7 for lastIndex
                                // itself. For i = 2 and lastIndex = 3, (2 - 3).inv() is 0, and
                                // ushr 31 gives 0. For i = 3 the difference is 0, its inverse is
                                // -1, and ushr 31 gives 1.
                                val count = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    // A low byte under 128 marks an occupied slot, whose element
                                    // is at index i * 8 + j. Shifting right by 8 brings the next
                                    // slot's byte down.
                                    if ((slot and 0xffL) < 128L) {
                                        (elements[(i shl 3) + j] as FocusObserverNode).onFocusEvent(FocusState.Inactive)
                                    }
                                    slot = slot shr 8
                                }
                                // Only the last group has a count other than 8, so the walk ends
                                // after it.
                                if (count != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }
                } else if (activeTarget.isAttached) {
                    // The target is invalidated only while it is still pending in targetNodes, and
                    // this happens before its state is read.
                    if (targetNodes.contains(activeTarget)) {
                        activeTarget.invalidateFocus()
                    }
                    val activeState = activeTarget.currentFocusState()
                    if (!activeTarget.node.isAttached) {
                        FocusLog.fail("visitAncestors called on an unattached node")
                    }
                    // The walk climbs from the target's own node through each node's parent. It
                    // then restarts at the tail of the parent layout node's chain, up to the root.
                    // Layout nodes whose aggregate kind set shares no bit with 0x1400 are passed
                    // over without visiting their nodes.
                    var node: NodeLink? = activeTarget.node
                    var layoutNode: LayoutNode? = LayoutNodeKt.requireLayoutNode(activeTarget)
                    var targetCount = 0
                    while (layoutNode != null) {
                        if ((layoutNode.nodes.head.aggregateChildKindSet and 0x1400) != 0) {
                            while (node != null) {
                                val kindSet = node.kindSet
                                if ((kindSet and 0x1400) != 0) {
                                    // Each node with the 0x400 bit raises targetCount, the
                                    // target's own node included. Observers reached before a
                                    // second such node get the target's state, and later ones get
                                    // ActiveParent.
                                    if ((kindSet and 0x400) != 0) {
                                        targetCount++
                                    }
                                    if (node is FocusObserverNode && eventNodes.contains(node)) {
                                        if (targetCount <= 1) {
                                            node.onFocusEvent(activeState)
                                        } else {
                                            node.onFocusEvent(FocusState.ActiveParent)
                                        }
                                        // Removing the observer stops the sweep below from also
                                        // marking it Inactive. Each observer therefore gets at
                                        // most one event in this pass.
                                        eventNodes.remove(node)
                                    }
                                }
                                node = node.parent
                            }
                        }
                        layoutNode = layoutNode.parentNode()
                        node = layoutNode?.nodes?.tail
                    }
                    // Any event node not reached from the active target becomes inactive.
                    val elements = eventNodes.elements
                    val metadata = eventNodes.metadata
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = metadata[i]
                            if ((slot.inv() shl 7) and slot and -9187201950435737472L != -9187201950435737472L) {
                                val count = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    if ((slot and 0xffL) < 128L) {
                                        (elements[(i shl 3) + j] as FocusObserverNode).onFocusEvent(FocusState.Inactive)
                                    }
                                    slot = slot shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }
                }
                // After the events are sent, the tracker's apply-changes callback runs. Then both
                // pending sets are emptied and the scheduled flag is set back to false.
                tracker.onRequestApplyChanges.invoke()
                targetNodes.clear()
                eventNodes.clear()
                tracker.invalidationScheduled = false
            }

            2 -> {
                val watcher = receiver as DetachWatcher
                // The release callback runs when the watcher has no owner or its target reports
                // Inactive; otherwise nothing happens.
                if (watcher.owner == null || watcher.target.currentFocusState() == FocusState.Inactive) {
                    watcher.onRelease.invoke()
                }
            }

            3 -> (receiver as ReceiptViewModel).reload()
            4 -> (receiver as ReceiptViewModel).reload()
            5 -> {
                val it = receiver as SaleDetailViewModel
                it.beginFiscalIssue(it.receiptId)
            }
            6 -> {
                val it = receiver as SaleDetailViewModel
                val mutableState = it.mutableState
                // A tap while fiscalRetryBusy is already true does nothing. Otherwise the flag is
                // set and the old message cleared before the FiscalIssueTask is launched with the
                // captured receiptId.
                if (!mutableState.value.fiscalRetryBusy) {
                    val receiptId = it.receiptId
                    mutableState.updateState(
                        null,
                        mutableState.value.copy(fiscalRetryBusy = true, actionMessage = null)
                    )
                    it.viewModelScope.launch(block = FiscalIssueTask(it, receiptId, null, 1))
                }
            }
            7 -> {
                val mutableState = (receiver as SaleDetailViewModel).mutableState
                mutableState.updateState(null, mutableState.value.copy(emailPrompt = false))
            }
            8 -> {
                val mutableState = (receiver as SaleDetailViewModel).mutableState
                mutableState.updateState(null, mutableState.value.copy(reprintReasonPrompt = false))
            }
            9 -> {
                val it = receiver as SaleDetailViewModel
                it.pendingContact = null
                val mutableState = it.mutableState
                mutableState.updateState(
                    null,
                    mutableState.value.copy(contactInput = null, contactError = null)
                )
            }
            10 -> {
                val state = (receiver as ManageSalesViewModel).state

                // When every line is already fully selected, clear them all; otherwise select everything.
                val allSelected = state.value.lines.all { it.isFullySelected() }
                val value = state.value
                // Example: with two lines, one fully selected and one not, allSelected is false
                // and both get their refundableQty. A second tap finds both full and sets both to
                // zero. An empty list makes all() true and maps to an empty list.
                val next = state.value.lines.map { line ->
                    line.withQty(if (allSelected) BigDecimal.ZERO else line.line.refundableQty)
                }

                state.updateState(null, value.copy(lines = next))
            }
            11 -> {
                val state = (receiver as ManageSalesViewModel).state
                // The method prompt opens only while canSubmit is true. Closing it in case 12 has
                // no such check.
                if (state.value.canSubmit) {
                    state.updateState(null, state.value.copy(methodPrompt = true))
                }
            }
            12 -> {
                val state = (receiver as ManageSalesViewModel).state
                state.updateState(null, state.value.copy(methodPrompt = false))
            }
            13 -> {
                val vm = receiver as SettingsViewModel
                SyncWorker.scheduleNow(vm.context)
            }
            14 -> {
                val vm = receiver as PrinterSettingsViewModel
                // The PrinterAction task is only launched here. The store, the connection's device
                // and its config are cleared at once without waiting for that task. The state is
                // then replaced by a fresh PrinterSetupUiState rather than a copy, so every other
                // field takes its constructor default.
                vm.viewModelScope.launch(block = PrinterAction(vm, null, 0))
                vm.store.clear()
                val connection = vm.connection
                connection.device = null
                connection.config = null
                val state = vm.state
                // The compareAndSet loop retries until it swaps the state without another writer
                // changing it in between.
                while (true) {
                    val current = state.value
                    if (state.compareAndSet(current, PrinterSetupUiState(error = null))) {
                        break
                    }
                }
            }
            15 -> (receiver as PrinterSettingsViewModel).save()
            16 -> (receiver as PrinterSettingsViewModel).resetStep()
            17 -> {
                val vm = receiver as PrinterSettingsViewModel
                val state = vm.state
                while (true) {
                    val current = state.value
                    // Busy is set, and error and message are cleared, before the PrinterAction
                    // task is launched.
                    if (state.compareAndSet(current, current.copy(busy = true, error = null, message = null))) {
                        break
                    }
                }
                vm.viewModelScope.launch(block = PrinterAction(vm, null, 2))
            }
            18 -> (receiver as PrinterSettingsViewModel).syncNow()
            19 -> (receiver as PrinterSettingsViewModel).save()
            20 -> (receiver as PrinterSettingsViewModel).resetStep()
            21 -> {
                val vm = receiver as ShiftCloseViewModel
                val state = vm.state
                val body = state.value.body
                if (body != null) {
                    // Nothing is printed until the shift body has loaded. The label follows the
                    // closed flag: Z for a closed shift and X otherwise. The rows are built from
                    // the body and currency symbol before the launch.
                    val label = if (state.value.closed) "Z-REPORT (shift close)" else "X-REPORT (mid-shift)"
                    val lines = ShiftReportFormatter.buildReportRows(body, state.value.currencySymbol)
                    vm.viewModelScope.launch(block = RepositoryCallLambda(vm, label, lines, null))
                }
            }
            22 -> (receiver as ShiftViewModel).refresh()
            23 -> (receiver as ShiftViewModel).refresh()
            24 -> {
                val vm = receiver as ShiftViewModel
                // Case 24 launches a task only when a report is present; case 25 clears the report
                // to null.
                val report = vm.state.value.report
                if (report != null) {
                    vm.viewModelScope.launch(block = SuspendTask(vm, report, null, 7))
                }
            }
            25 -> {
                val state = (receiver as ShiftViewModel).state
                state.updateState(null, state.value.copy(report = null))
            }
            26 -> (receiver as TerminalViewModel).load()
            27 -> (receiver as TerminalViewModel).load()
            28 -> (receiver as TerminalViewModel).load()
            else -> {
                val it = receiver as TerminalViewModel
                val stateHolder = it.stateHolder
                val value = stateHolder.value
                // The option must match selectedId and be enabled. A missing or disabled match, or
                // canProceed being false, leaves the state untouched and launches nothing. The
                // lookup uses one snapshot, while the write below uses the latest value.
                val choice = value.options.firstOrNull { option ->
                    option.terminalUuid == value.selectedId && option.enabled
                }
                if (choice != null && value.canProceed) {
                    while (true) {
                        val current = stateHolder.value
                        if (stateHolder.compareAndSet(
                                current,
                                current.copy(activation = TerminalActivation.Registering, error = null)
                            )
                        ) {
                            break
                        }
                    }
                    // Activation is set to Registering with the error cleared before the
                    // SuspendTask starts with the chosen option.
                    it.viewModelScope.launch(block = SuspendTask(it, choice, null, 15))
                }
            }
        }
    }
}
