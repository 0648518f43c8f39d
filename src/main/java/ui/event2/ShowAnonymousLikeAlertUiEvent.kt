/*
 * Shows a confirmation modal asking a user who is not signed in to sign in before liking or adding
 * to favourites. showAuthAlert passes the host a builder lambda that calls createAuthAlert with
 * the host as receiver. Each button and the cancel action close the host.
 */
package ui.event2

import feed2.ScreenHost
import feed2.showModalCard
import ru.telvolin.design.BaseModalCardFragment
import ru.telvolin.design.ModalDialog

data object ShowAnonymousLikeAlertUiEvent: UiEvent {
    fun showAuthAlert(dialogWrapper: ScreenHost, onAuthorizeClicked: () -> Unit) {
        dialogWrapper.showModalCard {
            createAuthAlert(onAuthorizeClicked, this)
        }
    }

    private fun createAuthAlert(onAuthorizeClicked: () -> Unit, dialog: ScreenHost): BaseModalCardFragment {
        return ModalDialog.ConfirmBuilder().apply {
            withTitle("Авторизация")
            withMessage("Чтобы ставить лайки и добавлять события в «Избранное», войдите со своим номером")
            withPrimaryButtonText("Войти")
            withPrimaryButtonClickListener { onAuthorizeClick(onAuthorizeClicked, dialog) }
            withSecondaryButtonText("Отмена")
            withSecondaryButtonClickListener { onCancelClick(dialog) }
            // Dismissing only closes the host and does not run onAuthorizeClicked.
            withCancelAction { onDismiss(dialog) }
        }.build()
    }

    private fun onAuthorizeClick(onAuthorizeClicked: () -> Unit, it: ScreenHost) {
        // The caller's callback runs before the host closes, and only the primary button calls it.
        onAuthorizeClicked.invoke()
        it.close()
    }

    private fun onCancelClick(it: ScreenHost) {
        it.close()
    }

    private fun onDismiss(it: ScreenHost) {
        it.close()
    }
}
