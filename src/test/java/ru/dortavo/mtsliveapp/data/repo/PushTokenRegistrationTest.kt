package ru.dortavo.mtsliveapp.data.repo

import app.data.repo.GraphQlRepositoriesTest.Companion.stopRepositories
import testing.RecordingLogger
import testing.restartWorkManager
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import analytics.DebugLogger
import app.data.api.SyncWorker
import app.data.repo.GraphQlRepositoriesTest.Companion.startRepositories
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.graphql.GraphQlServer

/** The push token's registration: the device's FCM token is sent to the backend for the signed-in user. */
@RunWith(RobolectricTestRunner::class)
class PushTokenRegistrationTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = GraphQlServer.start()
    private val errors = mutableListOf<Throwable>()

    @After
    fun tearDown() {
        WorkManagerImpl.setDelegate(null)
        stopRepositories(server)
    }

    private fun register(user: String?): WorkInfo.State {
        restartWorkManager(context)
        val koin = startRepositories(server.url) { user }
        koin.loadModules(listOf(module {
            single { WorkManager.getInstance(context) }
            factory { FirebaseMessaging.getInstance() }
            single<DebugLogger> {
                RecordingLogger(errors)
            }
        }))

        koin.get<SyncWorker>().cancelSync()

        val workManager = WorkManager.getInstance(context)
        fun state() = workManager.getWorkInfosByTag(FirebaseMessagingRepository.RegisterPushTokenWork::class.java.name).get().single().state
        val deadline = System.currentTimeMillis() + 10_000
        while (!state().isFinished && System.currentTimeMillis() < deadline) {
            connected()
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        return state()
    }

    /** The work waits for a network: Robolectric's connectivity reports the default one to WorkManager's callbacks. */
    private fun connected() {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetwork ?: return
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
        assertEquals(WorkInfo.State.FAILED, register(null))
        assertEquals(1, errors.size)
    }
}
