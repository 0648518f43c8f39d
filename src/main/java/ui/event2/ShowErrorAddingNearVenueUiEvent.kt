/*
 * Shows an error snackbar with a retry action when adding the venue held by this event fails.
 * Tapping the action sends that venue back through the caller's callback.
 */
package ui.event2

import android.view.View
import app.content.NearVenue
import feed2.ScreenHost
import feed2.showSnackbar
import ru.telvolin.design.Snackbar2

data class ShowErrorAddingNearVenueUiEvent(private val venue: NearVenue): UiEvent {
    fun showErrorAddingNearVenue(dialogWrapper: ScreenHost, onRetryAddingViewClicked: (NearVenue) -> Unit) {
        dialogWrapper.showSnackbar {
            createErrorSnackbar(onRetryAddingViewClicked, this)
        }
    }

    private fun createErrorSnackbar(
        onRetryAddingViewClicked: (NearVenue) -> Unit,
        it: ScreenHost,
    ): Snackbar2.SnackbarConfig {
        return Snackbar2.SnackbarBuilder(it.getContentView())
            .setDuration(3)
            .setMessage("Не удалось добавить площадку в приложение")
            .setActionText("Повторить")
            .setActionClickListener { onRetryClick(onRetryAddingViewClicked, it) }
    }

    /**
     * Retry reports the event's own venue, so the caller can repeat the add for exactly that item.
     */
    private fun ShowErrorAddingNearVenueUiEvent.onRetryClick(onRetryAddingViewClicked: (NearVenue) -> Unit, it: View) {
        onRetryAddingViewClicked(this.venue)
    }

    private companion object
}
