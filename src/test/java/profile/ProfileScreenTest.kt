/*
 * Opens ProfileTab's fragment in a themed activity after TestSdk.init has set a loopback base URL
 * on port 9 and an access token. The tests then inspect the fragment's WebView through
 * Robolectric's shadow. The first polls for the URL the WebView loads and takes it apart as an SSO
 * request. The second starts a download through the WebView's download listener and polls the
 * window for the download error text.
 */
package profile

import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentFactory
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.dortavo.mtsliveapp.R
import ru.telvolin.profile.TestSdk
import testing.addContent
import testing.themedActivity

@RunWith(RobolectricTestRunner::class)
class ProfileScreenTest {

    @Test
    fun theProfileTabOpensTheAccountPageThroughSsoWithTheAccessToken() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Port 9 on loopback; the second test relies on connections there being refused.
        TestSdk.init(context, "http://127.0.0.1:9", "access-1")
        val activity = themedActivity()

        val screen = ProfileTab.createFragment(FragmentFactory())
        activity.addContent(screen)

        val webView = findWebView(screen.requireView())
        assertNotNull(webView)
        var loaded: String? = null
        // Up to 50 rounds of looper idling, 20 ms apart, while the fragment works out and loads
        // its URL.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            loaded = shadowOf(webView).lastLoadedUrl
            if (loaded != null) return@repeat
            Thread.sleep(20)
        }
        val sso = Uri.parse(loaded)
        // Clearing the query leaves the SSO endpoint built from the base URL.
        assertEquals("http://127.0.0.1:9/amserver/oauth2/sso", sso.buildUpon().clearQuery().build().toString())
        // The access token goes in the "at" query parameter.
        assertEquals("access-1", sso.getQueryParameter("at"))
        // After sign-in the page returns to the account path.
        assertEquals("/account", Uri.parse(sso.getQueryParameter("redirect_uri")).path)
        // The load also carries an X-SDK-Name header naming the SDK.
        assertEquals("Profile", shadowOf(webView).lastAdditionalHttpHeaders["X-SDK-Name"])
    }

    @Test
    fun aFileThePageFailsToDownloadShowsTheDownloadError() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        TestSdk.init(context, "http://127.0.0.1:9", "access-1")
        val activity = themedActivity()
        val screen = activity.addContent(ProfileTab.createFragment(FragmentFactory()))

        // The page's file link points at a server that refuses the connection.
        shadowOf(findWebView(screen.requireView())).downloadListener
            .onDownloadStart("https://127.0.0.1:9/files/statement.pdf", null, "", "application/pdf", 0)
        // findViewsWithText fills this list with the views whose text contains the error string,
        // ignoring case.
        val error = ArrayList<View>()
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            activity.window.decorView.findViewsWithText(error, activity.getString(R.string.mts_profile_webview_file_download_error), View.FIND_VIEWS_WITH_TEXT)
            if (error.isNotEmpty()) return@repeat
            Thread.sleep(20)
        }
        assertTrue(error.isNotEmpty())
    }

    /**
     * Depth-first search for the first WebView under the view; null if there is none.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }
}
