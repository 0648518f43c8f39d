/*
 * Handles the outcome of a seamless login started for one stored account. On success it builds a
 * new account from the returned token and passes storage to an add-account callback. On failure it
 * logs the error and publishes a metrics event. It then removes the account, opens the consent
 * login form, or marks the account as failed.
 */
package ru.telvolin.sso.view.bottomdialog.mvp

import ru.telvolin.sso.data.HttpException
import ru.telvolin.sso.data.IdTokenNotFoundException
import ru.telvolin.sso.data.SSOAccount
import ru.telvolin.sso.data.ShowConsentFormException
import ru.telvolin.sso.data.ValidatorResult
import ru.telvolin.sso.logger.SSOLog
import ru.telvolin.sso.logger.SSOLogCategory
import ru.telvolin.sso.metrica.EventSeamlessLoginError
import ru.telvolin.sso.network.AuthFormCallback

internal class LoginAccountCallback(
    private val presenter: LoginDialogPresenter,
    private val account: SSOAccount
) : AuthFormCallback {
    override fun onSuccess(result: ValidatorResult.Success) {
        presenter.dialog?.disableAddButton()
        val token = result.token
        val newAccount = SSOAccount(token)
        presenter.repository.addAccount(
            newAccount,
            AddAccountCallback(presenter, token, newAccount, result)
        )
    }

    override fun onAuthError(e: Exception) {
        presenter.logger?.log(
            SSOLog.Error(
                "seamless login error",
                SSOLogCategory.SEAMLESS,
                e
            )
        )
        // Referer and headers are filled only when the error is an HttpException; otherwise both
        // are null.
        presenter.eventPublisher.onNewEvent(
            EventSeamlessLoginError(
                "seamless login error: ${e.message}",
                (e as? HttpException)?.referer,
                presenter.ssoSettings.state,
                (e as? HttpException)?.headers
            )
        )
        val consentReferer = (e as? ShowConsentFormException)?.referer
        when {
            // A missing ID token removes the stored account, rebuilds the list and reopens the add
            // form prefilled with the same msisdn.
            e is IdTokenNotFoundException -> {
                presenter.repository.remove(account)
                presenter.updateAccounts(presenter.repository.accounts)
                presenter.dialog?.onRemoved(presenter.accounts)
                presenter.dialog?.addAccount(account.msisdn)
            }
            consentReferer != null -> presenter.dialog?.showLoginForm(consentReferer)
            else -> {
                presenter.dialog?.setError(e)
                // State 6 has bit 2 set and bit 8 clear, so the selected account stops loading and
                // shows its error flag.
                presenter.updateAccountState(account, 6)
            }
        }
    }
}
