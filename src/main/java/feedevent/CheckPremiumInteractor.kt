/*
 * Decides whether a signed-in user counts as premium. Any logged-in user passes when isPremiumOnly
 * is false. With refresh set, the token is refreshed on the I/O dispatcher first, and a refresh
 * that yields no value gives false without reading hasPremium.
 */
package feedevent

import app.auth2.RefreshJwtInteractor
import auth.AuthService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class CheckPremiumInteractor(
    private val authService: AuthService,
    private val refreshJwt: RefreshJwtInteractor,
    private val ioDispatcher: CoroutineDispatcher,
    private val isPremiumOnly: Boolean
) {

    suspend fun isPremium(refresh: Boolean): Boolean =
        when {
            !authService.isLoggedIn() -> false
            (!isPremiumOnly) -> true
            (refresh) -> withContext(ioDispatcher) {
                refreshJwt().getOrNull() != null && authService.hasPremium()
            }
            else -> authService.hasPremium()
        }

    /** [isPremium] under the name the web page store calls. */
    suspend operator fun invoke(refresh: Boolean): Boolean = isPremium(refresh)
}
