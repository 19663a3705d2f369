/*
 * Checks two behaviours of UpdateViewModel over an UpdateChecker built on the app's API and
 * session. With no sign-in the release check fails, and the view model's checker state must be
 * NoUpdate rather than an offer. VersionSyncAction is then invoked directly: with false it copies
 * the offered version into the view model, with true it leaves the earlier version in place.
 */
package app.update2

import androidx.test.core.app.ApplicationProvider
import app.update.Available
import app.update.NoUpdate
import app.update.UpdateChecker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zw.co.intuitone.pos.AppParts
import zw.co.intuitone.pos.BackEnd

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UpdateViewModelTest {
    /**
     * The rule keeps the back end up for the test; no one signs in, so the release check is
     * refused.
     */
    @get:Rule val backEnd = BackEnd()

    @Test
    fun updateCheckFailsOpenAndTheOfferedVersionIsKeptUnlessSuppressed() = runBlocking {
        val parts = AppParts(ApplicationProvider.getApplicationContext())
        // Built as SwitchingProvider's cases 34 and 1 build them.
        val checker = UpdateChecker(parts.api, parts.session)
        val viewModel = UpdateViewModel(checker)

        // The back end refuses the release check (no session): the check fails open, nothing is offered.
        checker.checkForUpdate()
        // The view model exposes the checker's state, so the failed check shows through it as
        // NoUpdate.
        assertEquals(NoUpdate, viewModel.checkerState.value)

        val offered = Available("2.6.0", "", null, mandatory = false)
        // False does not suppress, so the offered 2.6.0 becomes the view model's version.
        VersionSyncAction(false, viewModel, offered)()
        assertEquals("2.6.0", viewModel.version.value)
        // True suppresses, so offering 2.7.0 leaves the version at 2.6.0.
        VersionSyncAction(true, viewModel, offered.copy(version = "2.7.0"))()
        assertEquals("2.6.0", viewModel.version.value)
    }
}
