/*
 * Runs the DLC cache removal worker on a WorkManager whose clock follows Robolectric's uptime and
 * whose executor runs tasks on the calling thread. Two media items are saved and removal is
 * scheduled for both DLCs. The loop then moves the main looper forward a second at a time until
 * the passed DLC's work is finished and the active one has a succeeded work. Only the active item
 * must stay in the store, next to an enqueued removal waiting for its expiry.
 */
package ru.dortavo.mtsliveapp.features.dlc.downloaddlc

import app.data.repo.GraphQlRepositoriesTest.Companion.stopRepositories
import testing.restartWorkManager
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import androidx.work.Clock
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.content.DlcMedia
import app.data.api.CacheScheduler
import app.data.api.ItemStore
import app.data.di.apolloModule
import app.data.di.repositoryModule
import app.data.repo.GraphQlRepositoriesTest.Companion.jwt
import app.data.repo.GraphQlRepositoriesTest.TestAuth
import app.session.EnvironmentEndpoints
import auth.AuthService
import config.Environment2
import eventbus.LifecycleAwareEventBus
import items.ItemSource
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import settings.AppConfig
import stubs.graphql.GraphQlServer

/** The DLC cache expiry worker: media of an expired DLC are deleted, a DLC that still runs gets its removal at its expiry. */
@RunWith(RobolectricTestRunner::class)
class RemoveCacheWorkerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = GraphQlServer.start()

    @After
    fun tearDown() {
        // Cancels works left over, such as the active DLC's pending removal, and blocks until that
        // is done before the delegate is dropped.
        WorkManager.getInstance(context).cancelAllWork().result.get()
        WorkManagerImpl.setDelegate(null)
        stopRepositories(server)
    }

    /**
     * The path points at a file that does not exist.
     */
    private class Media(override val dlcId: String) : DlcMedia {
        override val url = "https://cdn.example/$dlcId.wav"
        override val path = "/nonexistent/$dlcId.wav"
    }

    @Test
    fun expiredMediaAreDeletedAndARunningDlcIsRescheduled() {
        // start is the wall time at which uptime was zero; for example, wall 1000 s and uptime 100
        // s give 900 s. The clock then starts at now and moves only as uptime does.
        val start = System.currentTimeMillis() - SystemClock.uptimeMillis()
        // The inline executor runs each work on the thread that triggers it.
        restartWorkManager(context) { setClock(Clock { start + SystemClock.uptimeMillis() }).setExecutor { it.run() } }
        // Set before Koin starts, so the endpoints the module builds point at this server.
        System.setProperty(EnvironmentEndpoints.GRAPHQL_URL_PROPERTY, server.url)
        val koin = startKoin {
            androidContext(context)
            modules(apolloModule, repositoryModule, module {
                single<AppConfig> { EnvironmentEndpoints(Environment2.Production) }
                single<AuthService> { TestAuth { jwt("user-1") } }
                single { LifecycleAwareEventBus() }
                single<SharedPreferences> { context.getSharedPreferences("test", Context.MODE_PRIVATE) }
                single<ItemSource> { object : ItemSource { override fun items() = emptyList<app.abtest.AbTest>() } }
                single { WorkManager.getInstance(context) }
            })
        }.koin
        val store = koin.get<ItemStore>()
        store.saveItems(listOf(Media(PASSED), Media(ACTIVE)))

        val scheduler = koin.get<CacheScheduler>()
        // Both DLCs are scheduled alike; which one is removed at once and which later is left to
        // the worker.
        scheduler.scheduleCacheRemoving(PASSED, null)
        scheduler.scheduleCacheRemoving(ACTIVE, null)

        val workManager = WorkManager.getInstance(context)
        fun states(dlcId: String) = workManager.getWorkInfosByTag(RemoveCacheWorker.tagFor(dlcId)).get().map { it.state }
        val deadline = System.currentTimeMillis() + 10_000
        // Waits until every work for PASSED has finished and one for ACTIVE has succeeded, or ten
        // seconds have passed.
        while ((states(PASSED).any { !it.isFinished } || WorkInfo.State.SUCCEEDED !in states(ACTIVE)) &&
            System.currentTimeMillis() < deadline) {
            // Each pass moves Robolectric's uptime, and with it the WorkManager clock, a second
            // on, so delayed work can come due.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            Thread.sleep(50)
        }

        // Runs whatever the last works posted to the main looper before the store is read.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(ACTIVE), store.getItems().map { it.dlcId })
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), states(PASSED))
        // The running DLC's removal waits for its expiry, 90 days on.
        assertEquals(listOf(WorkInfo.State.ENQUEUED, WorkInfo.State.SUCCEEDED), states(ACTIVE).sorted())
    }

    /**
     * The names say which DLC the assertions treat as expired (PASSED) and which as still running
     * (ACTIVE).
     */
    private companion object {
        const val ACTIVE = "0c6d9f4e-5b1a-4c1e-8f00-000000000001"
        const val PASSED = "0c6d9f4e-5b1a-4c1e-8f00-000000000003"
    }
}
