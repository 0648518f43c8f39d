/*
 * Shows a card confirming that the user wants to skip rating an event, with one callback for each
 * way of leaving it. showReviewCloseConfirmation hands a builder to showModalCard and passes this
 * event along so that its liveId can reach the additional button. Each path, including cancel,
 * runs its callback first and then closes the host that the builder received as its receiver.
 */
package ui.event2

import feed2.ScreenHost
import feed2.showModalCard
import ru.telvolin.design.BaseModalCardFragment
import ru.telvolin.design.ModalDialog

data class ShowReviewCloseConfirmationUiEvent(
    val liveId: String?
) : UiEvent {

    fun showReviewCloseConfirmation(
        dialogWrapper: ScreenHost,
        onReviewLaterClicked: () -> Unit,
        onDoNotReviewClicked: (String?) -> Unit,
        onCanceledReviewCloseConfirmation: () -> Unit
    ) {
        dialogWrapper.showModalCard {
            buildReviewCloseDialog(onReviewLaterClicked, onDoNotReviewClicked, this@ShowReviewCloseConfirmationUiEvent, onCanceledReviewCloseConfirmation, this)
        }
    }

    private fun buildReviewCloseDialog(
        onReviewLaterClicked: () -> Unit,
        onDoNotReviewClicked: (String?) -> Unit,
        event: ShowReviewCloseConfirmationUiEvent,
        onCanceledReviewCloseConfirmation: () -> Unit,
        screen: ScreenHost
    ): BaseModalCardFragment {
        return ModalDialog.ConfirmBuilder().apply {
            setTitle("Не оценивать это событие?")
            setMessage("Вы сможете оставить отзыв позже через архив посещенных событий")
            setPrimaryButtonText("Оценить позже")
            setPrimaryButtonClickListener { runAndDismiss(onReviewLaterClicked, screen) }
            setAdditionalButtonText("Не оценивать это событие")
            // liveId is passed on as stored, so a null id reaches onDoNotReviewClicked as null.
            setAdditionalButtonClickListener { passLiveIdAndDismiss(onDoNotReviewClicked, event, screen) }
            // Here cancelling notifies the caller through its own callback, whereas the
            // geolocation and rating cards only close the host on cancel.
            setCancelAction { runAndDismissFromCancel(onCanceledReviewCloseConfirmation, screen) }
        }.build()
    }

    private fun runAndDismiss(function: () -> Unit, screen: ScreenHost) {
        function.invoke()
        screen.close()
    }

    private fun passLiveIdAndDismiss(function: (String?) -> Unit, event: ShowReviewCloseConfirmationUiEvent, screen: ScreenHost) {
        function.invoke(event.liveId)
        screen.close()
    }

    private fun runAndDismissFromCancel(function: () -> Unit, screen: ScreenHost) {
        function.invoke()
        screen.close()
    }
}
