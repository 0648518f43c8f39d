/*
 * Connects the event detail feature to the rest of the app when a lifecycle owner starts
 * observing. Inputs reach the feature as intentions: back presses, gallery page changes from local
 * screen metrics, and auth changes or screenshot notices from the broadcast bus. The feature's
 * side effects leave along three paths: navigation actions to the coordinator, an auth prompt to
 * the select-account collector, and analytics events to the reporter. Each path maps one item to
 * another value, and returns null for items it does not handle. The same side effect can appear on
 * several paths, and each path keeps only the cases it cares about.
 */
package eventdetail

import analytics.ProfileReporter
import analytics.toCollector
import app.events2.NamedEvent
import app.events2.TitledCommonEvent
import androidx.lifecycle.LifecycleOwner
import app.auth2.AuthState
import binder.Binder
import app.callback.BroadcastEvent
import app.eventbus.EventBus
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
import eventdetail.EventDetailFeature.Intention.AuthChangedIntention
import eventdetail.EventDetailFeature.Intention.NavigateBackIntention
import eventdetail.EventDetailFeature.Intention.ShowScreenShootDetectedIntention
import eventdetail.EventDetailFeature.Intention.UpdateCurrentGalleryPageIntention
import eventdetail.EventDetailFeature.Result2 as SideEffect
import eventdetail.EventDetailFeature.Result2.NavigateBackResult
import eventdetail.EventDetailFeature.Result2.OpenUrlResult
import eventdetail.EventDetailFeature.Result2.ShowAnalyticEventResult
import eventdetail.EventDetailFeature.Result2.ShowAnonymousLikeAlertResult
import eventdetail.EventDetailFeature.Result2.ShowAuthResult2
import eventdetail.EventDetailFeature.Result2.ShowBuyTicketResult
import eventdetail.EventDetailFeature.Result2.ShowDescriptionModalResult
import eventdetail.EventDetailFeature.Result2.ShowErrorUrlResult
import eventdetail.EventDetailFeature.Result2.ShowFullScreenGalleryResult
import eventdetail.EventDetailFeature.Result2.ShowPersonResult
import eventdetail.EventDetailFeature.Result2.ShowPersonsScreenResult
import eventdetail.EventDetailFeature.Result2.ShowPushkinAlertResult
import eventdetail.EventDetailFeature.Result2.ShowReviewResult
import eventdetail.EventDetailFeature.Result2.ShowScreenShootDetectedAlertResult
import eventdetail.EventDetailFeature.Result2.ShowSchedulesResult
import eventdetail.EventDetailFeature.Result2.ShowSimilarEventResult
import eventdetail.EventDetailFeature.Result2.ShowVenueResult
import app.flower.Feature
import app.flower.toConnection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import navigation.PrefixedScreen
import navigation.SuspendingConsumer
import app.platform.OnBackPressedEventDispatcher
import app.events.ScreenshotAdded

class EventDetailBinder(
    private val feature: Feature<EventDetailFeature.Intention, EventDetailFeature.EventDetailState, SideEffect>,
    private val coordinator: SuspendingConsumer,
    private val onBackPressedEventDispatcher: OnBackPressedEventDispatcher,
    private val localEvents: Flow<ScreenMetrics>,
    private val outSelectAccountEvents: FlowCollector<BroadcastEvent>,
    private val broadcastEventBus: EventBus<BroadcastEvent>,
    private val analyticsTracker: ProfileReporter
) : Binder {

    /**
     * Only the two side effects that carry analytics data become report events: schedule results
     * keep their event id, detail and message, and analytic event results keep their name and id.
     */
    private fun LifecycleOwner.bindAnalytics() {
        bindConnection(
            toConnection(feature.sideEffects to analyticsTracker.toCollector()) { sideEffect ->
                when (sideEffect) {
                    is ShowSchedulesResult -> TitledCommonEvent(sideEffect.eventId, sideEffect.eventDetail, sideEffect.message)
                    is ShowAnalyticEventResult -> NamedEvent(sideEffect.eventName, sideEffect.eventId)
                    else -> null
                }
            }
        )
    }

    /**
     * The anonymous like alert is the only side effect this path forwards, as AuthState.Show; the
     * coordinator path maps the same result to null, so the prompt comes only from here.
     */
    private fun LifecycleOwner.bindSelectAccount() {
        bindConnection(
            toConnection(feature.sideEffects to outSelectAccountEvents) { sideEffect ->
                when (sideEffect) {
                    ShowAnonymousLikeAlertResult -> AuthState.Show
                    else -> null
                }
            }
        )
    }

    /**
     * Every item from the dispatcher becomes NavigateBackIntention, whatever it carries, so back
     * handling goes through the feature rather than straight to a router.
     */
    private fun LifecycleOwner.bindBackPressed() {
        bindConnection(
            toConnection(onBackPressedEventDispatcher to feature) { NavigateBackIntention }
        )
    }

    private fun LifecycleOwner.bindBroadcastEvents() {
        bindConnection(toConnection(broadcastEventBus.events to feature) { event ->
            when (event) {
                // Login and logout map to the same intention, so the feature learns only that auth
                // changed, not in which direction.
                AuthState.LoggedIn, AuthState.LoggedOut -> AuthChangedIntention
                is ScreenshotAdded -> {
                    // A screenshot notice counts only when its modal name equals the tag
                    // PrefixedScreen builds from "event_detail"; notices raised for other screens
                    // map to null.
                    when (event.modalName) {
                        PrefixedScreen.toTag("event_detail") -> ShowScreenShootDetectedIntention
                        else -> null
                    }
                }
                else -> null
            }
        })
    }


    /**
     * Only the page of each screen metrics item is kept, and it becomes the feature's current
     * gallery page.
     */
    private fun LifecycleOwner.bindLocalEvents() {
        bindConnection(toConnection(localEvents to feature) { event ->
            UpdateCurrentGalleryPageIntention(event.page)
        })
    }

    /**
     * Turns side effects into EventDetailAction values for the coordinator, which
     * EventDetailRouteHandler later handles. The review rating travels as seating, and the
     * gallery's initial page travels as count.
     */
    private fun LifecycleOwner.bindFeatureSideEffects() {
        bindConnection(toConnection(feature.sideEffects to coordinator) { sideEffect ->
            when (sideEffect) {
                is OpenUrlResult -> OpenLink(sideEffect.url)

                NavigateBackResult -> NavigateBack
                is ShowBuyTicketResult -> EventSummary(
                    sideEffect.eventId,
                    sideEffect.title,
                    sideEffect.linkToPay,
                    sideEffect.price,
                    sideEffect.eventStatus
                )
                is ShowPersonsScreenResult -> PeopleList(title = sideEffect.title, sideEffect.eventPeople, sideEffect.id)
                is ShowSimilarEventResult -> EventIdAction(sideEffect.event.id.value)
                is ShowPersonResult -> PersonAction(sideEffect.eventPerson.id, sideEffect.eventPerson.title, sideEffect.eventPerson.imageUrl)
                is ShowVenueResult -> VenueInfo(sideEffect.venue)
                is ShowReviewResult -> BannerAction(
                    id = sideEffect.eventId,
                    title = sideEffect.title,
                    seating = sideEffect.rating
                )
                is ShowFullScreenGalleryResult -> MediaGallery(
                    count = sideEffect.initialPage,
                    media = sideEffect.media
                )
                is ShowErrorUrlResult -> OpenUrl(sideEffect.url)
                // The side effects from here down produce no navigation. The like alert is handled
                // by bindSelectAccount, and schedule and analytic results by bindAnalytics; the
                // rest get no coordinator action on this path.
                ShowAuthResult2 -> null
                ShowAnonymousLikeAlertResult -> null
                ShowPushkinAlertResult -> null
                is ShowSchedulesResult -> null
                is ShowAnalyticEventResult -> null
                ShowDescriptionModalResult -> null
                ShowScreenShootDetectedAlertResult -> null
            }
        })
    }

    /**
     * Starts all six connections. bindFeatureSideEffects, bindSelectAccount and bindAnalytics all
     * read feature.sideEffects, and each keeps its own subset of it.
     */
    override fun LifecycleOwner.observe() {
        bindFeatureSideEffects()
        bindBackPressed()
        bindLocalEvents()
        bindSelectAccount()
        bindAnalytics()
        bindBroadcastEvents()
    }
}
