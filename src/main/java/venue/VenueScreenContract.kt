/*
 * Declares the venue screen contract: one error value, a single Loaded state with display fields
 * and service items, and the actions a view can send.
 */
package venue

import app.domain.event.PromoKind
import ui.provider.ServiceItem

sealed interface VenueScreen {

    enum class VenueError {
        InvalidPhotoZoneUrl
    }

    sealed interface VenueState {
        /**
         * Loaded is the only state, so the view receives every field, including the service item
         * list and the photo-zone-hidden flag, in one value.
         */
        data class Loaded(
            val image: String,
            val title: String,
            val date: String,
            val description: String,
            val address: String,
            val maxLinesVisible: Int,
            val isDescriptionCollapsed: Boolean,
            val canFoldDescription: Boolean,
            val items: List<ServiceItem>,
            val isPhotoZoneHidden: Boolean
        ) : VenueState
    }

    sealed interface VenueAction {
        data object Back : VenueAction
        data object Close : VenueAction
        data object Refresh : VenueAction
        data object Retry : VenueAction
        data object ScreenOpened : VenueAction
        /**
         * Click and Selected both carry the PromoKind of the provider they concern.
         */
        data class ServiceProviderClick(val provider: PromoKind) : VenueAction
        data class ServiceProviderSelected(val provider: PromoKind) : VenueAction
    }

}
