package analytics.events

import analytics2.ScreenRoute
import app.events2.ScreenEvent6

/** The home screen presenter's names for a provider's service shown on the event card (ScreenEvent6). */
object ProviderScreenEvent {
    fun ListingScreenEvent(screenName: ScreenRoute) = ScreenEvent6.ListingScreenEvent(screenName)
    fun DetailScreenEvent(screenName: ScreenRoute) = ScreenEvent6.DetailScreenEvent(screenName)
}
