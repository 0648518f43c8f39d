/*
 * Finishes a login from the account picker once the chosen account is saved. On success it marks
 * the token as the local account, updates the account state, publishes and logs a success event,
 * then hands the dialog the code, redirect and account. On failure it logs, shows the error and
 * sets a different account state. Every step reaches the shared members through the presenter, and
 * the dialog may already be null.
 */
package ru.telvolin.sso.view.bottomdialog.mvp

import ru.telvolin.sso.account.SSOCompletable
import ru.telvolin.sso.data.AuthResult
import ru.telvolin.sso.data.SSOAccount
import ru.telvolin.sso.data.ValidatorResult
import ru.telvolin.sso.logger.SSOLog
import ru.telvolin.sso.logger.SSOLogCategory
import ru.telvolin.sso.metrica.EventLoginAccountSuccess

/** Finishes a login from the account picker once the chosen account is saved again. */
internal class AddAccountCallback(
    private val presenter: LoginDialogPresenter,
    private val token: String,
    private val account: SSOAccount,
    private val result: ValidatorResult.Success,
) : SSOCompletable {

    override fun onComplete() {
        presenter.localUserAccountUseCase.setLocalAccount(token)
        presenter.updateAccountState(account, 8)
        presenter.eventPublisher.onNewEvent(
            EventLoginAccountSuccess("account login success: ${account.msisdn}", presenter.ssoSettings.state, SSOLogCategory.SEAMLESS),
        )
        presenter.logger?.log(SSOLog.Debug("account login success", SSOLogCategory.SEAMLESS))
        // The AuthResult joins the validator's code and redirect URL with the account this
        // callback was built for.
        presenter.dialog?.loginSuccess(AuthResult(result.code, result.redirectUrl, account))
    }

    override fun onError(exc: Exception) {
        presenter.logger?.log(SSOLog.Error("account login error", SSOLogCategory.SEAMLESS, exc))
        presenter.dialog?.setError(exc)
        // Here the dialog shows the error before the state changes, the reverse of the order in
        // onComplete.
        presenter.updateAccountState(account, 6)
    }
}
