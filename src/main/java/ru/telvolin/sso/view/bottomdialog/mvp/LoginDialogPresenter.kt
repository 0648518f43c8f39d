/*
 * Drives the account-picking dialog by keeping a list of view models that mirrors the repository's
 * accounts. Choosing an account first checks its token on a background executor, and a valid token
 * starts a seamless authorization whose result comes back through LoginAccountCallback. Validation
 * results are posted to the main thread before they touch the dialog or the list. The shared
 * accounts list is cleared and refilled in place, so each view call receives the same list
 * instance. Every dialog call is skipped while the dialog is null.
 */
package ru.telvolin.sso.view.bottomdialog.mvp

import ru.telvolin.sso.account.IdentityTokenRepository
import ru.telvolin.sso.account.ServiceLocator
import ru.telvolin.sso.data.SSOAccount
import ru.telvolin.sso.data.SSOSettings
import ru.telvolin.sso.logger.SSOLogger
import ru.telvolin.sso.metrica.SSOEventPublisher
import ru.telvolin.sso.network.AuthLogRequests
import ru.telvolin.sso.network.AuthRequest
import ru.telvolin.sso.network.FinishAuthorizationRequest
import ru.telvolin.sso.usecases.DeviceIdDependencies
import ru.telvolin.sso.usecases.LocalAccountStore
import ru.telvolin.sso.usecases.LoginFlow2
import ru.telvolin.sso.usecases.seamless.SeamlessUseCase
import ru.telvolin.sso.utils.MiscUtils
import ru.telvolin.sso.view.bottomdialog.AccountsBottomDialog

@Suppress("LongParameterList")
internal class LoginDialogPresenter(
    val dialog: AccountsBottomDialog?,
    val ssoSettings: SSOSettings,
    val isSeamlessDisabledUseCase: SeamlessUseCase,
    val repository: IdentityTokenRepository,
    val eventPublisher: SSOEventPublisher,
    val localUserAccountUseCase: LocalAccountStore,
    val logger: SSOLogger?,
    val seamlessUseCase: LoginFlow2,
    val validateIdtTokenUseCase: DeviceIdDependencies
) {

    val executor = ServiceLocator.executorService.value
    /**
     * Refilled only by updateAccounts and mutated in place by updateAccountState.
     */
    val accounts = ArrayList<SSOAccountViewModel>()

    fun selectAccount(account: SSOAccount) {
        // State 12 has bit 2 clear and bit 8 set, so the chosen account shows loading while its
        // token is checked.
        updateAccountState(account, 12)
        validateTokenAsync(account) {
            startAuthorization(account)
        }
    }

    fun validateTokenAsync(account: SSOAccount, function: () -> Unit) {
        executor.execute {
            validateToken(account, function)
        }
    }

    // Runs on the executor; the outcome is delivered on the main thread.
    private fun validateToken(account: SSOAccount, function: () -> Unit) {
        // validate returns a Result on the executor thread, where a false value means the token
        // was rejected and a failure means the check itself failed.
        val result = validateIdtTokenUseCase.validateIdtTokenApi.validate(
            account.token,
            validateIdtTokenUseCase.deviceIdUseCase.getDeviceId()
        )
        result.fold(
            onSuccess = { validToken ->
                MiscUtils.runOnMainThread {
                    if (validToken) {
                        function()
                    } else {
                        // A rejected token drops the account and reopens the add form prefilled
                        // with its msisdn, the same path LoginAccountCallback takes for a missing
                        // ID token.
                        repository.remove(account)
                        updateAccounts(repository.accounts)
                        dialog?.onRemoved(accounts)
                        dialog?.addAccount(account.msisdn)
                    }
                }
            },
            onFailure = { error ->
                MiscUtils.runOnMainThread {
                    // A failed check keeps the account stored and only marks it as errored.
                    dialog?.setError(error)
                    updateAccountState(account, 6)
                }
            }
        )
    }

    fun updateAccounts(listAccounts: List<SSOAccount>) {
        accounts.clear()
        accounts.addAll(
            listAccounts.map {
                // New view models start with every loading, complete and error flag cleared, and
                // isLoggedIn is true only for an entry equal to the repository's current account.
                SSOAccountViewModel(it, repository.currentAccount == it)
            }
        )
        dialog?.updateList(accounts)
    }

    private fun startAuthorization(account: SSOAccount) {
        // The shared login flow is reset before every start.
        seamlessUseCase.reset()
        val request = AuthRequest(
            clientId = ssoSettings.clientId,
            token = account.token,
            redirectUri = ssoSettings.redirectUrl,
            scopes = ssoSettings.scopes.toList(),
            theme = ssoSettings.theme?.parameter,
            state = ssoSettings.state,
            mode = ssoSettings.mode,
            language = ssoSettings.language,
            service = ssoSettings.service,
            tid = ssoSettings.tid
        ).also {
            it.deviceId = repository.deviceId
        }
        // When the use case reports auto-login disabled for this account and client, the request
        // asks for an explicit login prompt.
        if (isSeamlessDisabledUseCase.isAutoLoginDisabled(account, request.clientId)) {
            request.prompt = "login"
        }

        seamlessUseCase.start(
            request,
            LoginAccountCallback(
                this,
                account
            )
        )

        // After the flow starts, a startAuthorize event with the client id and state is sent
        // through a log handler built on the synchronous executor.
        AuthLogRequests.createLogHandler(
            ServiceLocator.authApiClient.value,
            ServiceLocator.syncExecutorService.value
        )(
            FinishAuthorizationRequest(
                clientId = ssoSettings.clientId,
                state = ssoSettings.state,
                event = "startAuthorize"
            )
        )
    }

    /**
     * Unlike the rejected-token path, a plain removal does not reopen the add form.
     */
    fun removeAccount(account: SSOAccount) {
        repository.remove(account)
        updateAccounts(repository.accounts)
        dialog?.onRemoved(accounts)
    }

    // A set bit 2 in [state] clears the loading flag, a set bit 8 clears the error flag.
    fun updateAccountState(account: SSOAccount, state: Int) {
        val isLoading = (state and 2) == 0
        val isError = (state and 8) == 0
        // Entries not equal to account get both flags cleared, and isComplete is reset on every
        // entry.
        accounts.forEach {
            val isSelected = it.account == account
            it.isLoading = isSelected && isLoading
            it.isComplete = false
            it.isError = isSelected && isError
        }
        dialog?.updateList(accounts)
    }
}
