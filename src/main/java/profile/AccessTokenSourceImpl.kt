/*
 * Supplies the profile data layer with an access token from AuthService and, when AuthService
 * allows it, refreshes the token through RefreshJwtInteractor.
 */
package profile

import app.auth2.RefreshJwtInteractor
import auth.AuthService
import java.time.Instant
import kotlinx.coroutines.runBlocking
import ru.telvolin.profile.data.AccessTokenSource

/**
 * Реализация источника токена доступа.
 */
class AccessTokenSourceImpl(
    private val authService: AuthService,
    private val refreshJwt: RefreshJwtInteractor,
) : AccessTokenSource {

    // Токен отдаётся, только пока срок его действия не истёк.
    override fun getToken() =
        authService.getAccessToken()?.takeIf { authService.getAccessTokenExpiresAt()?.isAfter(Instant.now()) == true }

    /**
     * Blocks the calling thread until the refresh completes; the result is null if refreshing is
     * not allowed or the refresh fails.
     */
    override fun refreshToken() = runBlocking {
        if (authService.canRefresh()) {
            refreshJwt()
                .getOrNull()
        } else {
            null
        }
    }
}
