/*
 * Turns event detail navigation actions into router calls, and registers a factory that builds the
 * handler per fragment scope. handleEvent returns false for any event that is not an
 * EventDetailAction, which leaves it to other navigators. It returns true once it has handled one.
 * Most actions open a screen on the tab router; the gallery opens on the root router, and back
 * behaves according to two flags.
 */
package eventdetail

import app.navigation.intent.AppUriIntent
import eventdetail.EventDetailAction.BannerAction
import eventdetail.EventDetailAction.EventIdAction
import eventdetail.EventDetailAction.EventSummary
import eventdetail.EventDetailAction.MediaGallery
import eventdetail.EventDetailAction.NavigateBack
import eventdetail.EventDetailAction.OpenLink
import eventdetail.EventDetailAction.OpenUrl
import eventdetail.EventDetailAction.PeopleList
import eventdetail.EventDetailAction.PersonAction
import eventdetail.EventDetailAction.VenueInfo
import eventreview.EventReviewScreen
import eventschedule.EventScheduleDestination
import feedsearch2.FeedSearchScreen
import feedevent.FeedEventScreen
import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator
import navigation.NavLevel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import persondetails.PersonDetailsScreen
import app.event2.PersonsFeature
import venuedetails.VenueDetailsScreen
import app.di2.WebDetailScreen as LinkScreen

class EventDetailRouteHandler(
    private val rootRouter: NavRouter,
    private val tabRouter: NavRouter,
    private val closeOnRoot: Boolean,
    private val switchTabOnBack: Boolean
) : Navigator() {

    override fun handleEvent(event: NavEvent): Boolean {
        if (event !is EventDetailAction) return false

        when (event) {
            is NavigateBack -> if (closeOnRoot) {
                // When closeOnRoot is set, back closes through the root router, and
                // switchTabOnBack is ignored.
                rootRouter.back()
            } else {
                if (switchTabOnBack) {
                    // The root router moves forward to a new FeedSearchScreen before the tab
                    // router pops, so leaving the event lands on search.
                    rootRouter.forward(FeedSearchScreen())
                    tabRouter.back()
                } else {
                    tabRouter.back()
                }
            }

            is EventSummary -> {
                tabRouter.switchTab(
                    EventScheduleDestination(
                        event.linkToPay,
                        event.eventStatus,
                        event.value,
                        event.id,
                        event.title
                    )
                )
            }

            is OpenUrl -> tabRouter.navigateTo(AppUriIntent(event.url))
            is MediaGallery -> rootRouter.switchTab(FullScreenGalleryScreen(event.count, event.media))
            is OpenLink -> tabRouter.switchTab(LinkScreen(event.url))
            is PeopleList -> tabRouter.switchTab(PersonsFeature(event.title, event.eventPeople, event.timestamp))
            is BannerAction -> tabRouter.switchTab(EventReviewScreen(event.id, event.title, event.seating))
            is EventIdAction -> tabRouter.switchTab(FeedEventScreen(event.id.toString(), null))
            is VenueInfo -> tabRouter.switchTab(VenueDetailsScreen(event.venue))
            is PersonAction -> tabRouter.switchTab(PersonDetailsScreen(event.id))
        }

        // Every EventDetailAction, back included, is reported as consumed.
        return true
    }
}

/** The event screen's navigator, in the scope of ComposeBinderFragment (see EventDetailModuleKt). */
val routeModule = module {
    scope<ComposeBinderFragment> {
        // Each ComposeBinderFragment scope gets its own Navigator under the fragment's qualifier,
        // built from the parameters supplied when it is resolved.
        scoped<Navigator>(named<ComposeBinderFragment>()) { createNavigator(this, it) }
    }
}

private fun createNavigator(scope: Scope, params: ParametersHolder): Navigator {
    // In the handler, firstFlag becomes switchTabOnBack and secondFlag becomes closeOnRoot.
    val firstFlag = params.b<Boolean>(0, Boolean::class)
    val secondFlag = params.b<Boolean>(1, Boolean::class)
    // The two routers differ only by their NavLevel qualifier, Root or Tab, and the handler takes
    // them in that order.
    val rootRouter = scope.g<NavRouter>(NavRouter::class, named(NavLevel.Root), null)
    val tabRouter = scope.g<NavRouter>(NavRouter::class, named(NavLevel.Tab), null)
    // The handler takes the second parameter before the first one.
    return EventDetailRouteHandler(rootRouter, tabRouter, secondFlag, firstFlag)
}

