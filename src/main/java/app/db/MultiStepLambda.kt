/*
 * The four Any? fields are untyped slots whose meaning depends on opKind, and invoke casts them
 * back for the chosen kind. A slot filled for one kind throws ClassCastException under another.
 * Kind 0 updates a sales row, kind 1 fills a lazy list, kind 2 builds a camera preview, and any
 * other value performs a navigation step. The two secondary constructors fix the slot layout for
 * kinds 0 and 1, so every other kind must be built through the primary constructor.
 */
package app.db

import analysis.FrameAnalyzer
import android.content.Context
import android.os.Bundle
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.sqlite.SQLiteConnection
import camera.CameraBindTask
import input.InputController
import java.util.concurrent.ExecutorService
import kotlin.jvm.internal.Ref
import listing.ListingState
import navgraph.BackStackEntry
import navgraph.Destination
import navigation.NavigationHost
import screen.ListFooter
import screen.ListHeader
import screen.ListRow
import screen.ScreenModel

// Several unrelated callbacks; opKind selects which one runs.
class MultiStepLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val opKind: Int,
) : (Any?) -> Any? {
    /**
     * Kind 0 layout puts status in first, invoiceNo in second, clientUuid in third and serverId in
     * fourth. invoke binds them by this layout, not by parameter order.
     */
    constructor(
        status: String,
        serverId: Long?,
        invoiceNo: String?,
        clientUuid: String,
    ) : this(status, invoiceNo, clientUuid, serverId, 0)

    /**
     * Kind 1 stores query in first and state in second, swapped relative to the parameter list.
     */
    constructor(
        state: ListingState,
        query: String,
        model: ScreenModel,
        controller: InputController,
    ) : this(query, state, model, controller, 1)

    override fun invoke(argument: Any?): Any? {
        return when (opKind) {
            0 -> {
                val connection = argument as SQLiteConnection
                connection.prepare(
                    "UPDATE sales SET syncStatus = ?, serverTransactionId = ?, invoiceNo = ? WHERE clientUuid = ?",
                ).use { stmt ->
                    stmt.bindText(1, first as String)
                    // A null serverId or invoiceNo is bound as SQL NULL, so the stored column is
                    // cleared rather than left as it was.
                    if (fourth == null) stmt.bindNull(2) else stmt.bindLong(2, fourth as Long)
                    if (second == null) stmt.bindNull(3) else stmt.bindText(3, second as String)
                    stmt.bindText(4, third as String)
                    // The UPDATE runs once and no changed-row count is read, so a clientUuid that
                    // matches no row has no effect and raises nothing.
                    stmt.step()
                }
                Unit
            }
            1 -> {
                val state = second as ListingState
                val query = first as String
                val model = third as ScreenModel
                val controller = fourth as InputController
                val scope = argument as LazyListScope
                // Items are emitted as the header, then one entry per element of state.rows, then
                // the footer, in that order.
                scope.item { ListHeader(state, query, model, controller) }
                scope.items(state.rows) { row -> ListRow(row) }
                scope.item { ListFooter(state, controller) }
                Unit
            }
            2 -> {
                val service = first as ExecutorService
                val lifecycleOwner = second as LifecycleOwner
                val analyzer = third as FrameAnalyzer
                @Suppress("UNCHECKED_CAST")
                val callback = fourth as (Any?) -> Any?
                val ctx = argument as Context
                // The preview view is returned at once. Binding happens later, when the provider
                // future completes and CameraBindTask runs on the main executor.
                val previewView = PreviewView(ctx)
                val cameraProviderFuture = ProcessCameraProvider.getInstance(ctx)
                cameraProviderFuture.addListener(
                    CameraBindTask(cameraProviderFuture, service, lifecycleOwner, previewView, analyzer, callback, 1),
                    ContextCompat.getMainExecutor(ctx),
                )
                previewView
            }
            else -> {
                // navigated is a shared Ref, so whoever created this lambda can check element
                // afterwards to see whether this step ran.
                val navigated = first as Ref.BooleanRef
                val host = second as NavigationHost
                val destination = third as Destination
                val args = fourth as Bundle?
                val entry = argument as BackStackEntry
                // Records that navigation happened, then puts the entry on the back stack.
                navigated.element = true
                host.addToBackStack(destination, args, entry, emptyList())
                Unit
            }
        }
    }
}
