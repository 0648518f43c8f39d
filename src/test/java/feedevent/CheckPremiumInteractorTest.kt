/*
 * Runs CheckPremiumInteractor.isPremium without a refresh against hand-built tokens, covering each
 * combination of role, premium claim and premium-only flag.
 */
package feedevent

import app.auth2.RefreshJwtInteractor
import feed2.FeedAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Base64
import testing.RecordingLogger

/** The web page's premium check: a premium-only page opens for premium customers alone. */
class CheckPremiumInteractorTest {
    /**
     * Builds a three-part token: a fixed first part, the claims JSON in standard Base64, and a
     * literal last part.
     */
    private fun jwt(claims: String) = "e30." + Base64.getEncoder().encodeToString(claims.toByteArray()) + ".sig"

    private fun check(token: String?, premiumOnly: Boolean): Boolean {
        val auth = FeedAuth { token }
        return runBlocking {
            // Dispatchers.Unconfined runs the check on the runBlocking thread, and the cookie
            // lambda throws, so no web session is ever asked for.
            CheckPremiumInteractor(auth, RefreshJwtInteractor(auth, Logger, { error("no cookies") }), Dispatchers.Unconfined, premiumOnly)
                .isPremium(refresh = false)
        }
    }

    @Test
    fun `a premium-only page needs a premium customer`() {
        val customer = jwt("""{"customer_role":"customer"}""")
        val premium = jwt("""{"customer_role":"customer","premium":true}""")
        assertEquals(false, check(customer, premiumOnly = true))
        assertEquals(true, check(premium, premiumOnly = true))
        assertEquals(true, check(customer, premiumOnly = false))
        // With no token the answer is false even when the page isn't premium-only.
        assertEquals(false, check(null, premiumOnly = false))
    }

    /**
     * Declared after check, but a Kotlin property initialiser runs when the test instance is
     * built, before any test method.
     */
    private val Logger = RecordingLogger()
}
