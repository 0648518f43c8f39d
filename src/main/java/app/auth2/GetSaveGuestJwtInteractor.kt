/*
 * Fetches and stores a JWT: guests get a guest JWT; signed-in users refresh, falling back to a
 * guest JWT, and any final failure is rethrown.
 */
package app.auth2

import auth.AuthService
import analytics.DebugLogger

class GetSaveGuestJwtInteractor(
    private val authService: AuthService,
    private val analyticsService: DebugLogger,
    private val prepareCookies: SessionCookieInitializer,
) {

    suspend operator fun invoke() {
        if (!authService.isAuthorized()) {
            authService.fetchGuestJwt()
                .saveAndApply()
                .getOrThrow()
            return
        }
        // A failed refresh is dropped; the fallback fetch's exception is caught into a Result.
        val guestResult = authService.refreshToken().takeIf { it.isSuccess }
            ?: runCatching { authService.fetchGuestJwt().getOrThrow() }
        guestResult
            .saveAndApply()
            .getOrThrow()
    }

    /**
     * Returns the same Result; failure clears the stored JWT before logging.
     */
    private fun Result<String>.saveAndApply() = apply {
        onSuccess { token ->
            authService.storeGuestJwt(token)
            prepareCookies.applyCookies()
        }
        onFailure { error ->
            authService.storeGuestJwt(token = null)
            analyticsService.logError(error)
        }
    }
}
