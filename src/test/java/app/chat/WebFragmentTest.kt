/*
 * Opens the help page fragment in a themed activity after building the SDK with a FAQ URL and a
 * recording event tracker. It then checks the URL the WebView loads, the close button and how
 * ChatWebViewClient routes link URLs. Robolectric's WebView shadow records the last requested URL
 * instead of loading it, and the activity shadow records started intents.
 */
package app.chat

import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import analytics5.SupportScreen
import app.chat.debug.ChatResourceProvider
import app.identity.Guid
import app.model3.SupportSdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ru.dortavo.mtsliveapp.R
import stubs.supportchat.SupportChatServer
import support.EventTracker
import testing.addContent
import testing.themedActivity

/** The help page: its address with the app's query, its links, and closing it. */
@RunWith(RobolectricTestRunner::class)
class WebFragmentTest {
    private val events = mutableListOf<SupportScreen>()
    private val server = SupportChatServer.start()

    @After
    fun shutdown() {
        SupportSdk.shutdown()
        server.stop()
    }

    private fun open(): Pair<AppCompatActivity, WebFragment> {
        SupportSdk.SupportSdkBuilder(ApplicationProvider.getApplicationContext(), Guid("user-1"), { Result.success("t") }, "live")
            .setFaqUrl("https://support.example/help?utm_medium=app")
            .setAuthProvider(object : EventTracker {
                override fun trackEvent(event: SupportScreen) {
                    events += event
                }
            })
            .setErrorHandler(ChatResourceProvider.STAGE)
            .apply { tlsCertificateProvider = server.trust }
            .build()
        val activity = themedActivity()
        // ChatEventsFactory() returns the WebFragment shown here; the main looper is idled so that
        // the fragment's view exists before the test uses it.
        val fragment = ChatEventsFactory()
        activity.addContent(fragment)
        ShadowLooper.idleMainLooper()
        return activity to fragment
    }

    @Test
    fun pageLoadsWithTheAppsQueryAndClosesWithItsBackEvent() {
        val (activity, fragment) = open()
        val webView = fragment.requireView().findViewById<WebView>(R.id.webView)
        // The app's own query is kept and further parameters are appended after it, so utm_medium
        // appears twice, utm_source carries the builder's last argument, and theme=light comes
        // last.
        assertEquals(
            "https://support.example/help?utm_medium=app&utm_medium=app2&utm_source=live&theme=light",
            shadowOf(webView).lastLoadedUrl
        )
        // The progress bar is showing right after the load starts.
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.progressBar).visibility)

        fragment.requireView().findViewById<View>(R.id.closeButton).performClick()
        ShadowLooper.idleMainLooper()
        // The close button reports exactly one event and finishes the hosting activity.
        assertEquals(listOf<SupportScreen>(SupportScreen.TapBackThird), events)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun phoneLinksDialOwnPagesStayAndOthersOpenOutside() {
        val (activity, fragment) = open()
        val client = ChatWebViewClient(fragment)

        // false leaves the URL to the WebView, so another page under the help address opens inside
        // it.
        assertFalse(client.handleUrl("https://support.example/help/other"))
        // true means the client handled the URL itself; a tel: link starts a dial intent.
        assertTrue(client.handleUrl("tel:88000000000"))
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).nextStartedActivity.action)
        // A URL on another host is handed out as ACTION_VIEW.
        assertTrue(client.handleUrl("https://elsewhere.example/"))
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
    }
}
