package app.events2

import analytics.ReadOnlyStringMap
import analytics.TrackingEvent
import analytics.TrackingParamsProvider
import analytics2.ScreenRoute

/**
 * Base for screen-view events. Every subclass shares the Screen prefix, and only the route
 * changes.
 */
open class ScreenEvent5(
    override val params: Map<String, String>
) : TrackingParamsProvider {
    override val prefix: String = TrackingEvent.Screen.code

    /**
     * Routes without arguments are singleton objects. Routes with an id are classes, so each
     * instance builds its own map.
     */
    object AboutAppScreenEvent : ScreenEvent5(ReadOnlyStringMap(ScreenRoute.AboutAppRoute))

    class CollectionScreenEvent(collectionId: String)
        : ScreenEvent5(ReadOnlyStringMap(ScreenRoute.CollectionRoute(collectionId)))

    class DlcScreenEvent(dlcId: String)
        : ScreenEvent5(ReadOnlyStringMap(ScreenRoute.ExcursionRoute(dlcId)))

    /**
     * Uses ExcursionStartRoute, not ExcursionRoute, so it keeps the DLC detail view apart from the
     * DLC card view.
     */
    class DlcDetailScreenEvent(dlcId: String)
        : ScreenEvent5(ReadOnlyStringMap(ScreenRoute.ExcursionStartRoute(dlcId)))

    object OnlineScreenEvent
        : ScreenEvent5(ReadOnlyStringMap(ScreenRoute.OnlineRoute))

    object TicketsDocumentsScreenEvent
        : ScreenEvent5(ReadOnlyStringMap(ScreenRoute.TicketsDocumentsRoute))

    /**
     * A null screenName is passed straight to the route.
     */
    class EventCardScreenEvent(screenName: String?)
        : ScreenEvent5(ReadOnlyStringMap(ScreenRoute.EventCardRoute(screenName)))

    object AnnouncementScreenEvent
        : ScreenEvent5(ReadOnlyStringMap(ScreenRoute.AnnouncementRoute))

    object ProfileServicesScreenEvent
        : ScreenEvent5(ReadOnlyStringMap(ScreenRoute.ProfileServicesRoute))

    object FavoritesScreenEvent :
        ScreenEvent5(ReadOnlyStringMap(ScreenRoute.FavoritesRoute))

    object AfishaScreenEvent :
        ScreenEvent5(ReadOnlyStringMap(ScreenRoute.AfishaRoute))

    object ProductCardScreenEvent :
        ScreenEvent5(ReadOnlyStringMap(ScreenRoute.ProductCardRoute))

    object FiltersScreenEvent :
        ScreenEvent5(ReadOnlyStringMap(ScreenRoute.FiltersRoute))

    object ProfileScreenEvent :
        ScreenEvent5(ReadOnlyStringMap(ScreenRoute.ProfileRoute))

    object Onboarding1ScreenEvent :
        ScreenEvent5(ReadOnlyStringMap(ScreenRoute.Onboarding1Route))

    object Onboarding2ScreenEvent :
        ScreenEvent5(ReadOnlyStringMap(ScreenRoute.Onboarding2Route))

    object Onboarding3ScreenEvent :
        ScreenEvent5(ReadOnlyStringMap(ScreenRoute.Onboarding3Route))

    object Onboarding4ScreenEvent :
        ScreenEvent5(ReadOnlyStringMap(ScreenRoute.Onboarding4Route))

    /**
     * The modal name becomes a RecommendationRoute argument.
     */
    class ModalScreenEvent(modalName: String) :
        ScreenEvent5(ReadOnlyStringMap(ScreenRoute.RecommendationRoute(modalName)))

    object AppFeaturesScreenEvent :
        ScreenEvent5(ReadOnlyStringMap(ScreenRoute.AppFeaturesRoute))

    class PromoScreenEvent(promoId: String) :
        ScreenEvent5(ReadOnlyStringMap(ScreenRoute.PromoRoute(promoId)))

    object CitySelectScreenEvent : ScreenEvent5(ReadOnlyStringMap(ScreenRoute.CitySelectRoute))

    object SearchScreenEvent :
        ScreenEvent5(ReadOnlyStringMap(ScreenRoute.SearchRoute))

    object SearchAltScreenEvent :
        ScreenEvent5(ReadOnlyStringMap(ScreenRoute.SearchAltRoute))

    object MyTicketsScreenEvent :
        ScreenEvent5(ReadOnlyStringMap(ScreenRoute.MyTicketsRoute))

    object TicketRefundScreenEvent :
        ScreenEvent5(ReadOnlyStringMap(ScreenRoute.TicketRefundRoute))

    /**
     * A venue is reported under the profile venue route.
     */
    class VenueScreenEvent(venueId: String) :
        ScreenEvent5(ReadOnlyStringMap(ScreenRoute.ProfileVenueRoute(venueId)))
    
    object PlayerDlcScreenEvent :
        ScreenEvent5(ReadOnlyStringMap(ScreenRoute.PlayerDlcRoute))

    object AuthScreenEvent :
        ScreenEvent5(ReadOnlyStringMap(ScreenRoute.AuthRoute))

    /** The names under which the presenters (onboarding, dlcs, event page, feed, refund, search) call these screen events. */
    companion object {
        val Onboarding1 get() = Onboarding1ScreenEvent
        val Onboarding2 get() = Onboarding2ScreenEvent
        val Onboarding3 get() = Onboarding3ScreenEvent
        val Onboarding4 get() = Onboarding4ScreenEvent

        /** A page selected without animation names no screen, so no screen event is sent. */
        val Unspecified: ScreenEvent5? = null

        /** The dlcs list is the Online screen (its Back tap is reported on the Online route too). */
        val DlcsScreen get() = OnlineScreenEvent

        /** The event web page, once it has a URL, is shown on the default product-card route. */
        val Default: ScreenEvent5 = ScreenEvent5(ReadOnlyStringMap(ScreenRoute.ProductCardDefaultRoute))

        /** The feed (Afisha tab) is shown. */
        val FeedShown get() = AfishaScreenEvent

        /** The order refund screen has started. */
        val Started get() = TicketRefundScreenEvent

        /** The search screen is resumed (both search events report the same route). */
        val Resume get() = SearchScreenEvent

        /** The wishlist is resumed (it is reported on the favourites route, as its taps are). */
        val Wishlist get() = FavoritesScreenEvent
    }
}
