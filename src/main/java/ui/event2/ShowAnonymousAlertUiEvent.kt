/*
 * Shows a signed-out user a confirmation card asking them to sign in. show opens a modal card
 * through the host and builds it with that host as dialogWrapper, so every action can close it.
 * The primary button runs onAuthorizeClicked and the secondary runs onCancelAuthorizeClicked, each
 * followed by closing the host.
 */
package ui.event2

import android.view.View
import feed2.ScreenHost
import feed2.showModalCard
import ru.telvolin.design.BaseModalCardFragment
import ru.telvolin.design.ModalDialog

data object ShowAnonymousAlertUiEvent : UiEvent {
    fun show(
        dialogWrapper: ScreenHost,
        onAuthorizeClicked: () -> Unit,
        onCancelAuthorizeClicked: () -> Unit,
    ) {
        dialogWrapper.showModalCard {
            buildAlertCard(
                onAuthorizeClicked = onAuthorizeClicked,
                onCancelAuthorizeClicked = onCancelAuthorizeClicked,
                dialogWrapper = this,
            )
        }
    }

    private fun buildAlertCard(
        onAuthorizeClicked: () -> Unit,
        onCancelAuthorizeClicked: () -> Unit,
        dialogWrapper: ScreenHost,
    ): BaseModalCardFragment {
        val builder = ModalDialog.ConfirmBuilder()
        // Title, body and both button labels are fixed literals; the body is joined from two
        // string pieces.
        builder.setTitle("Обратите внимание")
        builder.setText(
            "Для того, чтобы сохранять билеты на мероприятия и иметь доступ к эксклюзивным " +
                "возможностям, необходимо авторизоваться",
        )
        builder.setPrimaryButtonText("Войти")
        builder.setPrimaryButtonClickListener { onAuthorizeAction(onAuthorizeClicked, dialogWrapper, it) }
        builder.setSecondaryButtonText("Отмена")
        builder.setSecondaryButtonClickListener { onCancelAction(onCancelAuthorizeClicked, dialogWrapper, it) }
        // A dismiss closes the host without calling either callback, so callers get no signal for
        // that path.
        builder.setOnDismiss { onDismissAction(dialogWrapper) }
        return builder.build()
    }

    private fun onAuthorizeAction(
        onAuthorizeClicked: () -> Unit,
        dialogWrapper: ScreenHost,
        view: View,
    ) {
        // The caller's callback runs first, and the card is closed after it returns.
        onAuthorizeClicked()
        dialogWrapper.close()
    }

    private fun onCancelAction(
        onCancelAuthorizeClicked: () -> Unit,
        dialogWrapper: ScreenHost,
        view: View,
    ) {
        // Same order as the authorize path: the callback first, then the host is closed.
        onCancelAuthorizeClicked()
        dialogWrapper.close()
    }

    private fun onDismissAction(dialogWrapper: ScreenHost) {
        dialogWrapper.close()
    }
}
