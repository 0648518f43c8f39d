/*
 * Shows a card asking the user to rate the app in the store and passes only the rate choice back
 * to the caller. The builder runs with the host as its receiver, and each button, as well as the
 * cancel action, closes that host.
 */
package ui.event2

import feed2.ScreenHost
import feed2.showModalCard
import ru.telvolin.design.BaseModalCardFragment
import ru.telvolin.design.ModalDialog

data object RequestAppStoreRatingUiEvent : UiEvent {

    fun showStoreRatingRequest(dialogWrapper: ScreenHost, onAppStoreRateClicked: () -> Unit) {
        dialogWrapper.showModalCard { buildStoreRatingDialog(onAppStoreRateClicked, this) }
    }

    private fun buildStoreRatingDialog(onAppStoreRateClicked: () -> Unit, screen: ScreenHost): BaseModalCardFragment {
        return ModalDialog.ConfirmBuilder().apply {
            setTitle("Нравится Афиша Онлайн?")
            setMessage("Поставьте вашу оценку в Google Play")
            setPrimaryButtonText("Оценить")
            // Only this path calls onAppStoreRateClicked, before the host is closed. The secondary
            // button and the cancel action just close the host.
            setPrimaryButtonClickListener { runAndDismiss(onAppStoreRateClicked, screen) }
            withSecondaryButtonText("Не сейчас")
            withSecondaryButtonClickListener { dismissDialog(screen) }
            setCancelAction { dismissOnCancel(screen) }
        }.build()
    }

    private fun runAndDismiss(function: () -> Unit, screen: ScreenHost) {
        function.invoke()
        screen.close()
    }

    private fun dismissDialog(screen: ScreenHost) {
        screen.close()
    }

    private fun dismissOnCancel(screen: ScreenHost) {
        screen.close()
    }
}
