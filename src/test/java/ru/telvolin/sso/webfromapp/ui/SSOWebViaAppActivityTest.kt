package ru.telvolin.sso.webfromapp.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import okhttp3.FormBody
import okhttp3.Request
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.telvolin.sso.account.ServiceLocator
import ru.telvolin.sso.view.SSOAuthForm
import ru.telvolin.sso.view.loginWebView
import stubs.signin.SsoStandIn

@RunWith(RobolectricTestRunner::class)
class SSOWebViaAppActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = SsoStandIn.server

    init {
        // The Play services version that the library's manifest adds to a built app.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).applicationInfo!!
            .metaData = android.os.Bundle().apply { putInt("com.google.android.gms.version", 12451000) }
    }

    @Test
    fun `a web challenge is confirmed with the account that signs in`() {
        SsoStandIn.initialize(context)
        // No account on the device (earlier tests leave theirs): the flow opens the login form.
        ServiceLocator.accountStorage.value.run { getAccounts().forEach(::remove) }
        server.challenges += "ch1"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://login.example/oauth2/idt/web?challenge=ch1"))
        val activity = Robolectric.buildActivity(SSOWebViaAppActivity::class.java, intent).setup().get()

        var form: SSOAuthForm? = null
        // The form and its WebView appear only after startup work on the main looper. The loop
        // ends once the WebView has loaded a URL, because that URL carries the parameters the post
        // needs.
        SsoStandIn.awaitMain { form = activity.findViewById(ru.telvolin.sso.R.id.ssoAuthForm); form?.loginWebView?.let { shadowOf(it).lastLoadedUrl } != null }
        val webView = requireNotNull(form?.loginWebView)
        val formUrl = Uri.parse(shadowOf(webView).lastLoadedUrl)
        val body = FormBody.Builder().apply {
            // Every query parameter of the loaded URL is copied into the body, with an empty value
            // where it has none, and msisdn is added after them.
            formUrl.queryParameterNames.forEach { add(it, formUrl.getQueryParameter(it).orEmpty()) }
            add("msisdn", "44201234567")
        }.build()
        val response = server.client().newCall(Request.Builder().url("${server.url}/amserver/oauth2/authorize").post(body).build()).execute()
        // Robolectric's WebView runs no page, so the test makes the form's post itself and feeds
        // the Location header to shouldOverrideUrlLoading. requireNotNull fails the test if the
        // server gave no redirect.
        webView.webViewClient.shouldOverrideUrlLoading(webView, requireNotNull(response.header("Location")))

        SsoStandIn.awaitMain { activity.isFinishing }
        assertTrue(activity.isFinishing)
        // The challenge has to be gone from the server's set as well as the activity finishing.
        assertFalse("ch1" in server.challenges)
    }

    @Test
    fun `a link without a known challenge ends the flow`() {
        SsoStandIn.initialize(context)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://login.example/oauth2/idt/web?challenge=unknown"))
        val activity = Robolectric.buildActivity(SSOWebViaAppActivity::class.java, intent).setup().get()

        // No form and no post: the unknown challenge alone should end the flow.
        SsoStandIn.awaitMain { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }
}
