/*
 * Exercises the repositories SDKSSOProvider hands out, against the SsoStandIn server. A saved
 * account logs in seamlessly without the form, an id token is issued for a saved account but not
 * after logout, and a redirect url with a query still gets one. The save helper gives each test
 * its starting account.
 */
package ru.telvolin.sso.account

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.telvolin.sso.data.AuthResult
import ru.telvolin.sso.data.SSOAccount
import ru.telvolin.sso.data.SSOSettings
import ru.telvolin.sso.network.AuthFormListener
import stubs.signin.SsoStandIn

@RunWith(RobolectricTestRunner::class)
class SDKSSOProviderTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = SsoStandIn.server
    private val settings = SSOSettings(clientId = "YOUR_CLIENT_ID", redirectUrl = "https://tvservice.example/login")

    @Before
    fun setUp() = SsoStandIn.initialize(context)

    /**
     * Adds an account built from the server's identity token for msisdn. addAccount reports
     * failure through its callback, so an error reported before addAccount returns is rethrown
     * here instead of being lost; one reported later would go unseen.
     */
    private fun IdentityTokenRepository.save(msisdn: String): SSOAccount {
        val account = SSOAccount(server.identityToken(msisdn))
        var error: Exception? = null
        addAccount(account, object : SSOCompletable {
            override fun onComplete() = Unit
            override fun onError(exc: Exception) { error = exc }
        })
        error?.let { throw it }
        return account
    }

    @Test
    fun `seamless login signs a saved account in without the form`() {
        val repository = SDKSSOProvider.getRepository()
        val account = repository.save("79001234567")
        val results = mutableListOf<Any>()

        SDKSSOProvider.getSeamlessLoginRepository(settings, repository).loginSeamless(account, object : AuthFormListener {
            override fun onAuthError(exc: Exception) { results += exc }
            override fun onAuthSuccess(authResult: AuthResult) { results += authResult }
        })
        // Waits through SsoStandIn.awaitMain until the listener has been called.
        SsoStandIn.awaitMain { results.isNotEmpty() }

        // single() fails if the listener was called more than once, and the cast fails if the call
        // was an error.
        val result = results.single() as AuthResult
        assertTrue(result.code.isNotEmpty())
        assertEquals("79001234567", repository.currentAccount?.msisdn)
    }

    @Test
    fun `the id token repository gets an id token for the current account and logout forgets it`() {
        val repository = SDKSSOProvider.getRepository()
        val account = repository.save("79001234567")

        val idToken = SDKSSOProvider.getIdTokenRepository().getIdToken("YOUR_CLIENT_ID", "https://tvservice.example/login", account = account)
        // A JWT has three dot-separated parts: header, payload and signature.
        assertTrue(idToken.getOrThrow().split('.').size == 3)

        repository.logout()
        assertNull(repository.currentAccount)
        // Called without an account after logout, getIdToken returns a failed Result.
        assertTrue(SDKSSOProvider.getIdTokenRepository().getIdToken("YOUR_CLIENT_ID", "https://tvservice.example/login").isFailure)
    }

    @Test
    fun `an id token comes for a redirect uri with a query`() {
        val account = SDKSSOProvider.getRepository().save("79001234567")

        val idToken = SDKSSOProvider.getIdTokenRepository().getIdToken("YOUR_CLIENT_ID", "https://tvservice.example/login?from=app", account = account)

        assertTrue(idToken.getOrThrow().split('.').size == 3)
    }
}
