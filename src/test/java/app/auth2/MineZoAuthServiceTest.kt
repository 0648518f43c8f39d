/*
 * Exercises MineZoAuthService against a local sign-in server and the app context's auth
 * preferences. It covers a customer login whose code comes from the server's authorize form, a
 * guest token obtained by skipping sign-in, and the failures for an unknown code or a missing
 * session.
 */
package app.auth2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import config.Environment2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.signin.SignInServer

@RunWith(RobolectricTestRunner::class)
class MineZoAuthServiceTest {
    private val server = SignInServer.start()
    private val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("auth", Context.MODE_PRIVATE)
    /**
     * The last lambda throws if called, so none of these flows may reach it.
     */
    private val service = MineZoAuthService(prefs, AuthEndpoints(Environment2.Staging), server.client(), Dispatchers.IO) { error("unused") }

    @After
    fun tearDown() = server.stop()

    /** What the SSO login form hands back for a number: the authorization code. */
    private fun codeFor(msisdn: String): String {
        // Posts the login form to the authorize endpoint. The code is cut from the Location header
        // between code= and the next &, so a redirect ending in ?code=abc&state=s gives abc.
        val form = FormBody.Builder().add("msisdn", msisdn).add("redirect_uri", "https://tvservice.example/login").add("state", "s").build()
        val response = server.client().newCall(Request.Builder().url("${server.url}/amserver/oauth2/authorize").post(form).build()).execute()
        return requireNotNull(response.header("Location")).substringAfter("code=").substringBefore('&')
    }

    @Test
    fun `a login code becomes the customer's session and refreshes`() = runBlocking {
        // The exchanged token is saved, after which the service reports a customer session for the
        // same msisdn.
        service.saveAccessToken(service.exchangeToken(codeFor("79001234567")))

        assertTrue(service.isAuthorized())
        assertFalse(service.isGuest())
        assertEquals("79001234567", service.msisdn())
        assertNotNull(service.getIdToken())
        // The authorized URL is expected to carry the id token followed by the target as
        // returnUri.
        assertTrue(service.buildAuthorizedUrl("https://site/x").contains("idToken=${service.getIdToken()}&returnUri=https://site/x"))

        val refreshed = service.refreshToken().getOrThrow()
        service.saveToken(refreshed)
        assertTrue(service.isAuthorized())
    }

    @Test
    fun `skipping sign-in keeps a guest token that opens no customer gate`() = runBlocking {
        service.storeGuestJwt(service.fetchGuestJwt().getOrThrow())

        assertTrue(service.isGuest())
        assertFalse(service.isAuthorized())
        assertFalse(service.isPremium())
        assertFalse(service.isTrial())
        // A guest becomes trial only once notifyAuthenticated is called.
        service.notifyAuthenticated()
        assertTrue(service.isTrial())
    }

    @Test
    fun `an unknown code and a missing session fail`() = runBlocking {
        assertTrue(runCatching { service.exchangeToken("nope") }.isFailure)
        assertTrue(service.refreshToken().isFailure)
        // With no session, authorizeUrl returns null instead of throwing.
        assertEquals(null, service.authorizeUrl("https://site/x"))
    }
}
