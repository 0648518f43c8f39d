/*
 * Checks how SSOAccountConfig flags decide which identity tokens AddAccountUseCase saves and which
 * saved accounts getFilteredAccounts returns. The test builds each token locally with a number,
 * number type and operator in its payload. Each config is applied through a fresh use case over
 * the shared ServiceLocator storage and repository.
 */
package ru.telvolin.sso.usecases

import android.content.Context
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import org.json.JSONObject
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.telvolin.sso.account.SSOAccountConfig
import ru.telvolin.sso.account.ServiceLocator
import ru.telvolin.sso.data.UnsupportedNumberTypeException
import ru.telvolin.sso.data.UnsupportedOperatorException
import stubs.signin.SsoStandIn

@RunWith(RobolectricTestRunner::class)
class AddAccountUseCaseTest {
    init {
        SsoStandIn.initialize(ApplicationProvider.getApplicationContext<Context>())
    }

    /**
     * Builds a three-part token whose middle part carries the sub, type, operator and tokenName
     * claims, encoded URL-safe without wrapping or padding as JWT parts are; the first and last
     * parts are fixed.
     */
    private fun token(msisdn: String, type: String = "mobile", operator: String = "mMTS"): String {
        val payload = JSONObject().put("sub", msisdn).put("type", type).put("profile:mnp:operator", operator).put("tokenName", "IdentityToken")
        return "e30." + Base64.encodeToString(payload.toString().toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING) + ".sig"
    }

    private fun useCase(config: SSOAccountConfig) =
        AddAccountUseCase(ServiceLocator.accountStorage.value, config, ServiceLocator.accountRepository.value)

    @Test
    fun `the account config decides which numbers are saved`() {
        // The default config refuses this number with UnsupportedNumberTypeException.
        assertTrue(runCatching { useCase(SSOAccountConfig()).addAccount(token("375291234567")) }.exceptionOrNull() is UnsupportedNumberTypeException)
        // UnsupportedOperatorException is an object, so assertSame checks for that one instance.
        assertSame(UnsupportedOperatorException, runCatching { useCase(SSOAccountConfig(isOnlyMtsAccountAllowed = true, isCISAllowed = true)).addAccount(token("79001234567", operator = "other")) }.exceptionOrNull())
        assertTrue(runCatching { useCase(SSOAccountConfig(isCISAllowed = true)).addAccount(token("79001234567", type = "satellite")) }.exceptionOrNull() is UnsupportedNumberTypeException)

        val allowed = useCase(SSOAccountConfig(isCISAllowed = true, isFixedNumbersAllowed = true))
        allowed.addAccount(token("79001234567"))
        allowed.addAccount(token("74951234567", type = "fix"))
        // containsAll allows other accounts to be stored besides these two.
        assertTrue(allowed.getFilteredAccounts().map { it.msisdn }.containsAll(listOf("79001234567", "74951234567")))
        // The filter applies when reading: the fixed number saved above is hidden by a config that
        // does not allow fixed numbers.
        val mobileOnly = useCase(SSOAccountConfig(isCISAllowed = true)).getFilteredAccounts().map { it.msisdn }
        assertTrue("79001234567" in mobileOnly && "74951234567" !in mobileOnly)
        // A Russian number is the home network's, not a CIS one: the plain config keeps it.
        assertTrue("79001234567" in useCase(SSOAccountConfig()).getFilteredAccounts().map { it.msisdn })
    }
}
