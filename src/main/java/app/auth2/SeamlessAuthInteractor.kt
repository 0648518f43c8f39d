/*
 * Signs in without a login form by chaining steps over one Result. It takes the SSO SDK's current
 * account, starts a seamless login and suspends until the listener resumes with an authorization
 * code. It exchanges that code through the authenticate interactor and extracts a token from the
 * answer. Any failure, including a missing account or a null extracted token, ends the chain as a
 * failed Result. On an SDK error, the listener also posts an idle state to the event bus under the
 * configured error event id.
 */
package app.auth2

import auth.AuthUtils
import eventbus.LifecycleAwareEventBus
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.telvolin.sso.account.SDKSSOProvider
import ru.telvolin.sso.data.AuthResult
import ru.telvolin.sso.data.SSOSettings
import ru.telvolin.sso.network.AuthFormListener

/**
 * Бесшовная авторизация.
 */
class SeamlessAuthInteractor(
    private val ssoSettings: SSOSettings,
    private val authenticate: AuthenticateInteractor,
    private val eventBus: LifecycleAwareEventBus,
    private val outApolloErrorEventId: String,
) {

    suspend operator fun invoke(): Result<String> {
        val ssoRepository = SDKSSOProvider.getRepository()
        return runCatching {
            // Without a signed-in SDK account, the chain fails here and no seamless login starts.
            requireNotNull(ssoRepository.currentAccount)
        }.mapCatching { user ->
            suspendCancellableCoroutine<String> { cont ->
                SDKSSOProvider.getSeamlessLoginRepository(
                    ssoSettings = ssoSettings,
                    repo = ssoRepository,
                ).loginSeamless(
                    user,
                    SeamlessAuthFormListener(
                        resultContinuation = cont,
                        seamlessAuth = this,
                    )
                )
            }
        }.mapCatching { code ->
            authenticate(code)
        }.mapCatching { refreshToken ->
            requireNotNull(AuthUtils.extractToken(refreshToken))
        }
    }

    private class SeamlessAuthFormListener(
        private val resultContinuation: CancellableContinuation<String>,
        private val seamlessAuth: SeamlessAuthInteractor
    ) : AuthFormListener {
        override fun onAuthError(e: Exception) {
            MainScope().launch {
                seamlessAuth.eventBus.onResult(
                    eventId = seamlessAuth.outApolloErrorEventId,
                    event = IdleState.instance,
                )
            }
            // The bus post runs in a separately launched coroutine, so resuming here does not wait
            // for it.
            resultContinuation.resumeWithException(e)
        }

        override fun onAuthSuccess(result: AuthResult) {
            // В этом сценарии используем код авторизации.
            resultContinuation.resume(result.code)
        }
    }
}
