/*
 * Exercises DlcsFeature through a real GetDlcsInteractor over a fake RecordDao. Both of its list
 * queries return whatever answer yields at call time, so a test can script a success, an exception
 * or an empty list between loads. Wishes go in through onChanged, and the main looper is idled
 * after each one so the resulting state is in place before it is read. The venue id given to the
 * feature is what differs between the two tests' canBack results: "12" allows back, null does not.
 */
package app.dlcs

import app.content.Dlc
import app.content.DlcManifest
import app.data.api.RecordDao
import app.data.repo.GraphQlRepositoriesTest.TestAuth
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testing.RecordingLogger

/** The DLC list's store: what a failed load and an updated guide do to the list shown. */
@RunWith(RobolectricTestRunner::class)
class DlcsFeatureTest {
    /**
     * Implements Dlc with only id and title set. Every other field is null except the expiration
     * time, which is the moment of creation.
     */
    private class Guide(override val id: String, override val title: String) : Dlc {
        override val customerDlcId: String? = null
        override val description: String? = null
        override val createDateTime: ZonedDateTime? = null
        override val expirationDateTime: ZonedDateTime = ZonedDateTime.now()
        override val imageUrl: String? = null
        override val liveId: String? = null
        override val dlcManifest: DlcManifest? = null
        override val infoText: String? = null
        override val infoTitle: String? = null
        override val infoImageUrl: String? = null
    }

    /**
     * Both list queries read this at call time, so reassigning it changes the result of the next
     * load.
     */
    private var answer: () -> List<Dlc> = { emptyList() }

    private val records = object : RecordDao {
        override suspend fun getAllRecords() = answer()
        override suspend fun queryRecords(query: String?) = answer()
        // The single-record calls throw, so any use of them fails the test.
        override suspend fun findRecord(id: String) = throw UnsupportedOperationException()
        override fun deleteRecord(id: String) = Unit
        override suspend fun getRecord(id: String) = throw UnsupportedOperationException()
        override suspend fun updateRecord(id: String) = throw UnsupportedOperationException()
    }

    private val logger = RecordingLogger()

    private fun feature(venueId: String?) =
        DlcsFeature(venueId, GetDlcsInteractor(TestAuth { "user-1" }, records, logger), TestAuth { "user-1" })

    @Test
    fun aFailedLoadKeepsTheListAndAnUpdatedGuideReplacesItsEntry() {
        val feature = feature("12")
        answer = { listOf(Guide("a", "Первый"), Guide("b", "Второй")) }
        feature.onChanged(DlcsFeature.Wish.LoadDlcs)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Первый", "Второй"), feature.state.value!!.dlcs.map { it.title })
        assertTrue(feature.state.value!!.canBack)

        // The next load throws. The state then flags the error and stops loading, but keeps the
        // two guides from the previous load.
        answer = { throw IllegalStateException("offline") }
        feature.onChanged(DlcsFeature.Wish.LoadDlcs)
        ShadowLooper.idleMainLooper()
        val failed = feature.state.value!!
        assertTrue(failed.isError)
        assertFalse(failed.isLoading)
        assertEquals(listOf("Первый", "Второй"), failed.dlcs.map { it.title })

        // An update whose id is already listed replaces that entry in place, keeping its position.
        feature.onChanged(DlcsFeature.Wish.CustomerDlcUpdate(Guide("b", "Второй, куплен")))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Первый", "Второй, куплен"), feature.state.value!!.dlcs.map { it.title })
    }

    @Test
    fun anEmptyAnswerShowsNoGuidesAndTheTabRootCannotGoBack() {
        // No venue id gives a state that cannot go back, and the empty answer sets isEmpty.
        val feature = feature(null)
        feature.onChanged(DlcsFeature.Wish.LoadDlcs)
        ShadowLooper.idleMainLooper()
        val state = feature.state.value!!
        assertTrue(state.isEmpty)
        assertFalse(state.canBack)
    }
}
