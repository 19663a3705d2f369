package app.update

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import zw.co.intuitone.pos.data.remote.dto.AppReleaseDto

/** The update check's rules (job 43): what a release answer means for the installed app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReleaseRulesTest {
    @Before
    fun installVersion() {
        // The installed build this test stands for.
        val context = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).versionName = "2.5.0"
    }

    private fun release(version: String, minimum: String? = null, eligible: Boolean = true, url: String? = null) =
        AppReleaseDto(published = true, version = version, minimumSupportedVersion = minimum, eligible = eligible, url = url)

    @Test
    fun belowTheMinimumVersionTheUpdateIsMandatory() {
        val state = ReleaseUtils.toUpdateState(release("2.6.0", minimum = "2.6.0", eligible = false))

        assertEquals(Available("2.6.0", "", null, mandatory = true), state)
    }

    @Test
    fun aNewerReleaseIsOfferedOnlyWhenThisTillIsEligible() {
        assertEquals(NoUpdate, ReleaseUtils.toUpdateState(release("2.6.0", minimum = "2.0.0", eligible = false)))
        assertEquals(Available("2.6.0", "", null, mandatory = false), ReleaseUtils.toUpdateState(release("2.6.0")))
        assertEquals(NoUpdate, ReleaseUtils.toUpdateState(release("2.5.0")))
        assertEquals(NoUpdate, ReleaseUtils.toUpdateState(release("2.6")))
    }

    @Test
    fun onlyAllowlistedLinksAreKept() {
        fun link(url: String) = (ReleaseUtils.toUpdateState(release("3.0.0", url = url)) as Available).url

        assertEquals("https://vendor.example/downloads/pos-3.0.0.apk", link("https://vendor.example/downloads/pos-3.0.0.apk"))
        assertEquals(
            "https://play.google.com/store/apps/details?id=com.example.pos",
            link("https://play.google.com/store/apps/details?id=com.example.pos"),
        )
        assertNull(link("http://vendor.example/downloads/pos-3.0.0.apk"))
        assertNull(link("https://vendor.example/downloads/../pos.apk"))
        assertNull(link("https://evil.example/downloads/pos-3.0.0.apk"))
        assertNull(link("https://play.google.com/store/apps/details?id=com.other.app"))
    }
}
