/*
 * Stops HTTP requests unless the stored access token passes AuthUtils.isTokenValid. When it fails,
 * IdleState goes onto the event bus and a locally built 401 is returned without calling the next
 * interceptor. A valid token lets the request proceed unchanged.
 */
package network.interceptors

import auth.AuthService
import auth.AuthUtils
import app.auth2.IdleState
import com.apollographql.apollo3.api.http.HttpRequest
import com.apollographql.apollo3.api.http.HttpResponse
import com.apollographql.apollo3.network.http.HttpInterceptor
import com.apollographql.apollo3.network.http.HttpInterceptorChain
import eventbus.LifecycleAwareEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LegacyIdentityInterceptor(
    private val authService: AuthService,
    private val eventBus: LifecycleAwareEventBus,
    private val outApolloErrorEventId: String
) : HttpInterceptor {

    private fun isAuthorized(): Boolean {
        val accessToken = authService.accessToken()
        // A null token counts as unauthorized without calling the validity check.
        return accessToken?.let {
            AuthUtils.isTokenValid(it)
        } ?: run { false }
    }

    private suspend fun sendUnauthEvent() {
        // The bus call runs on the main dispatcher, and intercept suspends until it finishes
        // before returning the 401.
        withContext(Dispatchers.Main) {
            eventBus.onResult(outApolloErrorEventId, IdleState.instance)
        }
    }

    // HTTP 401 Unauthorized
    private fun unauthorizedResponse(): HttpResponse {
        // Only the status code is set on this response.
        return HttpResponse.Builder(401).build()
    }

    override suspend fun intercept(request: HttpRequest, chain: HttpInterceptorChain): HttpResponse {
        return if (!isAuthorized()) {
            sendUnauthEvent()
            unauthorizedResponse()
        } else {
            chain.proceed(request)
        }
    }
}
