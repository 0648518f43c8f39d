/*
 * Supplies the SSO form with its dependencies for the web-via-app flow, taking most of them from
 * ServiceLocator and the event publisher and token repository from the activity. Property
 * initializers and the init block run in the order they are declared. The client is created first,
 * then the seamless use case and the token repository are captured once. The login flow, by
 * contrast, is rebuilt on each request and binds to the challenge id in the activity's launch URI.
 */
package ru.telvolin.sso.webfromapp.ui

import ru.telvolin.sso.account.IdentityTokenRepository
import ru.telvolin.sso.account.ServiceLocator
import ru.telvolin.sso.logger.SSOLogger
import ru.telvolin.sso.metrica.SSOEventPublisher
import ru.telvolin.sso.usecases.DeviceIdDependencies
import ru.telvolin.sso.usecases.LocalAccountStore
import ru.telvolin.sso.usecases.LoginFlow2
import ru.telvolin.sso.usecases.seamless.SeamlessUseCase
import ru.telvolin.sso.data.repository.UserRepository
import ru.telvolin.sso.view.SsoDependencies
import ru.telvolin.sso.webfromapp.usecases.ChallengeVerifier
import ru.telvolin.sso.webfromapp.usecases.ChallengeLoginFlow
import ru.telvolin.sso.webfromapp.usecases.LocalAccountStore as WebFromAppAccountStore

internal class SeamlessFormDependencies(
    private val activity: SSOWebViaAppActivity
) : SsoDependencies {

    init {
        // Forces creation of the shared network client.
        ServiceLocator.authRedirectClient.value
    }

    override fun getEventPublisher(): SSOEventPublisher = activity.eventPublisher

    /**
     * Read once when this object is built, and the same instance is returned on every call.
     */
    private val seamlessUseCase: SeamlessUseCase = ServiceLocator.seamlessAccountUseCase.value

    override fun getSeamlessUseCase(): SeamlessUseCase = seamlessUseCase

    /**
     * Returns a new store on each call.
     */
    override fun getLocalAccountStore(): LocalAccountStore = WebFromAppAccountStore()

    override fun getLogger(): SSOLogger? = ServiceLocator.logger

    /**
     * Builds a new verifier and login flow on each call, using the synchronous executor.
     */
    override fun getLoginFlow(): LoginFlow2 {
        val challengeVerifier = ChallengeVerifier(
            challengeApi = ServiceLocator.webFromApp.value,
            deviceIdUseCase = ServiceLocator.deviceIdUseCase.value
        )
        return ChallengeLoginFlow(
            executor = ServiceLocator.syncExecutorService.value,
            selectAccountUseCase = challengeVerifier,
            challengeId = activity.intent.data?.getQueryParameter("challenge")
                ?: throw IllegalArgumentException("Required value was null.")
        )
    }

    /**
     * Captured at construction, so later calls return this instance even if the activity's value
     * changes.
     */
    private val identityTokenRepository: IdentityTokenRepository = activity.identityTokenRepository.value

    override fun getIdentityTokenRepository(): IdentityTokenRepository = identityTokenRepository

    override fun getAuthUseCase(): DeviceIdDependencies = ServiceLocator.deviceIdDependencies.value

    override fun getDataRepository(): UserRepository = ServiceLocator.accountRepository.value
}
