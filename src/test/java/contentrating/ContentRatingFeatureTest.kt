/*
 * Runs ContentRatingFeature against the review repository, backed by FeedStandIn's GraphQL backend
 * and a WorkManager that runs its work at once. Each feature test builds the repository, wraps it
 * in ReviewGateway, collects side effects into a thread-safe list on a Default scope and launches
 * the store. Intentions are then handled with runBlocking, and waitFor polls until the expected
 * effect or state shows up. The third test calls saveReview alone and waits for the work tagged
 * with the worker's class name to succeed once a network is reported. The errors collected by
 * FeedStandIn are asserted on or printed when a wait times out.
 */
package contentrating

import testing.restartWorkManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import android.app.Application
import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.NetworkState
import analytics.DebugLogger
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.shadows.ShadowLooper
import app.content.ReviewContent
import app.domain.event.Rating
import app.domain.event.ReviewContentId
import contentrating.ContentRatingFeature.ContentRatingIntention
import contentrating.ContentRatingFeature.ContentRatingSideEffect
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
import ru.dortavo.mtsliveapp.features.contentrating.MtsContentReviewRepository
import java.util.concurrent.CopyOnWriteArrayList

/** Review dialog: rating an audio guide goes to the GraphQL stand-in through the review repository. */
@RunWith(RobolectricTestRunner::class)
class ContentRatingFeatureTest {
    /**
     * FeedStandIn provides the koin, logger, signIn and errors used by every test, and is closed
     * in tearDown.
     */
    private val app = FeedStandIn()
    /**
     * Default runs the store and the collector off the test thread, which is why results are
     * polled with waitFor instead of being awaited.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    private val context = ApplicationProvider.getApplicationContext<Context>()

    init {
        // WorkManager keeps its instance in statics across tests: this test's runs work at once.
        restartWorkManager(context) { setExecutor { it.run() } }
        // Binds FeedStandIn's logger as the DebugLogger for code that takes one from Koin.
        loadKoinModules(module { single<DebugLogger> { app.logger } })
    }

    @After
    fun tearDown() {
        // Cancels work left by this test and blocks on the result; idling the looper then lets
        // callbacks posted by the cancellation run before the instance is cleared.
        WorkManager.getInstance(context).cancelAllWork().result.get()
        ShadowLooper.idleMainLooper()
        // Clears WorkManager's static instance so the next test's restartWorkManager does not meet
        // this one.
        WorkManagerImpl.setDelegate(null)
        scope.cancel()
        app.close()
    }

    private val guide = object : ReviewContent.DlcReview {
        override val id = ReviewContentId("9b2f6f4e-0000-4000-8000-000000000001")
        override val title = "Museum walk"
        override val subtitle: String? = null
    }

    @Test
    fun `the first star is sent at once and the submit sends the rating with the comment`() {
        app.signIn("listener")
        val repository = MtsContentReviewRepository(app.koin.get(), WorkManager.getInstance(context))
        val store = ContentRatingFeature(guide, ReviewGateway(repository, app.logger))
        val effects = CopyOnWriteArrayList<ContentRatingSideEffect>()
        // The collector is launched before the store so it is already listening for the first
        // effects; the 100 ms sleep gives both Default-scope coroutines time to start.
        scope.launch { store.sideEffects.collect { effects += it } }
        store.launchIn(scope)
        Thread.sleep(100)

        // A rating on its own already leads to ReviewSentSideEffect, before any submit.
        runBlocking { store.handleIntention(ContentRatingIntention.RatingIntention(Rating.FourStars)) }
        waitFor { effects.contains(ContentRatingSideEffect.ReviewSentSideEffect) }
        runBlocking { store.handleIntention(ContentRatingIntention.CommentIntention("Loved it")) }
        waitFor { store.value.comment == "Loved it" }
        // Submit emits SendRatingSideEffect; the assertion below checks that exactly one was
        // emitted and that it carries FourStars.
        runBlocking { store.handleIntention(ContentRatingIntention.SubmitIntention) }
        waitFor { effects.any { it is ContentRatingSideEffect.SendRatingSideEffect } }

        assertEquals(Rating.FourStars, effects.filterIsInstance<ContentRatingSideEffect.SendRatingSideEffect>().single().rating)
        // The message lists FeedStandIn's errors in case the server refused a request.
        assertTrue("server refused: ${app.errors}", app.errors.isEmpty())
    }

    @Test
    fun `a rejected rating is logged and the sheet still closes`() {
        // There is no signIn in this test, so the requests go out without a session; the test
        // expects an error to be recorded while the store still emits SendRatingSideEffect.
        val repository = MtsContentReviewRepository(app.koin.get(), WorkManager.getInstance(context))
        val store = ContentRatingFeature(guide, ReviewGateway(repository, app.logger))
        val effects = CopyOnWriteArrayList<ContentRatingSideEffect>()
        scope.launch { store.sideEffects.collect { effects += it } }
        store.launchIn(scope)
        Thread.sleep(100)
        runBlocking { store.handleIntention(ContentRatingIntention.SubmitIntention) }
        waitFor { effects.any { it is ContentRatingSideEffect.SendRatingSideEffect } }
        assertTrue(app.errors.isNotEmpty())
    }

    @Test
    fun `an offered review is marked shown on the server once there is a network`() {
        app.signIn("listener")
        // saveReview enqueues the mark-shown work, which this test expects to succeed only once a
        // network has been reported.
        MtsContentReviewRepository(app.koin.get(), WorkManager.getInstance(context)).saveReview(guide)
        val work = WorkManager.getInstance(context)
        waitFor {
            // The system reports a working network to WorkManager.
            WorkManagerImpl.getInstance(context).trackers.networkStateTracker.state = NetworkState(true, true, false, true)
            ShadowLooper.idleMainLooper()
            work.getWorkInfosByTag(MarkShownTag).get().any { it.state == WorkInfo.State.SUCCEEDED }
        }
    }

    /**
     * Polls every 20 ms for up to 10 s; on timeout the error includes FeedStandIn's errors to show
     * why.
     */
    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out; errors: ${app.errors}")
            Thread.sleep(20)
        }
    }

    private companion object {
        /**
         * WorkManager tags each request with its worker's class name, so this finds the mark-shown
         * work without a custom tag.
         */
        val MarkShownTag: String = ru.dortavo.mtsliveapp.features.contentrating.MarkReviewShownWorker::class.java.name
    }
}
