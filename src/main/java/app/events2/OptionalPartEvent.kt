/*
 * Describes an element tap on an event card in the wishlist on the favorites screen, passing the
 * event id and name through to productId and productName.
 */
package app.events2

import analytics.EventParams
import analytics.ParamsProvider
import analytics2.ActionGroup
import analytics2.ButtonLocation
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventLabel
import analytics2.FilterNameParam
import analytics2.ProductIdParam
import analytics2.ProductNameParam
import analytics2.ScreenRoute

class OptionalPartEvent(
  eventId: String,
  eventName: String,
  screenName: String?
) : ParamsProvider {

  /**
   * Unlike the other events, eventName is sent as given, without transliterate. A null screenName
   * gives a null filterName, so the filter field is non-null only when a screen name is passed.
   */
  override val params = EventParams(
    screenRoute = ScreenRoute.FavoritesRoute,
    actionGroup = ActionGroup.Interactions,
    eventCategory = EventCategoryParam.Wishlist,
    eventAction = EventAction.ElementTap,
    eventLabel = EventLabel.EventCard,
    buttonLocation = ButtonLocation.Screen,
    productId = ProductIdParam(eventId),
    productName = ProductNameParam(eventName),
    filterName = screenName?.let { FilterNameParam(it) }
  )
}
