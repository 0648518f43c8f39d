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
import eventdetail.EventDetailFeature.SideEffect
import eventdetail.EventDetailFeature.SideEffect.NavigateBackResult
import eventdetail.EventDetailFeature.SideEffect.OpenUrlResult
import eventdetail.EventDetailFeature.SideEffect.ShowAnalyticEventResult
import eventdetail.EventDetailFeature.SideEffect.ShowAnonymousLikeAlertResult
import eventdetail.EventDetailFeature.SideEffect.ShowAuthResult
import eventdetail.EventDetailFeature.SideEffect.ShowBuyTicketResult
import eventdetail.EventDetailFeature.SideEffect.ShowDescriptionModalResult
import eventdetail.EventDetailFeature.SideEffect.ShowErrorUrlResult
import eventdetail.EventDetailFeature.SideEffect.ShowEventScheduleResult
import eventdetail.EventDetailFeature.SideEffect.ShowFullScreenGalleryResult
import eventdetail.EventDetailFeature.SideEffect.ShowPersonResult
import eventdetail.EventDetailFeature.SideEffect.ShowPersonsScreenResult
import eventdetail.EventDetailFeature.SideEffect.ShowPushkinAlertResult
import eventdetail.EventDetailFeature.SideEffect.ShowReviewResult
import eventdetail.EventDetailFeature.SideEffect.ShowScreenShootDetectedAlertResult
import eventdetail.EventDetailFeature.SideEffect.ShowSimilarEventResult
import eventdetail.EventDetailFeature.SideEffect.ShowVenueResult
import app.flower.Feature
import flower.toConnection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import navigation.PrefixedScreen
import navigation.SuspendingConsumer
import app.platform.OnBackPressedEventDispatcher
import screenevents.ScreenBroadcastEvent

/**
 * Wires the event detail feature to navigation, back presses, gallery paging, auth and screenshot
 * broadcasts, and analytics.
 */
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
     * Only analytic and auth side effects become analytics events. ShowAuthResult is reported here
     * even though the coordinator ignores it.
     */
    private fun LifecycleOwner.bindAnalytics() {
        bindConnection(
            toConnection(feature.sideEffects to analyticsTracker.toCollector()) { sideEffect ->
                when (sideEffect) {
                    is ShowAnalyticEventResult -> TitledCommonEvent(sideEffect.eventName, sideEffect.config, sideEffect.extra)
                    is ShowAuthResult -> NamedEvent(sideEffect.eventId, sideEffect.event)
                    else -> null
                }
            }
        )
    }

    private fun LifecycleOwner.bindSelectAccount() {
        bindConnection(
            toConnection(feature.sideEffects to outSelectAccountEvents) { sideEffect ->
                when (sideEffect) {
                    // An anonymous like asks for the account picker through
                    // outSelectAccountEvents. Every other side effect maps to null.
                    ShowAnonymousLikeAlertResult -> AuthState.Show
                    else -> null
                }
            }
        )
    }

    private fun LifecycleOwner.bindBackPressed() {
        bindConnection(
            toConnection(onBackPressedEventDispatcher to feature) { NavigateBackIntention }
        )
    }

    private fun LifecycleOwner.bindBroadcastEvents() {
        bindConnection(toConnection(broadcastEventBus.events to feature) { event ->
            when (event) {
                // Login and logout map to one intention, so the feature learns only that auth
                // changed, not the new state.
                AuthState.LoggedIn, AuthState.LoggedOut -> AuthChangedIntention
                is ScreenBroadcastEvent -> {
                    when (event.screenName) {
                        // Only screenshot events tagged for this screen raise the alert. Events
                        // from other screens are ignored.
                        PrefixedScreen.toTag("event_detail") -> ShowScreenShootDetectedIntention
                        else -> null
                    }
                }
                else -> null
            }
        })
    }


    private fun LifecycleOwner.bindLocalEvents() {
        // Each screen metric carries the gallery page now shown. It is forwarded so the feature
        // tracks the current page.
        bindConnection(toConnection(localEvents to feature) { event ->
            UpdateCurrentGalleryPageIntention(event.page)
        })
    }

    private fun LifecycleOwner.bindFeatureSideEffects() {
        bindConnection(toConnection(feature.sideEffects to coordinator) { sideEffect ->
            when (sideEffect) {
                is OpenUrlResult -> OpenLink(sideEffect.url)

                NavigateBackResult -> NavigateBack
                is ShowEventScheduleResult -> EventSummary(
                    sideEffect.linkToPay,
                    sideEffect.eventStatus,
                    sideEffect.value,
                    sideEffect.id,
                    sideEffect.title
                )
                is ShowPersonsScreenResult -> PeopleList(title = sideEffect.title, sideEffect.ids, sideEffect.countTosShow)
                is ShowSimilarEventResult -> EventIdAction(sideEffect.event.id)
                is ShowPersonResult -> PersonAction(sideEffect.person.id, sideEffect.person.title, sideEffect.person.image)
                is ShowVenueResult -> VenueInfo(sideEffect.venue)
                is ShowReviewResult -> BannerAction(
                    id = sideEffect.id,
                    title = sideEffect.title,
                    seating = sideEffect.seating
                )
                is ShowFullScreenGalleryResult -> MediaGallery(
                    count = sideEffect.galleryId,
                    media = sideEffect.media
                )
                is ShowBuyTicketResult -> OpenUrl(sideEffect.url)
                // Every SideEffect is listed with no else branch, so a new one must be mapped
                // here. These produce no navigation. Three of them are consumed by
                // bindSelectAccount and bindAnalytics instead.
                ShowErrorUrlResult -> null
                ShowAnonymousLikeAlertResult -> null
                ShowPushkinAlertResult -> null
                is ShowAnalyticEventResult -> null
                is ShowAuthResult -> null
                ShowDescriptionModalResult -> null
                ShowScreenShootDetectedAlertResult -> null
            }
        })
    }

    /**
     * feature.sideEffects feeds three connections (coordinator, account picker, analytics). Each
     * mapping keeps only the side effects it owns and returns null for the rest.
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
