/*
 * Checks the repositories' queued WorkManager work against the GraphQL server under Robolectric.
 * start restarts WorkManager and starts the repositories with a JWT for the given user, or none.
 * It also adds WorkManager, FirebaseMessaging and a logger that records errors into the shared
 * list. finished polls a worker's tag until all of its works end, reporting a connected network on
 * each pass so work waiting for a network can run. The tests then compare end states and the
 * number of recorded errors.
 */
package ru.dortavo.mtsliveapp.data.repo

import app.data.repo.GraphQlRepositoriesTest.Companion.stopRepositories
import testing.RecordingLogger
import testing.restartWorkManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import analytics.DebugLogger
import app.data.api.AppReviewRepository
import app.data.api.RecordDao
import app.data.api.SyncWorker
import app.data.repo.GraphQlRepositoriesTest.Companion.jwt
import app.data.repo.GraphQlRepositoriesTest.Companion.startRepositories
import com.google.firebase.messaging.FirebaseMessaging
import contentrating2.ContentRatingRepository
import contentrating2.TnpsContentGql
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.graphql.GraphQlServer

/**
 * The repositories' work against the GraphQL stand-in, the queued kind run by WorkManager once the
 * phone is online: the push token's registration and removal, the store rating's shown mark and a
 * listened audio guide part.
 */
@RunWith(RobolectricTestRunner::class)
class BackgroundWorkTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * One server per test instance, stopped with the repositories in tearDown.
     */
    private val server = GraphQlServer.start()
    /**
     * Errors recorded by the logger; the tests count them to tell logged failures apart.
     */
    private val errors = mutableListOf<Throwable>()
    private lateinit var koin: Koin

    @After
    fun tearDown() {
        // Drops the WorkManager set for this test, so the next test's restart is not served a used
        // instance.
        WorkManagerImpl.setDelegate(null)
        stopRepositories(server)
    }

    /**
     * With a null user no token is given, since jwt is only applied to a user that isn't null.
     */
    private fun start(user: String?) {
        // Restarted first, so that the WorkManager the module below returns is this test's
        // instance.
        restartWorkManager(context)
        koin = startRepositories(server.url) { user?.let(::jwt) }
        koin.loadModules(listOf(module {
            single { WorkManager.getInstance(context) }
            factory { FirebaseMessaging.getInstance() }
            single<DebugLogger> {
                RecordingLogger(errors)
            }
        }))
    }

    /** Waits until each queued work of [worker] has finished; their end states. */
    private fun finished(worker: Class<*>): List<WorkInfo.State> {
        val workManager = WorkManager.getInstance(context)
        // WorkManager tags every work with its worker's class name, so looking up that name finds
        // all works of the worker.
        fun states() = workManager.getWorkInfosByTag(worker.name).get().map { it.state }
        // Gives up after ten seconds and returns whatever states there are, so the assertion shows
        // them instead of the test hanging.
        val deadline = System.currentTimeMillis() + 10_000
        while (!states().all { it.isFinished } && System.currentTimeMillis() < deadline) {
            // Each pass reports the network again, runs the tasks posted to the main looper and
            // sleeps 50 ms for the worker threads.
            connected()
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        return states()
    }

    private fun register(user: String?): WorkInfo.State {
        start(user)
        koin.get<SyncWorker>().cancelSync()
        // single() requires exactly one registration work; none or several fail the test.
        return finished(FirebaseMessagingRepository.RegisterPushTokenWork::class.java).single()
    }

    /** The work waits for a network: Robolectric's connectivity reports the default one to WorkManager's callbacks. */
    private fun connected() {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        // With no active network there is nothing to report, and the work stays enqueued until the
        // deadline.
        val network = connectivity.activeNetwork ?: return
        // Internet, validated and not restricted together make WorkManager treat the network as
        // connected.
        val capabilities = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
        }
        shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(network, capabilities) }
    }

    @Test
    fun theTokenIsRegisteredForTheSignedInUser() {
        assertEquals(WorkInfo.State.SUCCEEDED, register("user-1"))
        assertEquals(emptyList<Throwable>(), errors)
    }

    @Test
    fun aRefusedRegistrationIsLoggedAndTheWorkFails() {
        // Without a user the registration is refused: the work fails and exactly one error is
        // logged.
        assertEquals(WorkInfo.State.FAILED, register(null))
        assertEquals(1, errors.size)
    }

    @Test
    fun signingOutRemovesTheUsersSubscriptionOnce() = runBlocking {
        assertEquals(WorkInfo.State.SUCCEEDED, register("user-1"))
        // The sign-out sends the session's own token.
        koin.get<SyncWorker>().syncData("user-1")
        assertEquals(emptyList<Throwable>(), errors)
        // The second sign-out for the same user logs exactly one error, so the subscription is
        // removed only once.
        koin.get<SyncWorker>().syncData("user-1")
        assertEquals(1, errors.size)
    }

    @Test
    fun theRatingOffersTheAttendedEventsPollAndTheStoreUntilItsRequestWasShown() = runBlocking {
        start("rater")
        val ratings = ContentRatingRepository(koin.get()) { true }
        // The first emission is a pair: the poll content and whether the store rating is offered.
        val (content, storeOffered) = ratings.getReviewContent().first().getOrThrow()
        assertEquals("Symphony Night" to 5003L, (content as TnpsContentGql).let { it.title to it.eventId.value })
        assertEquals(true, storeOffered)
        koin.get<AppReviewRepository>().requestReview()
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), finished(MineZoAppReviewRepository.MarkAppStoreReviewShownWorker::class.java))
        // Once the shown-mark work succeeded, the store rating is no longer offered.
        assertEquals(false, ratings.getReviewContent().first().getOrThrow().second)
    }

    @Test
    fun aListenedPartIsMarkedOnTheCustomersOwnGuideOnly() = runBlocking {
        start("listener")
        val dlcs = koin.get<RecordDao>()
        // Deletes the customer's own record, which must be the only one with a customer DLC id,
        // and then an id that no customer owns.
        dlcs.deleteRecord(dlcs.queryRecords(null).mapNotNull { it.customerDlcId }.single())
        dlcs.deleteRecord("not-a-customer-dlc")
        val states = finished(MineZoDlcRepository.TriggerPartListened::class.java)
        // Sorted in enum order, since the two works may finish either way round; SUCCEEDED comes
        // before FAILED.
        assertEquals(listOf(WorkInfo.State.SUCCEEDED, WorkInfo.State.FAILED), states.sorted())
        assertEquals(1, errors.size)
    }
}
