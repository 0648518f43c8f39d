package ru.telvolin.push.sdk

import testing.restartWorkManager
import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.os.Bundle
import android.widget.FrameLayout
import app.unc.binding.UncPresenter
import ru.telvolin.push.NotificationPublishService
import ru.telvolin.push.data.model.CachedToken
import ru.telvolin.push.data.model.Platform
import ru.telvolin.push.data.model.TokensBundle
import ru.telvolin.push.mps.service.core.MpsCoreService
import ru.telvolin.push.mps.service.core.MpsMessaging
import ru.telvolin.push.presentation.payment.PaymentActivity
import ru.telvolin.push.unc.domain.UncState
import ru.telvolin.push.utils.NotificationHelper
import ru.telvolin.push.utils.OneShotWorker
import ru.telvolin.push.unc.presentation.ui.UncContainer
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.NetworkState
import app.push2.PushSdkClient
import app.push.PushSessionSync
import kotlinx.coroutines.runBlocking
import testing.LaunchedApp
import testing.RecordingLogger
import util.blocking.ValueSource
import java.time.Duration
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.Base64
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.push.PushServer

@RunWith(AndroidJUnit4::class)
class PushSdkTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var server: PushServer
    private val queue = OneShotWorker::class.java.getDeclaredField("procQueue")
        .apply { isAccessible = true }.get(null) as MutableCollection<*>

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
        // The SDK's queue of requests is process-wide: a new process starts with it empty.
        queue.clear()
        // WorkManager keeps its instance in statics that outlive Robolectric's per-test application,
        // and other tests may have made one: drop it, so that this test's direct executor is used.
        // WorkManager's clock goes with the phone's clock, which a test may move on.
        val start = System.currentTimeMillis() - SystemClock.uptimeMillis()
        restartWorkManager(context) { setExecutor { it.run() }.setClock { start + SystemClock.uptimeMillis() } }
    }

    @After
    fun tearDown() {
        // Requests this test queued are sent before its server stops.
        awaitUntil { queue.isEmpty() }
        // WorkManager's network tracking is process-wide: work left behind would keep it on this
        // test's connectivity.
        WorkManager.getInstance(context).cancelAllWork().result.get()
        ShadowLooper.idleMainLooper()
        WorkManagerImpl.setDelegate(null)
        server.stop()
        System.clearProperty("stubs.push.url")
        // The startup provider's AppInitializer keeps this test's application: a new process starts without it.
        LaunchedApp.reset()
    }

    @Test
    fun newTokenAfterLoginIsRegisteredForTheUser() {
        val sdk = PushSdk.create(client)
        sdk.onUserLogin(jwt("u1"))
        sdk.onNewFirebaseToken("fcm-token-1")

        awaitUntil { server.tokens("u1").isNotEmpty() && server.settings("fcm-token-1") != null }
        assertEquals(setOf(PushServer.Token("fcm-token-1", "FCM", "minezo")), server.tokens("u1"))
        assertTrue(server.settings("fcm-token-1") != null)
    }

    @Test
    fun theAppsSignInRegistersTheDeviceForTheUserAndSignOutRemovesIt() = runBlocking {
        val sdk = PushSdk.create(client)
        val session = PushSessionSync(object : ValueSource {
            override fun getValue() = Result.success(jwt("u2"))
        }, sdk, RecordingLogger())
        sdk.onNewFirebaseToken("fcm-token-2")

        session.syncLogin()
        awaitUntil { server.tokens("u2").isNotEmpty() }
        assertEquals(setOf(PushServer.Token("fcm-token-2", "FCM", "minezo")), server.tokens("u2"))

        session.logout()
        awaitUntil { server.tokens("u2").isEmpty() }
        assertTrue(server.tokens("u2").isEmpty())
    }

    @Test
    fun aTokenSavedWhileAnUploadWaitsIsKeptUnsynced() = runBlocking {
        val tokens = (PushSdk.create(client) as PushSdkImpl).tokensRepository
        tokens.saveTokens(TokensBundle(fcmToken = CachedToken("fcm-token-1"), idToken = CachedToken(jwt("u3"))))
        tokens.uploadTokens("minezo", Platform.FCM)
        tokens.saveTokens(tokens.get()!!.copy(fcmToken = CachedToken("fcm-token-2")))

        awaitUntil { tokens.get()?.idToken?.isUploaded == true }
        assertEquals(CachedToken("fcm-token-2"), tokens.get()?.fcmToken)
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
        awaitUntil { notifications.allNotifications.isNotEmpty() && server.callbacks().any { it["informId"] == "inform-7" } }
        val shown = notifications.allNotifications.single()
        assertEquals("Концерт завтра", shown.extras.getString(Notification.EXTRA_TITLE))
        assertTrue(server.callbacks().any { it["informId"] == "inform-7" && it["status"] == "delivered" })
    }

    @Test
    fun paymentPushIsShownOnThePaymentsChannelAndOpensThePaymentScreen() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val sdk = PushSdk.create(client)
        val message = Intent()
            .putExtra("inform-id", "inform-8")
            .putExtra("title", "Оплата билета")
            .putExtra("text", "Подтвердите оплату")
            .putExtra("amount", "1500")
            .putExtra("url", "tixapp://af/deeplink/order/8")

        assertTrue(sdk.onMessageReceived(message))

        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        awaitUntil { notifications.allNotifications.isNotEmpty() }
        val shown = notifications.allNotifications.single()
        assertEquals(NotificationHelper.PAYMENTS_CHANNEL_ID, shown.channelId)

        // Its payment button opens the payment screen, which takes the notification away.
        val payment = Intent(context, PaymentActivity::class.java)
            .putExtra(PaymentActivity.PAY_NOTIFICATION_ID_KEY, context.getSystemService(NotificationManager::class.java).activeNotifications.single().id)
        Robolectric.buildActivity(PaymentActivity::class.java, payment).setup()
        assertTrue(notifications.allNotifications.isEmpty())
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

    @Test
    fun notificationCentreOpensWithTheUsersTokensAfterItsSkeleton() {
        // The process starts its startup provider, which starts the process lifecycle.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "ru.dortavo.mtsliveapp.androidx-startup")
        val sdk = PushSdk.create(client)
        val parent = FrameLayout(context)

        sdk.inflateFeed(parent, Bundle().apply { putString("url", "https://pc.carrier.example/news") }, null)
        ShadowLooper.idleMainLooper()
        val viewModel = ((sdk as PushSdkImpl).unc as UncPresenter).viewModel
        assertEquals(UncState.Loading, viewModel.uncState.value)
        assertTrue(parent.getChildAt(0) is UncContainer)

        // The skeleton page has loaded: the page is opened with the user's tokens.
        viewModel.onSkeletonLoaded()
        awaitUntil { viewModel.uncState.value is UncState.Tokens }
        assertEquals(UncState.Tokens("access", jwt("u1"), false), viewModel.uncState.value)
    }

    @Test
    fun mpsPollingHandsTheDevicesMessagesToTheMessageServiceAndAcknowledgesThem() {
        val zone = TimeZone.getDefault()
        // The polling runs from 7:00 to 22:59 on the phone's clock: the phone is where it is noon now.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - LocalTime.now(ZoneOffset.UTC).hour)))
        try {
            // The system binds the app's MPS service (MpsCoreService) for the SDK's MESSAGING_EVENT.
            val service = Robolectric.buildService(MpsCoreService::class.java).create().get()
            shadowOf(context as Application).setComponentNameAndServiceForBindService(ComponentName(context, MpsCoreService::class.java), service.onBind(null))
            PushSdk.create(client)
            // What PushSdkImpl does at its start when push_mps_enabled is set (this app leaves it false).
            MpsMessaging.getInstance()
            // The device's new MPS token goes to the SDK's publishing queue (a job), as a push does.
            val jobs = context.getSystemService(JobScheduler::class.java)
            fun published() = jobs.allPendingJobs.any { it.service.className == NotificationPublishService::class.java.name }
            awaitUntil { published() }
            jobs.cancelAll()
            val device = server.mpsDevices().single()
            server.send(device, mapOf("inform-id" to "inform-9", "title" to "Через MPS", "text" to "Без FCM"))

            // The periodic load runs within its first half hour, hands the push on and acknowledges it.
            awaitUntil(Duration.ofMinutes(1)) { server.queued(device).isEmpty() }
            assertTrue(server.queued(device).isEmpty())
            assertTrue(published())
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    /** Runs the main looper with a working network, [step] on the phone's clock a turn, until [done] or 30 s. */
    private fun awaitUntil(step: Duration = Duration.ZERO, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // The system reports a validated, unmetered network to WorkManager.
            WorkManagerImpl.getInstance(context).trackers.networkStateTracker.state =
                NetworkState(true, true, false, true)
            ShadowLooper.idleMainLooper()
            shadowOf(android.os.Looper.getMainLooper()).idleFor(step)
            Thread.sleep(20)
        }
    }

    private fun jwt(sub: String): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val exp = 4102444800L // 2100-01-01
        return listOf("""{"alg":"none"}""", """{"sub":"$sub","exp":$exp}""", "sig")
            .joinToString(".") { encoder.encodeToString(it.toByteArray()) }
    }
}
