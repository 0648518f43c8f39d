/*
 * Supplies id tokens to BlockingValueSource. loadIdToken reads the stored token and extracts its
 * id_token claim. takeValue blocks the caller while refreshJwt runs on ioDispatcher, then extracts
 * id_token from the refreshed token.
 */
package app.auth3

import app.auth2.RefreshJwtInteractor
import auth.AuthService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import util.blocking.BlockingValueSource

class ConfigRepositoryImpl(
    private val authService: AuthService,
    private val ioDispatcher: CoroutineDispatcher,
    private val refreshJwt: RefreshJwtInteractor,
) : BlockingValueSource {

    /**
     * Fails with NoSuchElementException both when no token is stored and when its payload lacks
     * id_token.
     */
    override fun loadIdToken(): Result<String> {
        val idToken = authService.token
            ?: return Result.failure(NoSuchElementException("id token"))
        val extracted = idToken.getIdToken()
        return if (extracted != null) {
            Result.success(extracted)
        } else {
            Result.failure(NoSuchElementException("id token"))
        }
    }

    /**
     * A failed refresh passes through unchanged. A refreshed token without id_token fails through
     * requireNotNull inside mapCatching.
     */
    override fun takeValue(): Result<String> = runBlocking {
        CoroutineScope(ioDispatcher).async {
            refreshJwt()
        }.await().mapCatching { requireNotNull(it.getIdToken()) }
    }
}
