/*
 * Shows a confirmation card asking the user to grant location access, and sends each way out of
 * the card to a callback the caller supplies. showGeolocationRequest hands a builder to
 * showModalCard. The builder receives the host as its lambda receiver and wires each button so
 * that its callback runs first and the host is closed afterwards.
 */
package ui.event2

import feed2.ScreenHost
import feed2.showModalCard
import ru.telvolin.design.BaseModalCardFragment
import ru.telvolin.design.ModalDialog

data object AskToEnableGeolocationUiEvent : UiEvent {

    fun showGeolocationRequest(
        dialogWrapper: ScreenHost,
        onEnabledGeolocation: () -> Unit,
        onCanceledGeolocation: () -> Unit,
    ) {
        dialogWrapper.showModalCard { buildGeolocationDialog(onEnabledGeolocation, onCanceledGeolocation, this) }
    }

    private fun buildGeolocationDialog(
        onEnabledGeolocation: () -> Unit,
        onCanceledGeolocation: () -> Unit,
        screen: ScreenHost
    ): BaseModalCardFragment {
        return ModalDialog.ConfirmBuilder().apply {
            setTitle("Геолокация")
            setMessage("Приложению нужно знать ваше местоположение, чтобы афиша показывала события рядом с вами. Предоставить доступ?")
            setPrimaryButtonText("Да")
            setPrimaryButtonClickListener { runAndDismiss(onEnabledGeolocation, screen) }
            withSecondaryButtonText("Не сейчас")
            withSecondaryButtonClickListener { runAndDismissLater(onCanceledGeolocation, screen) }
            // Cancelling the card only closes the host, and neither onEnabledGeolocation nor
            // onCanceledGeolocation is called on this path.
            setCancelAction { dismiss(screen) }
        }.build()
    }

    private fun runAndDismiss(function: () -> Unit, screen: ScreenHost) {
        function.invoke()
        screen.close()
    }

    private fun runAndDismissLater(function: () -> Unit, screen: ScreenHost) {
        function.invoke()
        screen.close()
    }

    private fun dismiss(screen: ScreenHost) {
        screen.close()
    }
}
