/*
 * Routes account bottom-dialog events to the host activity: it selects an account, opens the
 * sign-in form to add one, or ends the flow on error or cancel.
 */
package ru.telvolin.sso.webfromapp.ui

import android.os.Bundle
import ru.telvolin.sso.data.AuthResult
import ru.telvolin.sso.data.SSOAccount
import ru.telvolin.sso.view.bottomdialog.AccountDialogListener

internal class AccountDialogCallbacks(
    val activity: SSOWebViaAppActivity
) : AccountDialogListener {
    override fun onAuthSuccess(authResult: AuthResult) {
        // A code equal to this literal ends the flow instead of selecting the account.
        if (authResult.code == "auth_code_stub") activity.finishFlow()
        else activity.viewModel.selectAccount(authResult.account)
    }

    override fun onAddAccount(msisdn: String?) {
        activity.showFragment(
            WebAuthFormFragment().apply {
                arguments = Bundle().apply {
                    putString(WebAuthFormFragment.ARG_MSISDN, msisdn)
                }
            }
        )
    }

    /**
     * Ignores the list passed in and checks the repository; the sign-in form opens only once no
     * stored accounts remain.
     */
    override fun onAccountRemoved(accounts: List<SSOAccount>) {
        if (activity.identityTokenRepository.value.accounts.isEmpty()) {
            onAddAccount()
        }
    }

    override fun onError(t: Throwable) {
        activity.finishFlow()
    }

    override fun onCancel() {
        activity.finishFlow()
    }
}
