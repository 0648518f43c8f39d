/*
 * Shows the SSO account-picker bottom dialog or an error snackbar in response to UI events
 * arriving on its own event channel. Each final dialog outcome closes the dialog and is posted as
 * a UiAction. At most one dialog is held at a time, because each show first dismisses the previous
 * one.
 */
package app.auth2

import ru.dortavo.mtsliveapp.R
import android.view.View
import androidx.fragment.app.FragmentManager
import app.eventbus.EventBus
import app.eventbus.EventChannel
import mvi.MviUi
import ru.telvolin.design.Snackbars
import ru.telvolin.sso.account.IdentityTokenRepository
import ru.telvolin.sso.data.AuthResult
import ru.telvolin.sso.data.SSOAccount
import ru.telvolin.sso.data.SSOSettings
import ru.telvolin.sso.view.bottomdialog.AccountsBottomDialog
import ru.telvolin.sso.view.bottomdialog.BaseAccountDialogListener

@Suppress("DEPRECATION")
class SelectAccountUi(
    private val fm: FragmentManager,
    private val tokenRepository: IdentityTokenRepository,
    private val ssoSettings: SSOSettings,
) : MviUi<SelectAccountUi.UiAction, Unit, View>(Unit),
    EventBus<SelectAccountUi.UiEvent> by EventChannel() {

    /**
     * The dialog on screen, or null when none is shown. Only dismissDialog clears it.
     */
    private var dialog: AccountsBottomDialog? = null

    private fun showAccountsDialog() {
        // The login-form action with the settings is posted before any dialog appears.
        postInteraction(UiAction.LoginFormAction(ssoSettings))
        // Hides any dialog still open, so a repeated Accounts event never leaves two dialogs.
        dismissDialog()

        dialog = AccountsBottomDialog(ssoSettings).apply {
            // Every final dialog outcome closes the dialog and is reported as a UI action
            listener = object : BaseAccountDialogListener(tokenRepository) {
                // Removing an account is not reported.
                override fun onAccountRemoved(accounts: List<SSOAccount>) {}

                override fun onAuthSuccess(authResult: AuthResult) {
                    dismissDialog()
                    postInteraction(UiAction.AuthSuccessAction(authResult.code))
                }

                override fun onError(t: Throwable) {
                    dismissDialog()
                    postInteraction(UiAction.ErrorAction(t))
                }

                // The uri is ignored, and only the fact that an account should be added is posted.
                override fun onAddAccount(uri: String?) {
                    dismissDialog()
                    postInteraction(UiAction.AddAccountAction)
                }

                override fun onCancel() {
                    dismissDialog()
                    postInteraction(UiAction.CancelAction)
                }

                // The request to show the login form is not handled here.
                override fun onShowLoginForm(url: String) {}
            }
            // The dialog is shown only after its listener is set, so no callback is missed.
            show(fm)
        }
    }

    private fun showErrorDialog(view: View) {
        Snackbars.ErrorBuilder(view)
            .withMessage(view.context.getString(R.string.login_error))
            .build()
            .show()
    }

    private fun dismissDialog() {
        // With no dialog held, the safe call does nothing and the field stays null.
        dialog?.hide()
        dialog = null
    }

    override fun render(view: View) {
        // The subscription is made on each render call, and event handling uses the view passed to
        // that call.
        events.subscribeUi {
            when (it) {
                UiEvent.Accounts -> {
                    showAccountsDialog()
                }

                // The snackbar is attached to the rendered view and shows the login_error text.
                UiEvent.ErrorAuth -> showErrorDialog(view)
            }
        }
    }

    /**
     * Actions posted to the presenter side, one for each dialog outcome plus the login-form
     * request.
     */
    sealed interface UiAction {
        object AddAccountAction : UiAction
        object CancelAction : UiAction
        class AuthSuccessAction(val code: String) : UiAction
        class ErrorAction(val error: Throwable) : UiAction
        class LoginFormAction(val ssoSettings: SSOSettings) : UiAction
    }

    enum class UiEvent { Accounts, ErrorAuth }
}
