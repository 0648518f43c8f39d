package ru.dortavo.mtsliveapp.ui

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import app.dialog.AuthWebFragment
import app.dialog.WebViewDialogFragment
import jsbridge.AndroidSdkInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.dortavo.mtsliveapp.R
import ru.dortavo.mtsliveapp.lib.MineZoApp
import ru.telvolin.cashback_sdk.ui.MtsCashBackBadge
import stubs.cashback.CashbackServer
import testing.all
import testing.LaunchedApp
import testing.goOnline
import testing.launchSignedIn
import java.time.Duration
import kotlin.concurrent.thread

/**
 * The cashback web page as the app opens it: the feed's cashback badge opens the page signed in with the
 * user's inner token, and the page's bridge (window.AndroidSDKInterface, app.webbridge's link handlers) reaches the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MineZoApp::class)
class WebViewerTest {
    @get:Rule
    val app = LaunchedApp()

    @Test
    fun `the feed's cashback badge opens the cashback page, whose bridge opens a link in the in-app browser`() {
        val cashback = CashbackServer.start()
        try {
            goOnline(ApplicationProvider.getApplicationContext())
            val activity = app.launchSignedIn("79001234568", withAccessToken = true)
            fun View.badge(): MtsCashBackBadge? = this as? MtsCashBackBadge
                ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).badge() } }
            // The badge takes taps once it shows the balance.
            await { activity.window.decorView.badge()?.findViewById<View>(R.id.cashbackContentBadge)?.visibility == View.VISIBLE }
            activity.window.decorView.badge()!!.performClick()

            await { activity.supportFragmentManager.all().any { it is AuthWebFragment } }
            val page = activity.supportFragmentManager.all().filterIsInstance<AuthWebFragment>().single()
            val web = page.requireView().findViewById<WebView>(R.id.webView)
            // The signed-in page loads nothing over plain http.
            assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.settings.mixedContentMode)
            // The page loads once the cashback API has given the user's inner token, which goes with it as a cookie.
            await { shadowOf(web).lastLoadedUrl != null }
            val url = shadowOf(web).lastLoadedUrl
            assertEquals("/eco-module/", Uri.parse(url).path)
            assertEquals("android", Uri.parse(url).getQueryParameter("os"))
            assertTrue(CookieManager.getInstance().getCookie(url).orEmpty(), CookieManager.getInstance().getCookie(url).orEmpty().contains("Authorization=inner-"))

            // The page asks, on its own thread, to open a link inside the app.
            val bridge = shadowOf(web).getJavascriptInterface("AndroidSDKInterface") as AndroidSdkInterface
            thread { bridge.openUrl("https://www.partner.example/offer", false) }.join()
            await { activity.supportFragmentManager.findFragmentByTag("Inner_browser_tag") is WebViewDialogFragment }
            val browser = activity.supportFragmentManager.findFragmentByTag("Inner_browser_tag")!!
            assertEquals("https://www.partner.example/offer", shadowOf(browser.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        } finally {
            cashback.stop()
            System.clearProperty("stubs.cashback.url")
        }
    }

    /** Lets the app run (the stand-ins' answers on their threads) until [done] holds, 60 s at most. */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue(done())
    }
}
