/*
 * Reads the stored refresh token and exchanges it through the auth service; on success it saves
 * the new token and reapplies session cookies.
 */
package app.auth2

import analytics.DebugLogger
import auth.AuthService

/**
 * Обновляет jwt.
 */
class RefreshJwtInteractor(
    private val authService: AuthService,
    private val analyticsService: DebugLogger,
    private val prepareCookiesProvider: () -> SessionCookieInitializer,
) {

    suspend operator fun invoke(): Result<String> {
        return runCatching {
            val refreshToken = authService.getRefreshToken()?.let { authService.refresh(it) }
            // A missing stored token and a null refresh answer both become a failed Result here.
            requireNotNull(refreshToken)
        }.apply {
            getOrNull()?.let { refreshToken ->
                authService.saveToken(refreshToken)
                prepareCookiesProvider().applyCookies()
            }
            // Failures are only logged, and the failed Result still goes back to the caller.
            exceptionOrNull()?.let { analyticsService.logError(it) }
        }
    }
}
