/*
 * Forwards the events of MainAuthFragment's account dialog to the host activity's flowController.
 * Adding an account hides the dialog and opens the web login form. A successful login hides the
 * dialog and passes the AuthResult on. Removing an account passes the remaining list on. Cancel
 * and error both end the whole flow.
 */
package ru.telvolin.sso.webfromapp.ui

import android.os.Bundle
import ru.telvolin.sso.data.AuthResult
import ru.telvolin.sso.data.SSOAccount
import ru.telvolin.sso.view.bottomdialog.AccountDialogListener

/**
 * Every callback casts holder.sdkssoDeps to SSOWebViaAppActivity, so this listener throws
 * ClassCastException under any other host.
 */
internal class AccountDialogCallbacks2(private val holder: MainAuthFragment) : AccountDialogListener {
    override fun onAddAccount(msisdn: String?) {
        holder.accountsDialog?.hide()
        // The msisdn is passed through unchanged, null included, under the key "arg_msisdn", which
        // WebAuthFormFragment is given as its argument.
        val activity = (holder.sdkssoDeps as SSOWebViaAppActivity).flowController.activity
        val fragment = WebAuthFormFragment()
        fragment.arguments = Bundle().apply { putString("arg_msisdn", msisdn) }
        activity.showFragment(fragment)
    }
    override fun onAuthSuccess(authResult: AuthResult) {
        // The dialog is hidden before the result is forwarded, so it is gone before the controller
        // acts.
        holder.accountsDialog?.hide()
        (holder.sdkssoDeps as SSOWebViaAppActivity).flowController.onAuthSuccess(authResult)
    }
    override fun onAccountRemoved(accounts: List<SSOAccount>) {
        (holder.sdkssoDeps as SSOWebViaAppActivity).flowController.onAccountRemoved(accounts)
    }
    override fun onCancel() {
        (holder.sdkssoDeps as SSOWebViaAppActivity).flowController.activity.finishFlow()
    }
    override fun onError(t: Throwable) {
        val activity = (holder.sdkssoDeps as SSOWebViaAppActivity).flowController.activity
        // The Throwable is dropped. An error closes the flow the same way onCancel does.
        activity.finishFlow()
    }
}
