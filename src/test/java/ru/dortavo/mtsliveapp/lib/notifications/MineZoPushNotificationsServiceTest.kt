/*
 * Robolectric tests of the app's FCM messaging service, driven by building the service with the
 * intents that FCM would deliver and checking the posted notifications through the shadow
 * NotificationManager, AppsFlyer and WorkManager. The tests cover link pushes, pushes of the push
 * SDK's server, and new tokens. The tests that wait on work off the main thread poll with a
 * deadline while idling the main looper. After each test, LaunchedApp.reset() is run.
 */
package ru.dortavo.mtsliveapp.lib.notifications

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.appsflyer.AppsFlyerLib
import com.google.firebase.messaging.FirebaseMessagingService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import ru.telvolin.push.utils.NotificationHelper
import ru.dortavo.mtsliveapp.lib.MineZoApp
import ru.dortavo.mtsliveapp.ui.MineZoActivity
import testing.LaunchedApp
import testing.restartWorkManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED
import android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.graphql.DeletePushSubscriptionMutation
import app.session.EnvironmentEndpoints
import auth.AuthService
import com.apollographql.apollo3.ApolloClient
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowNetworkCapabilities
import ru.dortavo.mtsliveapp.data.repo.FirebaseMessagingRepository
import stubs.graphql.GraphQlServer

@RunWith(RobolectricTestRunner::class)
@Config(application = MineZoApp::class)
class MineZoPushNotificationsServiceTest {
    private val app = ApplicationProvider.getApplicationContext<MineZoApp>()
    /**
     * The shadow's allNotifications lists everything posted so far in this test.
     */
    private val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @After
    fun tearDown() = LaunchedApp.reset()

    /** Delivers a message as FCM does: an intent to the app's messaging service. */
    private fun push(vararg data: Pair<String, String>) {
        // push("url" to "x") puts a string extra url=x on a messaging-event intent, the form in
        // which FCM hands data messages to the service.
        val intent = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
        data.forEach { (key, value) -> intent.putExtra(key, value) }
        // startCommand(0, 1) delivers the intent through onStartCommand with flags 0 and start id
        // 1, after which the service is destroyed.
        Robolectric.buildService(MineZoPushNotificationsService::class.java, intent).create().startCommand(0, 1).destroy()
    }

    @Test
    fun `a push with a link shows a notification that opens the app on it, one without a link shows none`() {
        // Neither push may post anything: the first has no url, and the second carries the
        // uninstall-tracking flag even though it has a url.
        push("gcm.notification.body" to "No link")
        push("af-uinstall-tracking" to "true", "url" to "tixapp://af/deeplink/dlcs")
        assertEquals(0, notifications.allNotifications.size)

        push("url" to "tixapp://af/deeplink/dlcs", "gcm.notification.title" to "Audio guides", "gcm.notification.body" to "New tours")
        // single() throws on zero or on two or more notifications, so it also proves that the two
        // earlier pushes posted none.
        val shown = notifications.allNotifications.single()
        assertEquals("Audio guides", shadowOf(shown).contentTitle)
        assertEquals("New tours", shadowOf(shown).contentText)
        // The saved intent is what the notification's PendingIntent would start when tapped.
        val opens = shadowOf(shown.contentIntent).savedIntent
        assertEquals(MineZoActivity::class.java.name, opens.component?.className)
        assertEquals("tixapp://af/deeplink/dlcs", opens.dataString)
    }

    @Test
    fun `a push of the push SDK's server goes to the SDK, which shows it on its own channel`() {
        // Grants the notification permission before the push so that the SDK's notification can be
        // posted.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        push("inform-id" to "inform-5", "title" to "Концерт", "text" to "Начало в 19:00", "url" to "https://site.example/event/5")

        // The SDK posts off the main thread, so the main looper is idled every 20 ms until
        // something shows or 30 s pass.
        val end = System.currentTimeMillis() + 30_000
        while (notifications.allNotifications.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        val shown = notifications.allNotifications.single()
        assertEquals(NotificationHelper.MARKETING_CHANNEL_ID, shown.channelId)
        assertEquals("Концерт", shadowOf(shown).contentTitle)
    }

    @Test
    fun `a new token goes to AppsFlyer's uninstall tracking`() {
        // ACTION_NEW_TOKEN with a "token" extra reaches the service's new-token handling.
        val intent = Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "fcm-token-2")
        Robolectric.buildService(MineZoPushNotificationsService::class.java, intent).create().startCommand(0, 1).destroy()
        assertEquals("fcm-token-2", AppsFlyerLib.getInstance().uninstallToken)
    }

    @Test
    fun `a new token of a signed-in user is subscribed on the backend`() = runBlocking {
        val server = GraphQlServer.start().also { System.setProperty(EnvironmentEndpoints.GRAPHQL_URL_PROPERTY, it.url) }
        try {
            // Queues the token work on a fresh WorkManager for this test.
            restartWorkManager(app)
            GlobalContext.get().get<AuthService>().saveToken(testing.jwt("""{"sub":"user-7","customer_role":"customer","customer_profile_id":"user-7"}"""))
            // FCM hands the service the token that the device's FirebaseMessaging holds from now on.
            val token = FirebaseMessaging.getInstance().token.result
            val intent = Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", token)
            Robolectric.buildService(MineZoPushNotificationsService::class.java, intent).create().startCommand(0, 1)

            // The work waits for a network: the connectivity's callbacks tell WorkManager of one.
            val connectivity = app.getSystemService(ConnectivityManager::class.java)
            val online = ShadowNetworkCapabilities.newInstance().also { capabilities ->
                listOf(NET_CAPABILITY_INTERNET, NET_CAPABILITY_VALIDATED, NET_CAPABILITY_NOT_RESTRICTED).forEach { shadowOf(capabilities).addCapability(it) }
            }
            val workManager = WorkManager.getInstance(app)
            fun states() = workManager.getWorkInfosByTag(FirebaseMessagingRepository.RegisterPushTokenWork::class.java.name).get().map { it.state }
            val end = System.currentTimeMillis() + 30_000
            // isNotEmpty is needed because all { } is true on an empty list, so without it the
            // loop would stop before any work was queued.
            while (!(states().isNotEmpty() && states().all { it.isFinished }) && System.currentTimeMillis() < end) {
                // Every registered network callback hears of the capabilities on each pass, and
                // activeNetwork!! throws if the device reports no network.
                shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, online) }
                ShadowLooper.idleMainLooper()
                Thread.sleep(50)
            }
            // Exactly one token work must have run and succeeded; a failed or cancelled run, or a
            // second queued work, fails here.
            assertEquals(listOf(WorkInfo.State.SUCCEEDED), states())
            // The backend holds the subscription: removing that very token succeeds.
            assertNull(GlobalContext.get().get<ApolloClient>().mutation(DeletePushSubscriptionMutation(token)).execute().errors)
        } finally {
            server.stop()
        }
    }
}
