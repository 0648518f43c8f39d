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
    private val abTest = AbTestStorage(prefs, "toggle:")
    private val newReviews = NewReviewsStorage(prefs, "toggle:")

    @Test
    fun storedExperimentsJoinTheBuiltInToggles() {
        abTest.findByName("AA_test", "gipoteza_3")?.let(abTest::save)
        val items = ToggleManagerImpl(CompositeProvider(FeatureFlagSource(), ToggleManager(abTest, newReviews))).items()

        val experiment = items.filterIsInstance<AaTestExperiment>().single()
        assertEquals(AaTestBranch.Gipoteza3, experiment.branch)
        assertTrue(items.filterIsInstance<NewReviewsExperiment>().isEmpty())
        assertEquals(false, items.filterIsInstance<AlwaysPremiumDevToggle>().single().enabled)
        assertEquals("AA_test" to "gipoteza_3", ToggleManager(abTest).summaryOf())
    }

    @Test
    fun anUpdateGoesToTheStoreOfThatTest() {
        val manager = ToggleManager(abTest, newReviews)
        manager.updateToggle(NewReviewsExperiment(NewReviewsBranch.Enabled))
        assertEquals(NewReviewsBranch.Enabled, newReviews.get()?.branch)
        assertNull(abTest.get())
    }

    @Test
    fun anUnknownBranchOrNameIsDropped() {
        prefs.edit().putString("toggle:AA_test", "gipoteza_99").commit()
        assertTrue(ToggleManager(abTest).provide().isEmpty())
        assertNull(abTest.findByName("new_reviews", "gipoteza_1"))
    }
}
