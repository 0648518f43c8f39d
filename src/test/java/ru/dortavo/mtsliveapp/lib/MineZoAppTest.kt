/*
 * Starts the MineZoApp under Robolectric and checks what its start sets up. The SDK endpoints must
 * point at the sign-in and profile servers, and each channel type must have a notification
 * channel. The ProfileReporter must resolve from the Koin graph, and session params must follow
 * the stored user info. The servers start and the profile URL property is set once before any
 * test; the property is cleared after all. LaunchedApp.reset runs after each test.
 */
package ru.dortavo.mtsliveapp.lib

import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import analytics.ProfileReporter
import analytics.SessionParams
import app.event.UserInfo
import app.core.common.NotificationChannelType
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import platform.AccountApi
import ru.telvolin.profile.TestSdk
import ru.telvolin.profile.data.ApiConfig
import ru.telvolin.sso.account.ServiceLocator
import stubs.signin.SsoStandIn
import testing.LaunchedApp

@RunWith(RobolectricTestRunner::class)
@Config(application = MineZoApp::class)
class MineZoAppTest {
    @After
    fun tearDown() = LaunchedApp.reset()

    companion object {
        /** A run's stand-ins, up before the app starts, as the run command starts them. */
        @BeforeClass
        @JvmStatic
        fun standIns() {
            // Reading the server is what brings it up before the app starts.
            SsoStandIn.server
            System.setProperty("stubs.profile.url", TestSdk.server.url)
        }

        @AfterClass
        @JvmStatic
        fun dropProfileUrl() {
            System.clearProperty("stubs.profile.url")
        }
    }

    @Test
    fun `the stand-ins' settings point the SDKs at them`() {
        // Typed as MineZoApp, so the call fails if the configured application class isn't the one
        // in use.
        ApplicationProvider.getApplicationContext<MineZoApp>()
        // The SSO SDK reaches the sign-in stand-in at its host and with the trust the app built.
        val tls = checkNotNull(ServiceLocator.tlsProvider)
        // Uses the SSO SDK's own socket factory and trust manager, so the call succeeds only if
        // the app set them up for the sign-in server.
        val client = OkHttpClient.Builder().sslSocketFactory(checkNotNull(tls.sslSocketFactory), tls.trustManager).build()
        val configure = Request.Builder().url("https://${ServiceLocator.authHost}/amserver/sso/main/configure.json").build()
        assertEquals(200, client.newCall(configure).execute().use { it.code })
        // The profile SDK's base URL must equal the one set in standIns.
        assertEquals(TestSdk.server.url, ApiConfig.apiBaseUrl)
    }

    @Test
    fun startsWithItsInitializers() {
        val app = ApplicationProvider.getApplicationContext<MineZoApp>()
        // The start ran every initializer: each channel type has its channel, named by its string.
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        NotificationChannelType.values().forEach {
            val channel = manager.getNotificationChannel(it.channelId)
            assertNotNull(it.channelId, channel)
            // A channel id with no string resource of the same name gives identifier 0, and
            // getString then throws.
            assertEquals(app.getString(app.resources.getIdentifier(it.channelId, "string", app.packageName)), channel.name)
        }
        // The analytics reporter the SSO chain needs resolves from the started graph.
        assertNotNull(GlobalContext.get().get<ProfileReporter>())
    }

    @Test
    fun sessionParamsFollowTheStoredUserInfo() {
        ApplicationProvider.getApplicationContext<MineZoApp>()
        val koin = GlobalContext.get()
        val signedOut = koin.get<Map<String, String?>>(named<SessionParams>())
        // Before sign-in only the device id is expected; user keys must be absent rather than
        // null.
        assertFalse("userId" in signedOut || "abonent" in signedOut || "numberType" in signedOut)
        assertTrue("dId" in signedOut)

        koin.get<AccountApi>().saveUserInfo(UserInfo(mnpOperator = "mMTS", profileType = "Мобильная связь", guid = "g-1"))
        // The same lookup after saving returns new values, so the map follows the stored info and
        // isn't fixed at start.
        val signedIn = koin.get<Map<String, String?>>(named<SessionParams>())
        assertEquals("g-1", signedIn["userId"])
        assertEquals("44", signedIn["abonent"])
        assertEquals("real", signedIn["numberType"])
    }
}
