package app.rating

import app.domain.event.Rating
import app.mvi.flower.FlowerStore
import feed2.FeedStandIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

/** App rating: the sheet's store rates the app through the GraphQL stand-in. */
@RunWith(RobolectricTestRunner::class)
class AppRatingFeatureTest {
    private val app = FeedStandIn()
    private val scope = CoroutineScope(Dispatchers.Default)

    @After
    fun tearDown() {
        scope.cancel()
        app.close()
    }

    /**
     * Starts collecting side effects before launchIn, so a wish emitted at startup isn't missed.
     * CopyOnWriteArrayList is used because collection runs on Default threads while the test
     * thread reads the list.
     */
    private fun <W> FlowerStore<*, *, *, W>.started(): MutableList<W> {
        val wishes = CopyOnWriteArrayList<W>()
        scope.launch { sideEffects.collect { wishes += it } }
        launchIn(scope)
        return wishes
    }

    @Test
    fun `a customer with orders rates the app and is offered the store once`() {
        app.signIn("rater")
        val repository = AppRatingRepository2(app.koin.get())
        val store = AppRatingFeature(repository, app.logger)
        val wishes = store.started()
        // The flag is loaded asynchronously, so the test waits for it before acting.
        waitFor { store.value.shouldShowAppStoreRating }

        runBlocking { store.handleIntention(AppRatingFeature.Action.RateApp(Rating.FiveStars)) }
        waitFor { store.value.rating == Rating.FiveStars && store.value.firstRated }
        runBlocking { store.handleIntention(AppRatingFeature.Action.Submit) }
        waitFor { wishes.any { it is AppRatingFeature.Wish.Finish } }

        // Exactly one Finish arrives, carrying the five-star rating and the store-rating flag.
        val finish = wishes.filterIsInstance<AppRatingFeature.Wish.Finish>().single()
        assertEquals(Rating.FiveStars, finish.rating)
        assertTrue(finish.shouldShowAppStoreRating)
        assertTrue(app.errors.isEmpty())
        // Once the rating is submitted, the repository no longer asks for the store rating.
        assertEquals(false, runBlocking { repository.shouldShowAppStoreRating() })
    }

    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out; errors: ${app.errors}")
            Thread.sleep(20)
        }
    }
}
