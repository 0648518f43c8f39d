package network.interceptors

import H3.e_2
import H3.f_2
import auth.AuthService
import app.auth2.AuthUtils
import app.auth2.IdleState
import eventbus.LifecycleAwareEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import x3.h_2
import x3.j_2

internal class LegacyIdentityInterceptor(
    private val authService: AuthService,
    private val eventBus: LifecycleAwareEventBus,
    private val outApolloErrorEventId: String
) : e_2 {

    /**
     * Returns false when there is no access token. Otherwise it returns the result of
     * AuthUtils.isTokenValid.
     */
    private fun isAuthorized(): Boolean {
        val accessToken = authService.accessToken()
        return accessToken?.let {
            AuthUtils.isTokenValid(it)
        } ?: run { false }
    }

    /**
     * Switches to the main dispatcher to deliver the event, and suspends until it has been handed
     * to the bus.
     */
    private suspend fun sendUnauthEvent() {
        withContext(Dispatchers.Main) {
            eventBus.onResult(outApolloErrorEventId, IdleState)
        }
    }

    // HTTP 401 Unauthorized
    private fun unauthorizedResponse(): j_2 {
        return j_2.a_2(401).d()
    }

    override suspend fun a(request: h_2, chain: f_2): j_2 {
        return if (isAuthorized()) {
            sendUnauthEvent()
            unauthorizedResponse()
        } else {
            chain.a(request)
        }
    }
}
