/*
 * Starts SdkWebActivityLegacy through Robolectric with an extra_url extra. It checks that the
 * WebView loaded exactly that URL with JavaScript on, the cache turned off and zoom controls
 * hidden.
 */
package ru.telvolin.components.browser

import android.content.Intent
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.dortavo.mtsliveapp.R

@RunWith(RobolectricTestRunner::class)
class SdkWebActivityLegacyTest {
    @Test
    fun theLegacyWebScreenLoadsItsExtraUrlWithScriptsOnAndNoCache() {
        // The activity reads the page address from this extra.
        val intent = Intent(ApplicationProvider.getApplicationContext(), SdkWebActivityLegacy::class.java)
            .putExtra("extra_url", "https://pages.example/offer")
        // setup() takes the activity through creation to resume, so the page has been loaded
        // before the checks below.
        val activity = Robolectric.buildActivity(SdkWebActivityLegacy::class.java, intent).setup().get()
        val webView = activity.findViewById<WebView>(R.id.webView)

        assertEquals("https://pages.example/offer", shadowOf(webView).lastLoadedUrl)
        assertEquals(true, webView.settings.javaScriptEnabled)
        assertEquals(android.webkit.WebSettings.LOAD_NO_CACHE, webView.settings.cacheMode)
        assertFalse(webView.settings.displayZoomControls)
    }
}
