package app.ui.editor

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import app.network.NetworkStatusMonitor
import app.sync.ApiHolder
import app.sync.Dependencies
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import sync.SyncServices
import zw.co.intuitone.pos.AppParts
import zw.co.intuitone.pos.waitFor
import zw.co.intuitone.pos.BackEnd
import zw.co.intuitone.pos.signInAtTill

/** Jobs 36 and 37: the combo editor loads a composition and saving replaces it whole; the variation editor loads the tree. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ComboAndVariationEditorTest {
    @get:Rule val backEnd = BackEnd()
    private val backend get() = backEnd.standIn
    private lateinit var app: AppParts
    private lateinit var sync: SyncServices

    @Before
    fun setUp(): Unit = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // Robolectric's ConnectivityManager gets INTERNET and VALIDATED capabilities on its active
        // network before anything is built. This lets NetworkStatusMonitor report online and the
        // combo editor's online flag turn true.
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm!!.activeNetwork, online)
        app = AppParts(context)
        sync = SyncServices(app)
        // The owner signs in, and the catalogue refresh gives the combo search local products to
        // find.
        app.session.signInAtTill(app.api, "owner@chikore.example", "Harare#2024")
        sync.catalogue.refreshCatalogue()
    }

    @After
    fun tearDown() {
        app.database.close()
    }

    @Test
    fun savingReplacesTheWholeComposition() {
        // Seeds combo 103 with one unit of product 104 before the view model loads it.
        backend.combos[103] = listOf(backend.products.single { it.id == 104L } to 1.0)
        // As SwitchingProvider cases 6 and 40 build it.
        val vm = ComboEditorViewModel(Dependencies(app.api, app.database.comboDao()), sync.catalogue, NetworkStatusMonitor(app.context))
        vm.load(103)
        // Both the loaded composition and the online state are awaited before any editing starts.
        waitFor { vm.uiState.value.loaded && vm.uiState.value.online }
        assertEquals(listOf("Sugar 2kg"), vm.uiState.value.components.map { it.name })

        vm.removeComponent(vm.uiState.value.components.single())
        vm.onSearchQuery("Coca")
        waitFor { vm.uiState.value.searchResults.isNotEmpty() }
        vm.addComponent(vm.uiState.value.searchResults.single())
        // The quantity is typed as the text "2" and arrives at the back end as 2.0.
        vm.setQuantity(vm.uiState.value.components.single(), "2")
        vm.save()
        waitFor { vm.uiState.value.message != null }

        assertEquals("Combo saved.", vm.uiState.value.message)
        assertEquals(listOf("Coca-Cola 500ml" to 2.0), backend.combos[103]!!.map { it.first.name to it.second })
    }

    @Test
    fun theVariationEditorLoadsTheProductsTree() {
        // One attribute with two values priced 0.8 and 1.0. The loaded tree shows them as "0.80"
        // and "1.00", with two decimals each.
        backend.variations[101] = listOf("Size" to listOf("330ml" to 0.8, "500ml" to 1.0))
        // As SwitchingProvider cases 38 and 51 build it.
        val vm = CategoryListViewModel(ApiHolder(app.api), app.session, NetworkStatusMonitor(app.context))
        vm.load(101)
        // Ends on success or on a message, so a failed load fails at the assertions instead of
        // timing out.
        waitFor { vm.uiState.value.loaded || vm.uiState.value.message != null }
        assertEquals(true, vm.uiState.value.product!!.hasVariations)
        assertEquals(listOf("Size"), vm.uiState.value.attributes.map { it.name })
        assertEquals(listOf("330ml" to "0.80", "500ml" to "1.00"), vm.uiState.value.attributes.single().values.map { it.value to it.sellPriceIncTax.toString() })
    }
}
