package app.ui.editor

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.o_2
import androidx.room.p_2
import app.sync.CatalogueRepository
import app.sync.CatalogueService
import app.db.InventoryDocCacheSource
import app.db.ProductDao
import sync.SyncCoordinator
import sync.SyncRequestFactory
import flows.StateFlowFactory
import kotlinx.coroutines.launch
import scan.ScanEventBus
import zw.co.intuitone.pos.core.session.SessionStore

class AssignViewModel(
    context: Context,
    catalog: CatalogueRepository,
    val writes: CatalogueService,
    builder: SyncRequestFactory,
    val outboxDao: ProductDao,
    session: SessionStore,
    val realtimeSync: SyncCoordinator,
    val taxDao: InventoryDocCacheSource,
    scanBus: ScanEventBus
) : ViewModel() {

    val context = context
    /**
     * Starts with empty text fields and empty lists, so the form renders before any flow emits.
     */
    val formState = StateFlowFactory.mutableStateFlow(AddProductUiState("", "", "", "", null, null, true, "", "", "", emptyList(), emptyList(), "$", false, false, null, null))
    val formFlow = StateFlowFactory.asStateFlow(formState)

    val scanEvents = scanBus.events

    val selectedState = StateFlowFactory.mutableStateFlow(null)
    val selectedFlow = StateFlowFactory.asStateFlow(selectedState)

    init {
        val storeFlow = catalog.store.observe()
        val firstUpdater = FormStateUpdater(this, null, 0)
        // Both collectors run in viewModelScope and stop when the view model is cleared.
        StateFlowFactory.launchIn(o_2(storeFlow, firstUpdater), viewModelScope)
        val changes = catalog.changes()
        val secondUpdater = FormStateUpdater(this, null, 1)
        StateFlowFactory.launchIn(o_2(changes, secondUpdater), viewModelScope)
        viewModelScope.launch(block = p_2(this, null, 19))
    }

    fun setQuery(v: String) {
        val formState = this.formState
        // Only the barcode field changes; every other field keeps its current value.
        val next = (formState.value as AddProductUiState).copy(barcode = v)
        formState.updateState(null, next)
    }
}
