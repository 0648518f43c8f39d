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
import ru.telvolin.sso.webfromapp.usecases.WebFromAppAccountStore

internal class SeamlessFormDependencies(
    private val activity: SSOWebViaAppActivity
) : SsoDependencies {

    init {
        // Forces creation of the shared network client.
        ServiceLocator.authRedirectClient.value
    }

    override val eventPublisher: SSOEventPublisher
        get() = activity.eventPublisher
    /**
     * Resolved once at construction, unlike the getter-backed members that resolve on every read.
     */
    override val seamlessUseCase: SeamlessUseCase = ServiceLocator.seamlessAccountUseCase.value
    /**
     * A new store is built on every read.
     */
    override val localAccountStore: LocalAccountStore get() = WebFromAppAccountStore()
    override val logger: SSOLogger get() = ServiceLocator.logger
    /**
     * A new flow is built on every read. It throws IllegalArgumentException when the launching
     * intent's URI has no challenge query parameter.
     */
    override val loginFlow: LoginFlow2
        get() {
            val challengeVerifier = ChallengeVerifier(
                provider = ServiceLocator.webFromApp.value,
                deviceIdProvider = ServiceLocator.deviceIdUseCase.value
            )
            return ChallengeLoginFlow(
                ioExecutor = ServiceLocator.syncExecutorService.value,
                challengeVerifier = challengeVerifier,
                challenge = activity.intent.data?.getQueryParameter("challenge")
                    ?: throw IllegalArgumentException("Required value was null.")
            )
        }
    /**
     * Captured at construction, so later reads return this same instance.
     */
    override val identityTokenRepository: IdentityTokenRepository = activity.identityTokenRepository.value
    override val authUseCase: DeviceIdDependencies
        get() = ServiceLocator.deviceIdDependencies.value
    override val dataRepository: UserRepository
        get() = ServiceLocator.accountRepository.value
}
