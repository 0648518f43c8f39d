/*
 * Exchanges a login code for a token, saves it, then runs a fixed chain of post-login steps:
 * cookies, user info, analytics, push sync cancel, UMS login sync, survey and cashback token. Each
 * step runs in order, and a throw in one is logged without stopping later ones.
 */
package app.auth2

import analytics.DebugLogger
import app.cashback.core.LogoutHandler
import app.data.api.SyncWorker
import auth.AuthService
import auth.normalize
import tnps.TnpsService
import platform.UmsService

class AuthenticateInteractor(
    private val authService: AuthService,
    private val analyticsService: DebugLogger,
    private val umsService: UmsService,
    private val tnpsService: TnpsService,
    private val pushNotificationRepo: SyncWorker,
    private val updateUserInfo: UpdateUserInfoInteractor,
    private val cashbackUserManager: LogoutHandler,
    private val prepareCookies: SessionCookieInitializer
) {

    suspend operator fun invoke(code: String): String {
        // Exchange and save sit outside runSafely, so their exceptions reach the caller and no
        // post-login step runs.
        val token = authService.exchangeToken(code)
        authService.saveAccessToken(token)

        runSafely { prepareCookies.applyCookies() }
        // User info gets the normalized token, while the caller receives the token as returned by
        // the exchange.
        runSafely { updateUserInfo(token.normalize()) }
        runSafely { sendAnalytics() }
        runSafely { refreshPushNotifications() }
        runSafely { syncUms() }
        runSafely { sendTnpsSurvey() }
        runSafely { updateCashbackToken() }

        return token
    }

    /**
     * Same result and effects as invoke.
     */
    suspend fun authenticate(code: String): String = invoke(code)

    // Failures of a post-login step are only reported, they never abort the login.
    private suspend fun runSafely(block: suspend () -> Unit) {
        try {
            block()
        } catch (e: Throwable) {
            analyticsService.logError(e)
        }
    }

    private fun sendAnalytics() {
        analyticsService.logMessage(authService.getUserId(), authService.getUserId())
    }

    private fun refreshPushNotifications() {
        pushNotificationRepo.cancelSync()
    }

    private suspend fun syncUms() {
        umsService.syncLogin()
    }

    private fun sendTnpsSurvey() {
        // With no session id, the survey is skipped without error.
        authService.getSessionId()
            ?.let { token ->
                tnpsService.sendSurvey(token)
            }
    }

    private fun updateCashbackToken() {
        // A null access token means the cashback callback is not called.
        authService.accessToken()?.also { token ->
            cashbackUserManager.stringCallback.invoke(token)
        }
    }

}
