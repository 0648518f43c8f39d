/*
 * Asks whether the user is at a nearby venue and reports the answer together with that venue.
 * showVenueRecommendation builds the card through showModalCard and runs
 * onVenueRecommendationShowed only when showModalCard returns true. Both answer buttons pass the
 * same stored venue to their callbacks, and cancel calls onVenueRecommendationHided. Each path
 * then closes the host that the builder received as its receiver.
 */
package ui.event2

import app.content.NearVenue
import feed2.ScreenHost
import feed2.showModalCard
import ru.telvolin.design.BaseModalCardFragment
import ru.telvolin.design.ModalDialog

data class ShowVenueRecommendationUiEvent(
    val venue: NearVenue
) : UiEvent {


    fun showVenueRecommendation(
        dialogWrapper: ScreenHost,
        onAddNearVenueClicked: (NearVenue) -> Unit,
        onCancelAddingNearVenueClicked: (NearVenue) -> Unit,
        onVenueRecommendationHided: () -> Unit,
        onVenueRecommendationShowed: () -> Unit,
    ) {
        if (dialogWrapper.showModalCard { buildVenueRecommendationDialog(this@ShowVenueRecommendationUiEvent, onAddNearVenueClicked, onCancelAddingNearVenueClicked, onVenueRecommendationHided, this) }) {
            onVenueRecommendationShowed.invoke()
        }
    }

    private fun buildVenueRecommendationDialog(
        event: ShowVenueRecommendationUiEvent,
        onAddNearVenueClicked: (NearVenue) -> Unit,
        onCancelAddingNearVenueClicked: (NearVenue) -> Unit,
        onVenueRecommendationHided: () -> Unit,
        screen: ScreenHost
    ): BaseModalCardFragment {
        return ModalDialog.ConfirmBuilder().apply {
            // The venue title goes on its own line after the question prefix. For a title X, the
            // card shows the prefix, a line break, then X followed by a question mark.
            setTitle("Вы находитесь в\n${event.venue.title}?")
            setPrimaryButtonText("Да")
            setPrimaryButtonClickListener { addVenueAndDismiss(onAddNearVenueClicked, event, screen) }
            withSecondaryButtonText("Нет")
            withSecondaryButtonClickListener { cancelVenueAndDismiss(onCancelAddingNearVenueClicked, event, screen) }
            setCancelAction { hideRecommendationAndDismiss(onVenueRecommendationHided, screen) }
        }.build()
    }

    private fun addVenueAndDismiss(
        function: (NearVenue) -> Unit,
        event: ShowVenueRecommendationUiEvent,
        screen: ScreenHost
    ) {
        function.invoke(event.venue)
        screen.close()
    }

    private fun cancelVenueAndDismiss(
        function: (NearVenue) -> Unit,
        event: ShowVenueRecommendationUiEvent,
        screen: ScreenHost
    ) {
        // Yes and No are told apart only by which callback receives the venue, and both receive
        // the same NearVenue object.
        function.invoke(event.venue)
        screen.close()
    }

    private fun hideRecommendationAndDismiss(function: () -> Unit, screen: ScreenHost) {
        function.invoke()
        screen.close()
    }
}
