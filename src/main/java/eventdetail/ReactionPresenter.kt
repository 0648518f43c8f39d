/*
 * Connects an event-detail screen's renderer, its feature and an analytics reporter through four
 * connections bound to a lifecycle owner. Each renderer event goes two ways: one mapping turns it
 * into an analytics event for the reporter, and the other turns it into a feature intention.
 * Feature states flow back to the renderer as loading, error or content screen states. Feature
 * side effects become alert types shown by the renderer. The title and record id from the latest
 * state are cached in two fields, so analytics events carry whatever values the most recent state
 * supplied.
 */
package eventdetail

import analytics.ProfileReporter as EventReporter
import analytics.toCollector
import androidx.lifecycle.LifecycleOwner
import binder.Binder
import app.events2.AnnouncementCardEvent
import app.events2.AnnouncementFavouriteEvent
import app.events2.CashbackAuthorizedEvent
import app.events2.CashbackViewEvent
import app.events2.CommonCashbackEvent
import app.events2.CommonEventWithValue
import app.events2.ScreenEvent5.AnnouncementScreenEvent
import app.events2.AnnouncementRecommendEvent
import app.events2.FirstEventRecord
import app.events2.IdentifiedCommonEvent
import app.events2.IndexedEvent
import app.events2.ItemEvent
import app.events2.LabelledCommonEvent
import app.events2.LabelledCommonEventAlt
import app.events2.PlainCommonEvent
import app.events2.PlainCommonEventAlt
import app.events2.PlainCommonEventBeta
import app.events2.PushCardAltEvent
import app.events2.PushCardDescriptionAltEvent
import app.events2.PushCardDescriptionBetaEvent
import app.events2.PushCardDescriptionEvent
import app.events2.PushCardEvent
import app.events2.SessionEvent
import app.events2.ShelfViewEvent
import app.flower.Feature
import app.flower.toConnection
import app.core.common.mapDays

/**
 * isEnabled is not read from the feature state; it is passed unchanged into every content screen
 * state built in bindState.
 */
internal class ReactionPresenter(
    private val feature: Feature<EventDetailFeature.Intention, EventDetailFeature.EventDetailState, EventDetailFeature.Result2>,
    private val renderer: EventDetailRenderer,
    private val analyticsTracker: EventReporter,
    private val isEnabled: Boolean,
) : Binder {

    /**
     * Written on every state emission in bindState and read by the analytics mapping. It is null
     * until the first state arrives and becomes null again whenever a state has no event detail,
     * so analytics events fired then carry a null title.
     */
    private var title: String? = null
    /**
     * Mirrors state.eventId from the latest state; analytics events emitted before any state is
     * delivered report a null id.
     */
    private var recordId: Long? = null

    /**
     * The mapping lambdas read title and recordId when an event arrives, not when they are bound,
     * so they always see the values cached by the most recent state.
     */
    override fun LifecycleOwner.observe() {
        bindReactions(this)
        bindState(this)
        bindSideEffects(this)
        bindAnalytics(this)
    }

    /**
     * Maps each renderer event to an analytics event for the reporter's collector, and BuyClicked
     * also reports the chosen schedule's start time and price. The when has no else branch, so a
     * new Event subtype fails to compile until it is handled here and in bindAnalytics. Most
     * branches attach the cached title and recordId, while the shelf and similar-event branches
     * use only ids and names carried by the event itself.
     */
    private fun bindReactions(owner: LifecycleOwner) {
        owner.bind(
            (renderer to analyticsTracker.toCollector()).toConnection { reaction ->
                when (reaction) {
                    // Resumed maps to an argument-free screen event, so it is reported without the
                    // title or record id.
                    EventDetailRenderer.Event.Resumed -> AnnouncementScreenEvent
                    // Back is reported here and is also turned into NavigateBackIntention in
                    // bindAnalytics; the two connections handle the same event independently.
                    EventDetailRenderer.Event.BackClicked -> IdentifiedCommonEvent(title, recordId)
                    is EventDetailRenderer.Event.ImageClicked -> CommonEventWithValue(title, recordId)
                    is EventDetailRenderer.Event.BuyClicked -> FirstEventRecord(
                        title,
                        recordId,
                        reaction.schedule.startDayTime,
                        reaction.schedule.price,
                    )

                    EventDetailRenderer.Event.ShowAllScheduleClicked -> PlainCommonEventBeta(title, recordId)
                    EventDetailRenderer.Event.LikeClicked -> PlainCommonEvent(title, recordId)
                    // The click and the banner display map to two different card events, and the
                    // modal accept, close and show events below are likewise each given their own
                    // event type.
                    EventDetailRenderer.Event.PushkinClicked -> PushCardEvent(title, recordId)
                    EventDetailRenderer.Event.PushkinBannerShown -> PushCardAltEvent(title, recordId)

                    EventDetailRenderer.Event.ModalPushkinAccept -> PushCardDescriptionEvent(
                        title,
                        recordId,
                    )

                    EventDetailRenderer.Event.ModalPushkinClosed -> PushCardDescriptionAltEvent(
                        title,
                        recordId,
                    )

                    EventDetailRenderer.Event.ModalPushkinShowed -> PushCardDescriptionBetaEvent(title, recordId)
                    EventDetailRenderer.Event.ScheduleShown -> PlainCommonEventAlt(title, recordId)
                    EventDetailRenderer.Event.SlideButtonClicked -> SessionEvent(title, recordId)

                    is EventDetailRenderer.Event.PromoBannerClicked -> LabelledCommonEvent(
                        title,
                        recordId,
                        reaction.url,
                    )

                    is EventDetailRenderer.Event.PromoBannerShown -> LabelledCommonEventAlt(
                        title,
                        recordId,
                        reaction.url,
                    )

                    is EventDetailRenderer.Event.CashbackShown -> CashbackViewEvent(
                        title,
                        recordId,
                        reaction.cashback,
                    )

                    is EventDetailRenderer.Event.CashbackClicked -> CommonCashbackEvent(
                        title,
                        recordId,
                        reaction.cashback,
                    )

                    // Cashback authorization is reported through a single shared instance with no
                    // title, record id or cashback data. CashbackShown and CashbackClicked above,
                    // by contrast, carry the cashback value.
                    EventDetailRenderer.Event.AuthorizeByCashbackClicked -> CashbackAuthorizedEvent.INSTANCE
                    is EventDetailRenderer.Event.AnnouncementSelected -> ShelfViewEvent(
                        reaction.announcementLiveId,
                        reaction.modelName,
                    )

                    is EventDetailRenderer.Event.SimilarEventShowed -> AnnouncementRecommendEvent(
                        reaction.announcementLiveId,
                        reaction.modelName,
                        reaction.eventName,
                        reaction.index,
                        reaction.eventId,
                    )

                    is EventDetailRenderer.Event.SimilarEventClicked -> AnnouncementCardEvent(
                        reaction.announcementLiveId,
                        reaction.blockName,
                        reaction.modelName.title,
                        reaction.index,
                        reaction.modelName.id.value,
                    )

                    is EventDetailRenderer.Event.SimilarEventLiked -> AnnouncementFavouriteEvent(
                        reaction.announcementLiveId,
                        reaction.blockName,
                        reaction.modelName.title,
                        reaction.index,
                        reaction.modelName.id.value,
                    )

                    is EventDetailRenderer.Event.PersonClicked -> {
                        // The person's own id and title come first, followed by the screen's
                        // cached title and record id; the venue branch below uses the same
                        // argument order.
                        IndexedEvent(
                            reaction.eventPerson.id,
                            reaction.eventPerson.title,
                            title,
                            recordId,
                        )
                    }

                    is EventDetailRenderer.Event.VenueClicked -> ItemEvent(
                        reaction.venue.id,
                        reaction.venue.title,
                        title,
                        recordId,
                    )

                    // These reactions are not reported to analytics
                    EventDetailRenderer.Event.AllPersonsClicked,
                    EventDetailRenderer.Event.RetryScheduleClicked,
                    EventDetailRenderer.Event.ModalScreenShootLikeClicked,
                    EventDetailRenderer.Event.DescriptionClicked,
                    EventDetailRenderer.Event.RetryClicked,
                    EventDetailRenderer.Event.Paused,
                    EventDetailRenderer.Event.ReviewClicked,
                    EventDetailRenderer.Event.ScreenShootClosedByUser,
                    EventDetailRenderer.Event.AuthorizeClicked,
                    is EventDetailRenderer.Event.ShareClicked -> null
                }
            },
        )
    }

    /**
     * Despite its name, this connection feeds the feature, not the reporter: each renderer event
     * becomes an intention, or null for events that only matter to analytics. Like bindReactions,
     * the when is exhaustive with no else branch. CashbackClicked and PromoBannerClicked both
     * become OpenUrlIntention with the event's url.
     */
    private fun bindAnalytics(owner: LifecycleOwner) {
        owner.bind(
            (renderer to feature).toConnection { reaction ->
                when (reaction) {
                    // The null group below includes the shown and showed events, Resumed,
                    // ModalPushkinAccept and ModalPushkinClosed; these reach analytics only and
                    // produce no intention.
                    EventDetailRenderer.Event.BackClicked -> EventDetailFeature.Intention.NavigateBackIntention
                    is EventDetailRenderer.Event.AnnouncementSelected, is EventDetailRenderer.Event.CashbackShown, is EventDetailRenderer.Event.PromoBannerShown, EventDetailRenderer.Event.ModalPushkinAccept, is EventDetailRenderer.Event.SimilarEventShowed, EventDetailRenderer.Event.Resumed, EventDetailRenderer.Event.PushkinBannerShown, EventDetailRenderer.Event.ScheduleShown, EventDetailRenderer.Event.ModalPushkinShowed, EventDetailRenderer.Event.ModalPushkinClosed -> null
                    is EventDetailRenderer.Event.ImageClicked -> EventDetailFeature.Intention.ShowFullScreenGalleryIntention(reaction.initialPage, reaction.media)
                    EventDetailRenderer.Event.AllPersonsClicked -> EventDetailFeature.Intention.ShowPersonsScreenIntention
                    // The plain authorize button and the cashback one both lead to the same
                    // AuthorizeIntention, but only the cashback one is reported to analytics.
                    EventDetailRenderer.Event.AuthorizeByCashbackClicked, EventDetailRenderer.Event.AuthorizeClicked -> EventDetailFeature.Intention.AuthorizeIntention
                    // The like inside the screenshot modal gives the same LikeEventIntention as
                    // LikeClicked, but only LikeClicked is sent to analytics.
                    EventDetailRenderer.Event.ModalScreenShootLikeClicked -> EventDetailFeature.Intention.LikeEventIntention
                    // A pause produces a feature intention but no analytics event.
                    EventDetailRenderer.Event.Paused -> EventDetailFeature.Intention.SyncLikeIntention
                    EventDetailRenderer.Event.RetryClicked -> EventDetailFeature.Intention.RetryIntention
                    EventDetailRenderer.Event.RetryScheduleClicked -> EventDetailFeature.Intention.GetScheduleIntention
                    EventDetailRenderer.Event.ReviewClicked -> EventDetailFeature.Intention.ShowReviewIntention
                    EventDetailRenderer.Event.ScreenShootClosedByUser -> EventDetailFeature.Intention.ScreenShootDetectClosedByUserIntention
                    is EventDetailRenderer.Event.BuyClicked -> EventDetailFeature.Intention.BuyTicketIntention(reaction.schedule)
                    is EventDetailRenderer.Event.CashbackClicked -> EventDetailFeature.Intention.OpenUrlIntention(reaction.url)
                    is EventDetailRenderer.Event.DescriptionClicked -> EventDetailFeature.Intention.ShowDescriptionModalIntention
                    is EventDetailRenderer.Event.LikeClicked -> EventDetailFeature.Intention.LikeEventIntention
                    is EventDetailRenderer.Event.PromoBannerClicked -> EventDetailFeature.Intention.OpenUrlIntention(reaction.url)
                    is EventDetailRenderer.Event.PushkinClicked -> EventDetailFeature.Intention.ShowPushkinAlertIntention
                    is EventDetailRenderer.Event.ShareClicked -> EventDetailFeature.Intention.ShareUrlIntention(
                        reaction.title,
                        reaction.url,
                    )

                    is EventDetailRenderer.Event.ShowAllScheduleClicked -> EventDetailFeature.Intention.ShowEventScheduleIntention
                    is EventDetailRenderer.Event.SimilarEventClicked -> EventDetailFeature.Intention.SimilarEventClickedIntention(reaction.modelName)
                    is EventDetailRenderer.Event.SimilarEventLiked -> EventDetailFeature.Intention.SimilarEventLikedIntention(reaction.modelName)
                    is EventDetailRenderer.Event.SlideButtonClicked -> EventDetailFeature.Intention.OpenSchedulesOrPurchaseIntention
                    is EventDetailRenderer.Event.VenueClicked -> EventDetailFeature.Intention.ShowVenueIntention(reaction.venue)
                    is EventDetailRenderer.Event.PersonClicked -> EventDetailFeature.Intention.ShowPersonIntention(reaction.eventPerson)
                }
            },
        )
    }

    /**
     * Derives one screen state from each feature state. Before choosing it, the mapping refreshes
     * the cached title and recordId, so analytics events see the values of the state just
     * rendered.
     */
    private fun bindState(owner: LifecycleOwner) {
        owner.bind(
            (feature to renderer).toConnection { state ->
                recordId = state.eventId
                // A state without event detail clears the title to null instead of keeping the
                // previous one.
                title = state.eventDetail?.title

                // Branch order sets precedence: loading wins over error, so isLoading=true with
                // isError=true still renders Loading. With isLoading=false, an error flag or a
                // missing eventDetail gives the error state. Only a state that is neither loading
                // nor in error and has detail reaches content, so requireNotNull there only
                // asserts what the error branch already guarantees. Schedule days pass through
                // mapDays before reaching the renderer.
                when {
                    state.isLoading -> EventDetailRenderer.ScreenState.Loading(
                        state.isAuthenticated,
                        state.eventDetail,
                    )

                    // Loading and error states both carry isAuthenticated and the possibly-null
                    // eventDetail, so detail already loaded can still reach the renderer while
                    // loading or after a failure.
                    state.isError || state.eventDetail == null -> ErrorRender(
                        state.isAuthenticated,
                        state.eventDetail,
                    )

                    else -> ContentRender(
                        state.scheduleDays.mapDays(),
                        state.hasMoreSchedules,
                        state.currentGalleryPage,
                        state.isPremium,
                        state.isScheduleError,
                        state.isScheduleLoading,
                        isEnabled,
                        state.similarEventsRecomendation,
                        requireNotNull(state.eventDetail),
                        state.isAuthenticated,
                    )
                }
            },
        )
    }

    /**
     * Turns one-off feature side effects into renderer alerts. Only four results produce an alert;
     * all the others map to null, so navigation, url, auth and similar results show nothing
     * through this connection. The exhaustive when means a new Result2 subtype must be listed here
     * before the code compiles.
     */
    private fun bindSideEffects(owner: LifecycleOwner) {
        owner.bind(
            (feature.sideEffects to asObserver(renderer)).toConnection { sideEffect ->
                when (sideEffect) {
                    EventDetailFeature.Result2.ShowPushkinAlertResult -> EventDetailRenderer.AlertType.ShowPushkinAlert
                    EventDetailFeature.Result2.ShowAnonymousLikeAlertResult -> EventDetailRenderer.AlertType.ShowAnonymousLikeAlert
                    // A detected screenshot is shown as the share alert rather than as an alert of
                    // its own.
                    EventDetailFeature.Result2.ShowScreenShootDetectedAlertResult -> EventDetailRenderer.AlertType.ShowShareAlert
                    EventDetailFeature.Result2.ShowDescriptionModalResult -> EventDetailRenderer.AlertType.ShowDescriptionModalPage

                    // Other results are not rendered as alerts
                    is EventDetailFeature.Result2.ShowFullScreenGalleryResult,
                    is EventDetailFeature.Result2.ShowPersonResult,
                    is EventDetailFeature.Result2.ShowSimilarEventResult,
                    is EventDetailFeature.Result2.ShowPersonsScreenResult,
                    is EventDetailFeature.Result2.ShowSchedulesResult,
                    is EventDetailFeature.Result2.ShowBuyTicketResult,
                    is EventDetailFeature.Result2.ShowErrorUrlResult,
                    is EventDetailFeature.Result2.ShowAnalyticEventResult,
                    is EventDetailFeature.Result2.NavigateBackResult,
                    is EventDetailFeature.Result2.ShowAuthResult2,
                    is EventDetailFeature.Result2.OpenUrlResult,
                    is EventDetailFeature.Result2.ShowReviewResult,
                    is EventDetailFeature.Result2.ShowVenueResult,
                    -> null
                }
            },
        )
    }
}
