/*
 * Drives SSOAuthForm's web login against the SsoStandIn server. The form loads an authorize url in
 * its WebView. The test posts that url's query parameters and a typed number to the server as the
 * page would, then hands the redirect to the WebView client. It checks that the account is signed
 * in and saved, and that a redirect carrying a state the form did not issue ends in
 * NotValidStateException.
 */
package ru.telvolin.sso.view

import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import okhttp3.FormBody
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.telvolin.sso.account.SDKSSOProvider
import ru.telvolin.sso.data.AuthResult
import ru.telvolin.sso.data.SSOSettings
import ru.telvolin.sso.network.AuthFormListener
import stubs.signin.SsoStandIn

@RunWith(RobolectricTestRunner::class)
class SSOAuthFormTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = SsoStandIn.server
    private val events = mutableListOf<Any>()
    private val listener = object : AuthFormListener {
        override fun onAuthError(exc: Exception) { events += exc }
        override fun onAuthSuccess(authResult: AuthResult) { events += authResult }
    }

    @Before
    fun setUp() = SsoStandIn.initialize(context)

    /** What the login page sends when the user types [msisdn]: the server's redirect. */
    private fun submit(formUrl: String, msisdn: String): String {
        val uri = Uri.parse(formUrl)
        val body = FormBody.Builder().apply {
            // Copies each query parameter of the form url into the body, with an empty value for
            // one that has none, so the server sees the request the form made.
            uri.queryParameterNames.forEach { add(it, uri.getQueryParameter(it).orEmpty()) }
            add("msisdn", msisdn)
        }.build()
        val response = server.client().newCall(Request.Builder().url("${server.url}/amserver/oauth2/authorize").post(body).build()).execute()
        // requireNotNull fails the test if the server answers without a redirect.
        return requireNotNull(response.header("Location"))
    }

    @Test
    fun `the web form signs in a typed number and saves its account`() {
        val repository = SDKSSOProvider.getRepository()
        val form = SSOAuthForm(context)
        form.initialize(repository, listener, SSOSettings(clientId = "YOUR_CLIENT_ID", redirectUrl = "https://tvservice.example/login"))
        form.authorize()
        // Runs the queued main-looper work so that the WebView has loaded the form url before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle()

        val webView = requireNotNull(form.loginWebView)
        val formUrl = shadowOf(webView).lastLoadedUrl
        assertTrue(formUrl.startsWith("${server.url}/amserver/oauth2/authorize?"))
        val redirect = submit(formUrl, "79001234567")
        // Hands the redirect to the form's WebViewClient as the WebView would on navigation.
        webView.webViewClient.shouldOverrideUrlLoading(webView, redirect)
        shadowOf(Looper.getMainLooper()).idle()

        val result = events.single() as AuthResult
        assertEquals("79001234567", result.account.msisdn)
        assertEquals(result.account, repository.currentAccount)
        assertTrue("79001234567" in repository.accounts.map { it.msisdn })
    }

    @Test
    fun `a redirect for another login is refused`() {
        val form = SSOAuthForm(context)
        form.initialize(SDKSSOProvider.getRepository(), listener, SSOSettings(clientId = "YOUR_CLIENT_ID", redirectUrl = "https://tvservice.example/login"))
        form.authorize()
        shadowOf(Looper.getMainLooper()).idle()
        val webView = requireNotNull(form.loginWebView)

        // The redirect carries a valid identity token but a state the form did not issue, so only
        // the state check can refuse it.
        webView.webViewClient.shouldOverrideUrlLoading(webView, "https://tvservice.example/login?code=c&idt_token=${server.identityToken("79001234567")}&state=other")

        assertTrue(events.single() is ru.telvolin.sso.data.NotValidStateException)
    }
}
