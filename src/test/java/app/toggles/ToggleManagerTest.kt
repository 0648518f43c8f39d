/*
 * Checks the stores for A/B tests and toggles and how they merge into the toggle list. Both
 * storages share one preferences file with the "toggle:" key prefix. The tests save and read
 * experiments, check that updates go to the right store, and check that unknown names or branches
 * are dropped. The last test starts the app's modules against a GraphQL stub, sets a client id and
 * guest token, and polls until the server-assigned new reviews branch shows up.
 */
package app.toggles

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.experiments.AaTestExperiment
import app.experiments.AaTestExperiment.AaTestBranch
import app.experiments.AlwaysPremiumDevToggle
import app.experiments.NewReviewsExperiment
import app.experiments.NewReviewsExperiment.NewReviewsBranch
import app.prefs.AbTestStorage
import app.prefs.NewReviewsStorage
import android.content.SharedPreferences
import android.os.Looper
import app.auth2.SessionCookieInitializer
import app.data.repo.GraphQlRepositoriesTest.Companion.jwt
import app.data.repo.GraphQlRepositoriesTest.Companion.stopRepositories
import app.session.EnvironmentEndpoints
import auth.AuthService
import items.ItemSource
import org.robolectric.Shadows.shadowOf
import stubs.graphql.GraphQlServer
import testing.startAppModules
import items.ToggleManagerImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ToggleManagerTest {
    private val prefs = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("toggles", Context.MODE_PRIVATE)
    /**
     * With this prefix the AA test's key is "toggle:AA_test", which is written by hand in a later
     * test.
     */
    private val abTest = AbTestStorage(prefs, "toggle:")
    private val newReviews = NewReviewsStorage(prefs, "toggle:")

    @Test
    fun storedExperimentsJoinTheBuiltInToggles() {
        // findByName returns null for an unknown pair, so save runs only when the pair resolves.
        abTest.findByName("AA_test", "gipoteza_3")?.let(abTest::save)
        // The merged list holds the built-in flags plus any stored experiment: the saved AA
        // branch, no new reviews entry since none was stored, and the premium dev toggle off.
        val items = ToggleManagerImpl(CompositeProvider(FeatureFlagSource(), ToggleManager(abTest, newReviews))).items()

        val experiment = items.filterIsInstance<AaTestExperiment>().single()
        assertEquals(AaTestBranch.Gipoteza3, experiment.branch)
        assertTrue(items.filterIsInstance<NewReviewsExperiment>().isEmpty())
        assertEquals(false, items.filterIsInstance<AlwaysPremiumDevToggle>().single().enabled)
        // A manager built with only the AA storage sums up as a name-to-branch pair.
        assertEquals("AA_test" to "gipoteza_3", ToggleManager(abTest).summaryOf())
    }

    @Test
    fun anUpdateGoesToTheStoreOfThatTest() {
        val manager = ToggleManager(abTest, newReviews)
        // The update lands in the new reviews store only; the AA store stays empty.
        manager.updateToggle(NewReviewsExperiment(NewReviewsBranch.Enabled))
        assertEquals(NewReviewsBranch.Enabled, newReviews.get()?.branch)
        assertNull(abTest.get())
    }

    @Test
    fun anUnknownBranchOrNameIsDropped() {
        // commit() writes synchronously, so the unknown branch is in place before provide() reads
        // it.
        prefs.edit().putString("toggle:AA_test", "gipoteza_99").commit()
        assertTrue(ToggleManager(abTest).provide().isEmpty())
        // A valid branch name under the wrong test name doesn't resolve either.
        assertNull(abTest.findByName("new_reviews", "gipoteza_1"))
    }

    @Test
    fun aNewSessionTakesItsAbTestsFromTheServerAndTheScreensReadThem() {
        // The GraphQL URL property is set before the modules start, so the app's repositories use
        // the stub.
        val server = GraphQlServer.start().also { System.setProperty(EnvironmentEndpoints.GRAPHQL_URL_PROPERTY, it.url) }
        try {
            val koin = startAppModules(ApplicationProvider.getApplicationContext())
            // The split user id: the stand-in splits "client-1" at 71 of 100, the new reviews' second branch.
            koin.get<SharedPreferences>().edit().putString("pref_key:client_id", "client-1").commit()
            // The guest token and session cookies must be in place before the A/B tests are
            // fetched.
            koin.get<AuthService>().saveToken(jwt("guest-1"))
            koin.get<SessionCookieInitializer>().applyCookies()
            fun newReviews() = koin.get<ItemSource>().items().filterIsInstance<NewReviewsExperiment>().firstOrNull()
            val end = System.currentTimeMillis() + 10_000
            // Polls every 50 ms, idling the main looper, for up to 10 s until the experiment
            // appears in the item source.
            while (newReviews() == null && System.currentTimeMillis() < end) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertEquals(NewReviewsBranch.Enabled, newReviews()?.branch)
        } finally {
            // Stops the stub and repositories even when an assertion fails.
            stopRepositories(server)
        }
    }
}
