package ru.telvolin.push.sdk

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.WorkQuery
import app.push2.PushSdkClient
import java.util.Base64
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.push.PushServer

@RunWith(AndroidJUnit4::class)
class PushSdkTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var server: PushServer

    private val client = object : PushSdkClient {
        override val context: Context = this@PushSdkTest.context
        override val appName = "minezo"
        override val handlers: List<PushUrlHandler>? = null
        override val logger: PushSdkLogger? = null
        override val iconId: Int? = null
        override val iconColor: Int? = null
        override fun provideVideoPlayerIntent(): Intent? = null
        override fun refreshFcmToken(onSuccess: (String) -> Unit, onError: (String) -> Unit) = onError("no token yet")
        override fun provideAccessToken(onSuccess: (String) -> Unit, onError: (String) -> Unit) = onSuccess("access")
        override fun provideIdToken(onSuccess: (String) -> Unit, onError: (String) -> Unit) = onSuccess(jwt("u1"))
    }

    @Before
    fun setUp() {
        server = PushServer.start()
        // WorkManager keeps its instance in statics that outlive Robolectric's per-test application,
        // and other tests may have made one: drop it, so that this test's direct executor is used.
        listOf("sDelegatedInstance", "sDefaultInstance").forEach { name ->
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        WorkManager.initialize(context, Configuration.Builder().setExecutor { it.run() }.build())
    }

    @After
    fun tearDown() {
        // The SDK's queue of requests outlives the test: let this test's requests finish first.
        val pending = WorkQuery.fromStates(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING)
        awaitUntil { WorkManager.getInstance(context).getWorkInfos(pending).get().isEmpty() }
        WorkManagerImpl.setDelegate(null)
        server.stop()
        System.clearProperty("stubs.push.url")
    }

    @Test
    fun newTokenAfterLoginIsRegisteredForTheUser() {
        val sdk = PushSdk.create(client)
        sdk.onUserLogin(jwt("u1"))
        sdk.onNewFirebaseToken("fcm-token-1")

        awaitUntil { server.tokens("u1").isNotEmpty() }
        assertEquals(setOf(PushServer.Token("fcm-token-1", "FCM", "minezo")), server.tokens("u1"))
        assertTrue(server.settings("fcm-token-1") != null)
    }

    @Test
    fun sdkPushIsShownAsNotificationAndReportedDelivered() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val sdk = PushSdk.create(client)
        val message = Intent()
            .putExtra("inform-id", "inform-7")
            .putExtra("title", "Концерт завтра")
            .putExtra("text", "Начало в 19:00")
            .putExtra("url", "https://site.example/event/7")

        assertTrue(sdk.onMessageReceived(message))

        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        awaitUntil { notifications.allNotifications.isNotEmpty() && server.callbacks().isNotEmpty() }
        val shown = notifications.allNotifications.single()
        assertEquals("Концерт завтра", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("inform-7", server.callbacks().single()["informId"])
    }

    @Test
    fun messageWithoutInformIdIsLeftToTheApp() {
        val sdk = PushSdk.create(client)

        assertFalse(sdk.onMessageReceived(Intent().putExtra("title", "Not the SDK's").putExtra("url", "https://site.example")))
    }

    @Test
    fun unreadCountComesFromTheNotificationCentre() {
        server.send("u1", mapOf("title" to "one"))
        server.send("u1", mapOf("title" to "two"))
        val sdk = PushSdk.create(client)
        var count: Int? = null

        sdk.fetchUnreadCount(object : PushSdk.UnreadCountCallback {
            override fun onSuccess(result: Int) {
                count = result
            }

            override fun onError(error: String?) = Unit
        })

        awaitUntil { count != null }
        assertEquals(2, count)
    }

    /** Runs the main looper and lets WorkManager see a network, until [done] or 10 s. */
    private fun awaitUntil(done: () -> Boolean) {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(connectivity).networkCallbacks.forEach {
                it.onCapabilitiesChanged(connectivity.activeNetwork!!, capabilities)
            }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private fun jwt(sub: String): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val exp = System.currentTimeMillis() / 1000 + 3600
        return listOf("""{"alg":"none"}""", """{"sub":"$sub","exp":$exp}""", "sig")
            .joinToString(".") { encoder.encodeToString(it.toByteArray()) }
    }
}
