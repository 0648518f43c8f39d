/*
 * Runs the event detail screen as a FlowerStore. Each Intention goes to EventDetailActor, which
 * returns a Flow of Effects or null. Each Effect is folded into EventDetailState by reduce, mapped
 * to an optional one-off Result2 by toResult, and may echo a follow-up Intention through
 * toIntention. Startup sends InitIntention and then GetEventDetailIntention. A received event
 * echoes GetScheduleIntention. A loaded schedule echoes GetRecomendationsIntention when
 * supportScreenShoot is true, so the loads chain without the UI asking for each one.
 */
package eventdetail

import analytics.DebugLogger
import auth.AuthService
import app.content.CastCreditModel
import app.content.Event
import app.content.EventDetail
import app.content.EventStatus
import app.content.PreviewItem
import app.content.RatingInfo
import app.content.Venue2
import app.core.common.ScheduleItem
import app.data.api.DownloadController
import app.data.api.FeatureToggle
import app.domain.event.EventId
import app.domain.event.ScheduleDay
import app.feed.EventDetailScheduleInteractor
import app.feed.ToggleEventLikeInteractor
import app.flower.FlowerStore
import app.network.NetworkMonitor
import app.similarevents.GetRecommendationsInteractor
import app.similarevents.Recommendation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Only eventId and alias seed the state. The services are handed to the actor, while
 * supportScreenShoot is captured by the echo lambda and never reaches the actor.
 */
class EventDetailFeature(
    eventId: Long?,
    alias: String?,
    mineZoUrl: String,
    eventMetadaRepo: DownloadController,
    eventDetailRepository: EventDetailSource,
    analyticsService: DebugLogger,
    getEventDetailScheduleInteractor: EventDetailScheduleInteractor,
    authService: AuthService,
    toggleEventLikeInteractor: ToggleEventLikeInteractor,
    shareService: NetworkMonitor,
    screenShootRepository: FeatureToggle,
    supportScreenShoot: Boolean,
    getRecomendations: GetRecommendationsInteractor,
) : FlowerStore<
        EventDetailFeature.Intention,
        EventDetailFeature.Effect,
        EventDetailFeature.EventDetailState,
        EventDetailFeature.Result2>(
    initialState = EventDetailState(
        eventId = eventId,
        alias = alias
    ),
    intentionGen = { initialIntentions() },
    actor = EventDetailActor(
        eventDetailRepository,
        analyticsService,
        getEventDetailScheduleInteractor,
        mineZoUrl,
        authService,
        toggleEventLikeInteractor,
        shareService,
        screenShootRepository,
        getRecomendations,
        eventMetadaRepo
    ),
    reducer = { effect, state -> reduce(effect, state) },
    resulter = { intention, effect, state -> toResult(intention, effect, state) },
    echo = { intention, effect, state -> toIntention(supportScreenShoot, intention, effect, state) }
) {


    // Each toString override returns a short label in place of the data class default. Some labels
    // differ from the class name; for example, SendGalleryAnalyticIntention prints
    // SendNavigateBackGalleryAnalyticEvent, so log searches should use the label.
    sealed interface Intention {
        data object GetEventDetailIntention : Intention {
            override fun toString(): String = "GetEventDetail"
        }

        data object SendGalleryAnalyticIntention : Intention {
            override fun toString(): String = "SendNavigateBackGalleryAnalyticEvent"
        }

        /**
         * currentPage is forwarded unchanged into CurrentPageChangedEffect, and reduce stores it
         * as currentGalleryPage.
         */
        data class UpdateCurrentGalleryPageIntention(val currentPage: Int) :
            Intention {
            override fun toString(): String = "UpdateCurrentGalleryPage(currentPage=$currentPage)"
        }

        data object AuthChangedIntention : Intention {
            override fun toString(): String = "AuthChanged"
        }

        data object GetScheduleIntention : Intention {
            override fun toString(): String = "GetSchedule"
        }

        data object LikeEventIntention : Intention {
            override fun toString(): String = "LikeEvent"
        }

        data object SyncLikeIntention : Intention {
            override fun toString(): String = "SyncLike"
        }

        data object RetryIntention : Intention {
            override fun toString(): String = "Retry"
        }

        data object NavigateBackIntention : Intention {
            override fun toString(): String = "NavigateBack"
        }

        data object AuthorizeIntention : Intention {
            override fun toString(): String = "Authorize"
        }

        data object OpenSchedulesOrPurchaseIntention : Intention {
            override fun toString(): String = "OpenSchedulesOrPurchase"
        }

        data object InitIntention : Intention {
            override fun toString(): String = "Init"
        }

        data object ShowDescriptionModalIntention : Intention {
            override fun toString(): String = "ShowDescriptionModalPage"
        }

        data object ShowEventScheduleIntention : Intention {
            override fun toString(): String = "ShowEventSchedule"
        }

        data class ShowVenueIntention(val venue: Venue2) : Intention {
            override fun toString(): String = "ShowVenue(venue=$venue)"
        }

        data class ShowFullScreenGalleryIntention(
            val initialPage: Int,
            val media: List<PreviewItem>,
        ) : Intention {
            override fun toString(): String = "ShowFullScreenGallery(initialPage=$initialPage, media=$media)"
        }

        data object ShowScreenShootDetectedIntention : Intention {
            override fun toString(): String = "ShowScreenShootDetected"
        }

        data object ScreenShootDetectClosedByUserIntention : Intention {
            override fun toString(): String = "ScreenShootDetectClosedByUser"
        }

        data class BuyTicketIntention(val schedule: ScheduleItem) : Intention {
            override fun toString(): String = "BuyTicket(schedule=$schedule)"
        }

        /**
         * Handled by shareUrl, which calls the share service and emits no effect.
         */
        data class ShareUrlIntention(val title: String?, val url: String) : Intention {
            override fun toString(): String = "ShareUrl(title=$title, url=$url)"
        }

        data object GetRecomendationsIntention : Intention {
            override fun toString(): String = "GetRecomendations"
        }

        /**
         * The actor matches this event against the stored recommendation by id, so any instance
         * with the same id selects the same entry.
         */
        data class SimilarEventLikedIntention(val event:Event) : Intention {
            override fun toString(): String = "SimilarEventLiked(event=$event)"
        }

        data class SimilarEventClickedIntention(val event:Event) : Intention {
            override fun toString(): String = "SimilarEventClicked(event=$event)"
        }

        data class ShowPersonIntention(val eventPerson:CastCreditModel) : Intention {
            override fun toString(): String = "ShowPerson(eventPerson=$eventPerson)"
        }

        data class OpenUrlIntention(val url:String): Intention {
            override fun toString(): String = "OpenUrl(url=$url)"
        }

        data object ShowReviewIntention : Intention {
            override fun toString(): String = "ShowReview"
        }

        data object ShowPushkinAlertIntention : Intention {
            override fun toString(): String = "ShowPushkinAlert"
        }

        data object ShowPersonsScreenIntention : Intention {
            override fun toString(): String = "ShowPersonsScreen"
        }
    }

    // The plain classes here compare by identity, so toResult matches them with is, while the data
    // objects are compared with ==.
    sealed interface Effect {
        class TicketPurchaseReadyEffect(
            val price: Int,
            val eventId: Long,
            val title: String,
            val linkToPay: String,
            val eventStatus: EventStatus,
        ) : Effect

        class LinkReadyEffect(val url: String) : Effect
        class EventDetailReceivedEffect(val eventDetail: EventDetail) : Effect
        class EventDetailChangedEffect(val eventDetail: EventDetail) : Effect
        class RecomendationsReceivedEffect(val recomendation: Recommendation) : Effect
        /**
         * hasMore and message come straight from the schedule page returned by the interactor;
         * message is also passed on in ShowSchedulesResult.
         */
        class ScheduleLoadedEffect(
            val schedule: List<ScheduleDay>,
            val hasMore: Boolean,
            val message: String?,
        ) : Effect

        class AuthStateChangedEffect(
            val isAuthenticated: Boolean,
            val isPremium: Boolean,
        ) : Effect

        class CurrentPageChangedEffect(val page: Int) : Effect

        data object LoadingStartedEffect : Effect {
            override fun toString(): String = "LoadingStarted"
        }

        data object LoadingScheduleStartedEffect : Effect {
            override fun toString(): String = "LoadingScheduleStarted"
        }

        data object ErrorOccurredEffect : Effect {
            override fun toString(): String = "ErrorOccurred"
        }

        data object BackNavigatedEffect : Effect {
            override fun toString(): String = "BackNavigated"
        }

        data object AuthShowedEffect : Effect {
            override fun toString(): String = "AuthShowed"
        }

        data object AnonymousLikedEffect : Effect {
            override fun toString(): String = "AnonymousLiked"
        }

        data object ErrorNoSchedulesEffect : Effect {
            override fun toString(): String = "ErrorNoSchedulesOccurred"
        }


        data object GalleryAnalyticSentEffect : Effect {
            override fun toString(): String = "NavigateBackGalleryAnalyticEventSended"
        }

        data object ScreenShootDetectedEffect : Effect {
            override fun toString(): String = "ShowScreenShootDetected"
        }

    }


    // isLoading starts true, so the first state already shows loading before any effect arrives.
    // eventId may be null when the screen was opened by alias; reduce fills it in from the
    // received detail. toString prints similarEventsRecomendation under the label
    // norteDorRecomendation.
    data class EventDetailState(
        val eventId: Long?,
        val alias: String?,
        val eventDetail: EventDetail? = null,
        val isLoading: Boolean = true,
        val isError: Boolean = false,
        val scheduleDays: List<ScheduleDay> = listOf(),
        val isAuthenticated: Boolean = false,
        val hasMoreSchedules: Boolean = false,
        val currentGalleryPage:Int = 0,
        val isPremium:Boolean = false,
        val isScheduleError:Boolean = false,
        val isScheduleLoading:Boolean = false,
        val similarEventsRecomendation:Recommendation? = null
    ) {
        override fun toString(): String =
            "State(eventId=$eventId, alias=$alias, eventDetail=$eventDetail, isLoading=$isLoading, isError=" +
                "$isError, scheduleDays=$scheduleDays, isAuthenticated=$isAuthenticated, hasMoreSchedules=" +
                "$hasMoreSchedules, currentGalleryPage=$currentGalleryPage, isPremium=$isPremium, isScheduleError=" +
                "$isScheduleError, isScheduleLoading=$isScheduleLoading, norteDorRecomendation=" +
                "$similarEventsRecomendation)"
    }

    // Results are one-shot outputs that toResult derives from an intention, an effect and the
    // state; none of them is stored in EventDetailState.
    sealed interface Result2 {
        data object NavigateBackResult : Result2 {
            override fun toString(): String = "NavigateBack"
        }

        data object ShowDescriptionModalResult : Result2 {
            override fun toString(): String = "ShowDescriptionModalPage"
        }

        data object ShowAuthResult2 : Result2 {
            override fun toString(): String = "ShowAuth"
        }

        data object ShowPushkinAlertResult : Result2 {
            override fun toString(): String = "ShowPushkinAlert"
        }

        class ShowSchedulesResult(
            val eventId: Long?,
            val eventDetail: EventDetail?,
            val message: String?,
        ) : Result2

        class ShowAnalyticEventResult(
            val eventId: Long?,
            val eventName: String,
        ) : Result2

        data object ShowScreenShootDetectedAlertResult : Result2 {
            override fun toString(): String = "ShowScreeShootDetectedAlert"
        }


        class ShowErrorUrlResult(val url: String) : Result2
        class OpenUrlResult(val url:String):Result2
        class ShowPersonResult(val eventPerson:CastCreditModel):Result2
        class ShowVenueResult(val venue:Venue2):Result2
        class ShowPersonsScreenResult(
            val title:String,
            val eventPeople:List<CastCreditModel>,
            val id:Long?,
        ) : Result2
        class ShowReviewResult(
            val eventId: Long?,
            val title:String,
            val rating:RatingInfo?,
        ) : Result2
        class ShowFullScreenGalleryResult(
            val initialPage:Int,
            val media: List<PreviewItem>,
        ) : Result2
        class ShowBuyTicketResult(
            val eventId: Long,
            val title:String,
            val linkToPay:String,
            val price:Int,
            val eventStatus: EventStatus,
        ) : Result2

        class ShowSimilarEventResult(val event:Event) : Result2
        data object ShowAnonymousLikeAlertResult : Result2 {
            override fun toString(): String = "ShowAnonymousLikeAlert"
        }
    }


    private companion object {
        /**
         * flowOf emits InitIntention before GetEventDetailIntention, so the auth flags are
         * requested ahead of the event itself.
         */
        fun initialIntentions(): Flow<Intention> = flowOf(
                Intention.InitIntention,
                Intention.GetEventDetailIntention
            )


        /**
         * Returns a new state via copy for effects that change data, and null for effects that
         * only drive navigation, dialogs or analytics, such as BackNavigatedEffect or
         * TicketPurchaseReadyEffect. The when is exhaustive over the sealed Effect, so a new
         * effect type will not compile until a branch is added here.
         */
        fun reduce(effect: Effect, state: EventDetailState): EventDetailState? {
            // EventDetailReceivedEffect also copies the detail's id into eventId. That is what
            // lets GetRecomendationsIntention run later for a screen opened only by alias.
            return when (effect) {

                is Effect.EventDetailReceivedEffect -> state.copy(
                    eventId = effect.eventDetail.id,
                    eventDetail = effect.eventDetail,
                    isLoading = false
                )

                // An error ends loading, and isError stays set until LoadingStartedEffect clears
                // it on the next load.
                Effect.ErrorOccurredEffect -> state.copy(isLoading = false, isError = true)

                Effect.LoadingStartedEffect -> state.copy(isLoading = true, isError = false)

                is Effect.ScheduleLoadedEffect -> state.copy(
                    isLoading = false,
                    scheduleDays = effect.schedule,
                    hasMoreSchedules = effect.hasMore,
                    isScheduleError = false,
                    isScheduleLoading = false
                )

                is Effect.AuthStateChangedEffect -> state.copy(
                    isAuthenticated = effect.isAuthenticated,
                    isPremium = effect.isPremium

                )

                Effect.BackNavigatedEffect -> null
                Effect.AuthShowedEffect -> null
                Effect.AnonymousLikedEffect -> null
                is Effect.TicketPurchaseReadyEffect -> null
                is Effect.CurrentPageChangedEffect -> state.copy(currentGalleryPage = effect.page)
                is Effect.EventDetailChangedEffect -> state.copy(eventDetail = effect.eventDetail)
                // A schedule failure touches only the schedule flags and leaves the main detail
                // and its loading flags as they are.
                Effect.ErrorNoSchedulesEffect -> state.copy(isScheduleError = true, isScheduleLoading = false)
                Effect.GalleryAnalyticSentEffect -> null
                // Only raises isScheduleLoading; isScheduleError keeps its value until
                // ScheduleLoadedEffect resets it.
                Effect.LoadingScheduleStartedEffect -> state.copy(isScheduleLoading = true)
                is Effect.RecomendationsReceivedEffect -> state.copy(
                    similarEventsRecomendation = effect.recomendation
                )
                Effect.ScreenShootDetectedEffect -> null
                is Effect.LinkReadyEffect -> null
            }
        }

        /**
         * Branches are checked top to bottom and the first match wins: effect-based checks come
         * first, then intention-based ones, and the screenshot alert is checked last. Intentions
         * such as ShowReviewIntention get a null flow from the actor and are answered here purely
         * from the intention and the current state.
         */
        fun toResult(intention: Intention, effect: Effect?, state: EventDetailState): Result2? {
            return when {
                effect == Effect.BackNavigatedEffect -> Result2.NavigateBackResult
                effect == Effect.AuthShowedEffect ->  Result2.ShowAuthResult2
                effect == Effect.AnonymousLikedEffect -> Result2.ShowAnonymousLikeAlertResult
                effect is Effect.ScheduleLoadedEffect -> Result2.ShowSchedulesResult(
                    state.eventId,
                    state.eventDetail,
                    effect.message
                )
                effect is Effect.LinkReadyEffect ->Result2.ShowErrorUrlResult(effect.url)
                effect is Effect.TicketPurchaseReadyEffect -> Result2.ShowBuyTicketResult(
                    effect.eventId,
                    effect.title,
                    effect.linkToPay,
                    effect.price,
                    effect.eventStatus
                )
                // The gallery result is built from the intention alone; the currentGalleryPage in
                // state is not consulted.
                intention is Intention.ShowFullScreenGalleryIntention -> Result2.ShowFullScreenGalleryResult(
                    intention.initialPage,
                    intention.media
                )
                // When no detail is loaded, title?.toString() yields the four-letter text null
                // rather than an empty name.
                effect is Effect.GalleryAnalyticSentEffect -> Result2.ShowAnalyticEventResult(
                    state.eventId,
                    state.eventDetail?.title.toString()
                )
                intention is Intention.OpenUrlIntention -> Result2.OpenUrlResult(intention.url)
                intention is Intention.SimilarEventClickedIntention -> Result2.ShowSimilarEventResult(intention.event)
                intention == Intention.ShowPushkinAlertIntention -> Result2.ShowPushkinAlertResult
                // A missing detail still produces the result, with an empty title, an empty list
                // and a null id.
                intention == Intention.ShowPersonsScreenIntention -> Result2.ShowPersonsScreenResult(
                    state.eventDetail?.title ?: "",
                    state.eventDetail?.eventPeople ?: emptyList(),
                    state.eventDetail?.id
                )
                intention == Intention.ShowDescriptionModalIntention -> Result2.ShowDescriptionModalResult
                intention == Intention.ShowReviewIntention -> Result2.ShowReviewResult(
                    state.eventId,
                    state.eventDetail?.title ?: "",
                    state.eventDetail?.rating
                )
                intention is Intention.ShowVenueIntention -> Result2.ShowVenueResult(intention.venue)
                intention is Intention.ShowPersonIntention -> Result2.ShowPersonResult(intention.eventPerson)
                else -> if (effect == Effect.ScreenShootDetectedEffect) Result2.ShowScreenShootDetectedAlertResult else null
            }
        }

        // Follow-up intentions triggered by effects.
        fun toIntention(
            supportScreenShoot: Boolean,
            intention: Intention,
            effect: Effect?,
            state: EventDetailState,
        ) : Intention? {
            // A null effect and any effect not listed echo nothing. ScheduleLoadedEffect echoes
            // the recommendations request only when supportScreenShoot is true, and each
            // CurrentPageChangedEffect echoes one gallery analytics intention.
            return when (effect) {
                            is Effect.EventDetailReceivedEffect -> Intention.GetScheduleIntention
                            is Effect.ScheduleLoadedEffect ->
                                if (supportScreenShoot) Intention.GetRecomendationsIntention else null
                            is Effect.CurrentPageChangedEffect -> Intention.SendGalleryAnalyticIntention
                             else -> { null}
                        }

        }
    }



    // Serves as the store's actor function: invoke picks a handler for each intention and returns
    // its cold flow, or null when the intention needs no work. Handlers read only the state fields
    // passed to them. Several handlers call services while building the flow rather than when it
    // is collected.
    class EventDetailActor(
        private val eventDetailRepository: EventDetailSource,
        private val analyticsService: DebugLogger,
        private val getEventDetailScheduleInteractor: EventDetailScheduleInteractor,
        private val mineZoUrl: String,
        private val authService: AuthService,
        private val likeEvent: ToggleEventLikeInteractor,
        private val shareService: NetworkMonitor,
        private val screenShootRepository: FeatureToggle,
        private val getRecomendationsInteractor: GetRecommendationsInteractor,
        private val eventMetadaRepo: DownloadController,
    ) : ((Intention, EventDetailState) -> Flow<Effect>?) {

        /**
         * The when is exhaustive over the sealed Intention. The intentions in the final group
         * return null because toResult answers them directly.
         */
        override fun invoke(intention: Intention, state: EventDetailState): Flow<Effect>? = when (intention) {
            is Intention.BuyTicketIntention ->
                preparePurchaseUrl(intention.schedule.eventId, state.eventDetail?.alias)
            Intention.OpenSchedulesOrPurchaseIntention ->
                openSchedulesOrPurchase(state.eventDetail, state.scheduleDays)
            is Intention.SimilarEventLikedIntention ->
                similarEventLiked(intention.event, state.similarEventsRecomendation)
            is Intention.UpdateCurrentGalleryPageIntention ->
                flowOf(Effect.CurrentPageChangedEffect(intention.currentPage))
            Intention.AuthChangedIntention -> authChanged(state.eventId, state.alias)
            Intention.AuthorizeIntention -> authorize(state.isAuthenticated)
            Intention.GetEventDetailIntention -> getEventDetail(state.eventId, state.alias)
            // Skipped with null while eventId is still unknown, which holds until an
            // EventDetailReceivedEffect has been reduced.
            Intention.GetRecomendationsIntention -> state.eventId?.let { getRecomendations(it) }
            // Nulls are passed through here and replaced by defaults inside getSchedule.
            Intention.GetScheduleIntention -> getSchedule(
                state.eventDetail?.scheduleEventId,
                state.eventDetail?.status,
                state.eventDetail?.alias
            )
            Intention.InitIntention -> authChangedEffect()
            Intention.LikeEventIntention -> likeEvent(state.eventDetail)
            Intention.NavigateBackIntention -> navigateBack()
            // Retry repeats the full load, including LoadingStartedEffect, so the error flag is
            // cleared before the new request.
            Intention.RetryIntention -> getEventDetail(state.eventId, state.alias)
            Intention.ScreenShootDetectClosedByUserIntention -> changeScreenShootDetectShowing()
            Intention.SendGalleryAnalyticIntention -> navigateBackGalleryAnalytics()
            Intention.ShowEventScheduleIntention -> showEventSchedule(state.eventDetail)
            Intention.ShowScreenShootDetectedIntention -> canShowScreenShootDetected()
            // SyncLike re-reads the like flag from the metadata repository without calling the
            // toggle interactor.
            Intention.SyncLikeIntention -> eventDetailChanged(state.eventDetail)
            is Intention.ShareUrlIntention -> shareUrl(intention.title, intention.url)
            Intention.ShowDescriptionModalIntention,
            Intention.ShowPersonsScreenIntention,
            Intention.ShowPushkinAlertIntention,
            Intention.ShowReviewIntention,
            is Intention.ShowPersonIntention,
            is Intention.OpenUrlIntention,
            is Intention.ShowFullScreenGalleryIntention,
            is Intention.SimilarEventClickedIntention,
            is Intention.ShowVenueIntention -> null
        }

        /**
         * LoadingStartedEffect is emitted before the fetch, so reduce clears isError and sets
         * isLoading while the request runs.
         */
        private fun getEventDetail(eventId: Long?, alias: String?) : Flow<Effect> = flow {
            emit(Effect.LoadingStartedEffect)
            emitAll(fetchEventDetail(eventId, alias))
        }

        /**
         * fetchRecommendations is called when the intention is handled, not when the flow is
         * collected. Failed results are dropped, and unlike TransformCollector, an empty events
         * list is still emitted.
         */
        private fun getRecomendations(eventId: Long): Flow<Effect> {
            val recomendations = getRecomendationsInteractor.fetchRecommendations(eventId)
            return flow {
                recomendations.collect { result ->
                    result.onSuccess { emit(Effect.RecomendationsReceivedEffect(it)) }
                }
            }
        }



        /**
         * Requests page 0 with DEF_PAGE_SIZE entries. A missing schedule id becomes -1, a missing
         * status EventStatus.Unknown and a missing alias an empty string. Each result the
         * interactor emits becomes one effect, so a stream of several pages yields one
         * ScheduleLoadedEffect per page.
         */
        private fun getSchedule(
            scheduleEventId: Long?,
            status: EventStatus?,
            alias: String?
        ): Flow<Effect> = flow {
            emit(Effect.LoadingScheduleStartedEffect)
            getEventDetailScheduleInteractor.observeSchedule(
                scheduleEventId ?: -1L,
                0,
                DEF_PAGE_SIZE,
                status ?: EventStatus.Unknown,
                alias ?: "",
            ).collect { result ->
                result.fold(
                    onSuccess = { page ->
                        emit(Effect.ScheduleLoadedEffect(page.scheduleDays, page.hasMore, page.message))
                    },
                    onFailure = { emit(Effect.ErrorNoSchedulesEffect) }
                )
            }
        }



        /**
         * flowOf receives already-computed values, so both auth flags are read when the intention
         * is handled rather than when the flow is collected.
         */
        private fun authChangedEffect(): Flow<Effect> {
            return flowOf(
                Effect.AuthStateChangedEffect(
                    authService.isAuthenticated(),
                    authService.isPremium()
                )
            )
        }

        /**
         * A null detail yields no flow. An anonymous user gets AnonymousLikedEffect, which reduce
         * ignores and toResult turns into the anonymous like alert. Otherwise toggleLike is called
         * at once with the current isLiked. Each toggle result is emitted as a snapshot of the
         * detail, whose isLiked falls back to the old value when the toggle failed.
         */
        private fun likeEvent(eventDetail: EventDetail?): Flow<Effect>? {
            if (eventDetail == null) {
                return null
            }
            if (!authService.isAuthenticated()) {
                return flowOf(Effect.AnonymousLikedEffect)
            }
            val toggleResult = likeEvent.toggleLike(EventId(eventDetail.id), eventDetail.isLiked)
            return flow {
                toggleResult.collect { result ->
                    emit(Effect.EventDetailChangedEffect(eventDetailSnapshot(eventDetail, result.getOrNull())))
                }
            }
        }

        /**
         * The auth check comes first, so an anonymous user sees the alert even when no
         * recommendations are loaded; with recommendations missing, nothing is toggled.
         */
        private fun similarEventLiked(
            event: Event,
            recomendation: Recommendation?
        ): Flow<Effect>? {
            if (!authService.isAuthenticated()) {
                return flowOf(Effect.AnonymousLikedEffect)
            }
            if (recomendation == null) {
                return null
            }
            // Every toggle result rebuilds the whole section. The event with the same id gets the
            // new like flag, or keeps its old one on failure, and all other events pass through
            // unchanged.
            val toggleResult = likeEvent.toggleLike(event.id, event.isLiked)
            return flow {
                toggleResult.collect { result ->
                    val liked = result.getOrNull()
                    emit(
                        Effect.RecomendationsReceivedEffect(
                            eventSection(
                                recomendation,
                                mapEvents(
                                    recomendation.events,
                                    predicate = { it.id == event.id },
                                    transform = { eventSnapshot(it, liked) }
                                )
                            )
                        )
                    )
                }
            }
        }

        /**
         * Keeps order and size: for events a, b and c with only b matching, the result is a,
         * transform(b), c.
         */
        private fun mapEvents(
            source: List<Event>,
            predicate: (Event) -> Boolean,
            transform: (Event) -> Event
        ): List<Event> =
            source.map { event -> if (predicate(event)) transform(event) else event }

        /**
         * Only events is replaced; every other Recommendation member is forwarded to the original.
         */
        private fun eventSection(recomendation: Recommendation, updatedEvents: List<Event>) =
            object : Recommendation by recomendation {
                override val events = updatedEvents
            }

        /**
         * A null liked keeps the event's existing flag.
         */
        private fun eventSnapshot(event: Event, liked: Boolean?) =
            object : Event by event {
                override val isLiked = liked ?: event.isLiked
            }

        /**
         * Each override with an initializer reads its value once, when the snapshot is created, so
         * these fields are frozen copies. Members not listed here still forward to eventDetail on
         * every access.
         */
        private fun eventDetailSnapshot(eventDetail: EventDetail, liked: Boolean?) =
            object : EventDetail by eventDetail {
                override val isLiked = liked ?: eventDetail.isLiked
                override val id = eventDetail.id
                override val title = eventDetail.title
                override val scheduleEventId = eventDetail.scheduleEventId
                override val description = eventDetail.description
                override val ageLimit = eventDetail.ageLimit
                override val media = eventDetail.media
                override val alias = eventDetail.alias
                override val genre = eventDetail.genre
                override val isPushkinCard = eventDetail.isPushkinCard
                override val minPrice = eventDetail.minPrice
                override val shortDescription = eventDetail.shortDescription
                override val imageUrl = eventDetail.imageUrl
                override val venues = eventDetail.venues
                override val rating = eventDetail.rating
                override val cashback = eventDetail.cashback
                override val extraCashback = eventDetail.extraCashback
                override val status = eventDetail.status
                override val schedule = eventDetail.schedule
                override val eventPeople = eventDetail.eventPeople
                override val ticketLink = eventDetail.ticketLink
                override val organizer = eventDetail.organizer
                override val poster = eventDetail.poster
            }

        /**
         * BackNavigatedEffect leaves state unchanged and becomes NavigateBackResult in toResult.
         */
        private fun navigateBack(): Flow<Effect> = flow {
            emit(Effect.BackNavigatedEffect)
        }

        /**
         * Builds the purchase link only when the event is loaded and has no schedule days; in
         * every other case the flow completes without an effect. This link uses scheduleEventId,
         * while BuyTicketIntention uses the schedule item's eventId.
         */
        private fun openSchedulesOrPurchase(
            eventDetail: EventDetail?,
            scheduleDays: List<ScheduleDay>
            ): Flow<Effect> = flow {
            if (eventDetail != null && scheduleDays.isEmpty()) {
                emitAll(preparePurchaseUrl(eventDetail.scheduleEventId, eventDetail.alias))
            }

        }

        /**
         * Emits the ticket data from the loaded detail, which toResult maps field by field into
         * ShowBuyTicketResult; with no detail the flow is empty.
         */
        private fun showEventSchedule(eventDetail: EventDetail?): Flow<Effect> = flow {
            if (eventDetail != null) {
                emit(
                    Effect.TicketPurchaseReadyEffect(
                        eventDetail.minPrice,
                        eventDetail.id,
                        eventDetail.title,
                        eventDetail.ticketLink,
                        eventDetail.status
                    )
                )
            }
        }

        /**
         * The link travels in a LinkReadyEffect, which toResult delivers as ShowErrorUrlResult.
         */
        private fun preparePurchaseUrl(
            eventId: Long,
            alias: String?
        ): Flow<Effect> = flow {
            // No separator is added between mineZoUrl and the alias. For example, alias "show"
            // and id 42 give mineZoUrl + "show/42", and a null alias gives mineZoUrl + "/42".
            emit(Effect.LinkReadyEffect("$mineZoUrl${alias.orEmpty()}/$eventId"))
        }

        /**
         * Reached through the echo of CurrentPageChangedEffect, so each gallery page change
         * produces one ShowAnalyticEventResult.
         */
        private fun navigateBackGalleryAnalytics(): Flow<Effect> = flow {
            emit(Effect.GalleryAnalyticSentEffect)
        }

        /**
         * Uses the isAuthenticated flag stored in state by the last AuthStateChangedEffect, not a
         * fresh service call.
         */
        private fun authorize(isAuthenticated: Boolean): Flow<Effect> = flow {
            if (!isAuthenticated) emit(Effect.AuthShowedEffect)
        }



        /**
         * The repository's like flag is read while the snapshot object is built, which happens
         * when the intention is handled; a null answer keeps the detail's current flag.
         */
        private fun eventDetailChanged(eventDetail: EventDetail?): Flow<Effect>? {
            return if (eventDetail == null ) {
                null
            } else {
                flowOf(
                    Effect.EventDetailChangedEffect(
                        object : EventDetail by eventDetail {
                            override val isLiked =
                                eventMetadaRepo.isLiked(EventId(eventDetail.id)) ?: eventDetail.isLiked
                            override val id = eventDetail.id
                            override val title = eventDetail.title
                            override val scheduleEventId = eventDetail.scheduleEventId
                            override val description = eventDetail.description
                            override val ageLimit = eventDetail.ageLimit
                            override val media = eventDetail.media
                            override val alias = eventDetail.alias
                            override val genre = eventDetail.genre
                            override val isPushkinCard = eventDetail.isPushkinCard
                            override val minPrice = eventDetail.minPrice
                            override val shortDescription = eventDetail.shortDescription
                            override val imageUrl = eventDetail.imageUrl
                            override val venues = eventDetail.venues
                            override val rating = eventDetail.rating
                            override val cashback = eventDetail.cashback
                            override val extraCashback = eventDetail.extraCashback
                            override val status = eventDetail.status
                            override val schedule = eventDetail.schedule
                            override val eventPeople = eventDetail.eventPeople
                            override val ticketLink = eventDetail.ticketLink
                            override val organizer = eventDetail.organizer
                            override val poster = eventDetail.poster
                        }
                    )
                )
            }
        }

        /**
         * share is called when the flow is collected, and the flow emits no effect.
         */
        private fun shareUrl(
            title: String?,
            url: String
        ): Flow<Effect> = flow {
            shareService.share(title, url)
        }

        /**
         * Emits fresh auth flags and then refetches the event without LoadingStartedEffect, so
         * isLoading and isError keep their previous values during the refetch.
         */
        private fun authChanged(
            eventId: Long?,
            alias: String?
        ): Flow<Effect> = flow {
            emit(
                Effect.AuthStateChangedEffect(
                    authService.isAuthenticated(),
                    authService.isPremium()
                )
            )
            emitAll(fetchEventDetail(eventId, alias))
        }

        /**
         * Emits the detection effect only while the toggle reads false.
         * ScreenShootDetectClosedByUserIntention sets the toggle to true, and later checks emit
         * nothing for as long as it stays true.
         */
        private fun canShowScreenShootDetected(): Flow<Effect> = flow {
            if (!screenShootRepository.isEnabled()) emit(Effect.ScreenShootDetectedEffect)
        }

        /**
         * Emits nothing; its only work is setting the toggle.
         */
        private fun changeScreenShootDetectShowing(): Flow<Effect> = flow {
            screenShootRepository.setEnabled(true)
        }


        /**
         * getOrThrow turns a failed Result into an exception so that catch handles it. catch emits
         * ErrorOccurredEffect before logging. Because catch completes the flow, any values the
         * repository would send after a failure are not collected.
         */
        private fun fetchEventDetail(
            eventId: Long?,
            alias: String?,
        ): Flow<Effect> {
            return eventDetailRepository.fetch(eventId, alias)
                .map<Result<EventDetail>, Effect> { result ->
                    Effect.EventDetailReceivedEffect(result.getOrThrow())
                }
                .catch {
                    emit(Effect.ErrorOccurredEffect)
                    analyticsService.logError(it)
                }
        }

        private companion object {
            // Number of schedule entries requested per page.
            private const val DEF_PAGE_SIZE = 3
        }

    }

}
