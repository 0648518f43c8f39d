/*
 * Starts a seamless login for an account. It builds an AuthRequest from the SSO settings and the
 * account token, then sets the device id obtained from the identity repository. The request goes
 * to the executor along with a SeamlessAuthResultListener that calls back into this object for the
 * repository, settings and publisher. destroy and cancel pass straight through to the executor as
 * destroy and reset.
 */
package ru.telvolin.sso.account

import ru.telvolin.sso.data.SSOAccount
import ru.telvolin.sso.data.SSOSettings
import ru.telvolin.sso.metrica.SSOEventPublisher
import ru.telvolin.sso.network.AuthFormListener
import ru.telvolin.sso.network.AuthRequest
import ru.telvolin.sso.usecases.LocalAccountStore
import ru.telvolin.sso.usecases.SeamlessLoginExecutor

internal class SeamlessLoginRepositoryImpl(
    val seamlessLoginUseCase: SeamlessLoginExecutor,
    val ssoSettings: SSOSettings,
    val repository: IdentityTokenRepository,
    val localUserAccountUseCase: LocalAccountStore
) : SeamlessLoginRepository {

    /**
     * Read once from ServiceLocator when the object is built; SeamlessAuthResultListener publishes
     * login errors through it.
     */
    val eventPublisher : SSOEventPublisher = ServiceLocator.sdkEventListener.value

    override fun loginSeamless(account: SSOAccount, listener: AuthFormListener) {

        val loginParam = AuthRequest(
            clientId = ssoSettings.clientId,
            token = account.token,
            redirectUri =  ssoSettings.redirectUrl,
            scopes = ssoSettings.scopes.toList(),
            theme = ssoSettings.theme?.parameter,
            state = ssoSettings.state,
            mode = ssoSettings.mode,
            language = ssoSettings.language,
            service = ssoSettings.service,
            tid = ssoSettings.tid
        )

        val deviceId = repository.getDeviceId()

        loginParam.deviceId = deviceId

        // A new result listener is created for each login call, so each start reports to the
        // listener passed with it.
        seamlessLoginUseCase.start(loginParam, SeamlessAuthResultListener(this, listener))
    }

    override fun destroy() {
        seamlessLoginUseCase.destroy()
    }

    override fun cancel() {
        seamlessLoginUseCase.reset()
    }

}
