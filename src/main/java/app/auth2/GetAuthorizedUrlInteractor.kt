/*
 * Returns an authorized form of a URL for signed-in users: it re-runs seamless sign-in when the
 * access token won't decode, refreshes the JWT, then asks the auth service to authorize the URL.
 */
package app.auth2

import auth.AuthService
import auth.AuthUtils
import analytics.DebugLogger

class GetAuthorizedUrlInteractor(
    private val authService: AuthService,
    private val refreshAccessToken: RefreshJwtInteractor,
    private val seamlessAuth: SeamlessAuthInteractor,
    private val analyticsService: DebugLogger,
) {

    suspend operator fun invoke(url: String): String {
        if (!authService.isAuthorized()) return url
        // A missing or undecodable token triggers seamless sign-in; its failure is only logged,
        // and the refresh still runs.
        if (authService.accessToken()?.let { AuthUtils.decodeToken(it) } == null) {
            seamlessAuth().onFailure(analyticsService::logError)
        }
        return runCatching {
            refreshAccessToken().getOrNull()
                ?: error("Cannot refresh url")
            return@runCatching authService.authorizeUrl(url) ?: error("Cannot refresh url")
        }.getOrElse { error ->
            analyticsService.logError(error)
            return@getOrElse url
        }
    }

    /** The same call under the name the web page and ticket stores use. */
    suspend fun getAuthorizedUrl(url: String): String = invoke(url)
}
