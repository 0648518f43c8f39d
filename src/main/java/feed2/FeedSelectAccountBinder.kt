/*
 * Wires a feed Feature to its inputs and outputs while a LifecycleOwner observes it. Three sources
 * feed the Feature as intents: fragment results under requestKey, app-wide broadcast events and
 * local UI actions. The Feature's single sideEffects flow fans out to three consumers: analytics,
 * the account-selection collector and the navigation coordinator. Each consumer has its own mapper
 * that picks the commands it cares about. The mappers return null for values that have no
 * counterpart on that connection.
 */
package feed2

import analytics.AnalyticsEvent
import analytics.ProfileReporter
import analytics.toCollector
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.auth2.AuthState
import app.callback.BroadcastEvent
import app.collection2.Collection2
import app.collection2.PersonalRecommendation
import app.dto.FilterOption
import app.deeplink.AppLink
import app.dto.ChoiceItem
import app.events2.AppRatingEvent
import app.events2.ChangeLocationShowed
import app.events2.CommonNamedEvent
import app.events2.OpenCitySelector
import app.events2.OpenFilters
import app.events2.OpenSearch
import app.events2.RecommendationModalEvent
import app.events2.TnpsShowedEvent
import app.flower.Feature
import app.flower.toConnection
import platform.Binder2
import feed.intentions.FeedIntent
import feed.intentions.LoadContent
import feed.intentions.ProcessContentReviewRating
import feed.intentions.RetryIntention
import fragments.fragmentResultFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import navigation.NavEvent
import navigation.SuspendingConsumer

internal class FeedSelectAccountBinder(
    private val feature: Feature<FeedIntent, FeedViewModel.State, FeedViewModel.Command2>,
    private val coordinator: SuspendingConsumer,
    private val localEvents: Flow<FeedAction2>,
    private val broadcastEvents: Flow<BroadcastEvent>,
    private val selectAccountEventsConsumer: FlowCollector<AuthState>,
    private val analyticsTracker: ProfileReporter,
    private val fragmentManager: FragmentManager,
    private val requestKey: String,
    private val bundleKey: String,
    private val isSelectAccountEnabled: Boolean
) : Binder2 {

    /**
     * sideEffects is bound three times, so one command can reach several consumers. For example,
     * ShowSearch yields OpenSearch.INSTANCE for analytics and NavigationAction.OpenSearch for
     * navigation.
     */
    override fun LifecycleOwner.observe() {
        bind((fragmentManager.fragmentResultFlow(this, requestKey) to feature).toConnection(::mapFragmentResult))

        bind((broadcastEvents to feature).toConnection(::mapBroadcastEvent))

        bind((localEvents to feature).toConnection(::mapLocalEvent))

        bind((feature.sideEffects to analyticsTracker.toCollector()).toConnection(::mapSideEffectToAnalytics))

        bind((feature.sideEffects to selectAccountEventsConsumer).toConnection(::mapSideEffectToSelectAccount))

        bind((feature.sideEffects to coordinator).toConnection(::mapSideEffectToNavigation))
    }

    // A negative value means no feedback id was delivered in the fragment result
    private fun mapFragmentResult(result: Bundle): FeedIntent {
        // getInt falls back to -1 when the key is absent, so a bundle without it is treated as an
        // error. A feedback id of 0 counts as success.
        val feedbackId = result.getInt(bundleKey, -1)
        return if (feedbackId >= 0) {
            FeedIntent.ShowReviewSentSuccess(impression = feedbackId)
        } else {
            FeedIntent.ShowReviewSentError
        }
    }

    /**
     * Only login and logout trigger a reload; any other broadcast maps to null. The reload's
     * promo-banner flag takes the isSelectAccountEnabled value passed to the constructor.
     */
    private fun mapBroadcastEvent(event: BroadcastEvent) = when (event) {
        AuthState.LoggedIn,
        AuthState.LoggedOut -> LoadContent(isPromoBannersEnabled = isSelectAccountEnabled)
        else -> null
    }

    /**
     * There is no else branch, so adding a FeedAction2 subtype requires a branch here.
     */
    private fun mapLocalEvent(event: FeedAction2): FeedIntent = when (event) {
        is FeedAction2.VisibilityAction -> RetryIntention
        is FeedAction2.RatingAction -> ProcessContentReviewRating(event.rating)
        is FeedAction2.UrlAction -> FeedIntent.ShowUrl(event.url)
    }

    private fun mapSideEffectToAnalytics(sideEffect: FeedViewModel.Command2): AnalyticsEvent? =
        when (sideEffect) {
            // Object commands map to shared singleton events. SendCollection and
            // SendPersonalRecommendation build new events instead, and a null modalName is sent as
            // an empty string.
            FeedViewModel.Command2.RequestAppStoreRating -> AppRatingEvent.INSTANCE
            FeedViewModel.Command2.ShowCitySelector -> OpenCitySelector.INSTANCE
            FeedViewModel.Command2.ShowSearch -> OpenSearch.INSTANCE
            FeedViewModel.Command2.ShowFilter -> OpenFilters.INSTANCE
            FeedViewModel.Command2.TnpsBannerShowed -> TnpsShowedEvent.INSTANCE
            is FeedViewModel.Command2.ShowChangeLocation -> ChangeLocationShowed.INSTANCE
            is FeedViewModel.Command2.SendCollection -> CommonNamedEvent(sideEffect.collectionId, sideEffect.eventName)
            is FeedViewModel.Command2.SendPersonalRecommendation -> RecommendationModalEvent(
                sideEffect.modalName.orEmpty(),
                sideEffect.eventName
            )
            else -> null
        }

    /**
     * ShowAuth is the only command that reaches selectAccountEventsConsumer, as AuthState.Show.
     */
    private fun mapSideEffectToSelectAccount(sideEffect: FeedViewModel.Command2): AuthState? =
        when (sideEffect) {
            FeedViewModel.Command2.ShowAuth -> AuthState.Show
            else -> null
        }

    /**
     * Every command is listed without an else, so a new command must be placed here explicitly.
     * For ShowAlias, the alias is tried first and the id only when the alias is null; both null
     * gives no event. For the composite filter, each option's values are joined with commas, and
     * null values become empty strings. For example, values "a", null, "c" give "a,,c" plus three
     * ChoiceItems. OpenedAppLink passes through links that are already NavEvents, wraps other
     * AppLinks in ShowUrl, and drops anything else.
     */
    private fun mapSideEffectToNavigation(sideEffect: FeedViewModel.Command2): NavEvent? =
        when (sideEffect) {
            is FeedViewModel.Command2.ShowDetail -> NavigationAction.OpenCollection(
                when (val content = sideEffect.eventsCollection) {
                    is PersonalRecommendation -> content.toDto()
                    is Collection2 -> content.toCollectionDto()
                }
            )

            is FeedViewModel.Command2.ShowAlias -> sideEffect.alias?.let { alias ->
                NavigationAction.OpenCollectionRef(alias)
            } ?: sideEffect.id?.let { id ->
                NavigationAction.OpenCollectionRef(id)
            }

            is FeedViewModel.Command2.ShowCalendarFilter -> NavigationAction.OpenSearchWithFilters(
                sideEffect.filters,
            )

            // These three commands also produce analytics events through mapSideEffectToAnalytics.
            FeedViewModel.Command2.ShowFilter -> NavigationAction.OpenFilter
            FeedViewModel.Command2.ShowSearch -> NavigationAction.OpenSearch
            FeedViewModel.Command2.ShowCitySelector -> NavigationAction.OpenCitySelector

            is FeedViewModel.Command2.ShowUrl -> NavigationAction.ShowEventPurchase(sideEffect.url)
            is FeedViewModel.Command2.DeeplinkAvailable -> sideEffect.deeplink
            is FeedViewModel.Command2.OpenedAppLink -> when (val link = sideEffect.appLink) {
                is NavEvent -> link
                is AppLink -> NavigationAction.ShowUrl(weblink = link)
                else -> null
            }

            is FeedViewModel.Command2.ShowCustomerEvent -> NavigationAction.ShowCustomerEvent(sideEffect.customerEvent)

            is FeedViewModel.Command2.ShowCompositeFilterSearch -> NavigationAction.OpenSearchWithCompositeFilter(
                compositeFilter = sideEffect.compositeFilter,
                filters = sideEffect.compositeFilter.filters.map { filterOption ->
                    FilterOption(
                        key = filterOption.key,
                        value = filterOption.values.joinToString(",") { it.value ?: "" },
                        children = filterOption.values.map { filterSubPair ->
                            ChoiceItem(filterSubPair.title, filterSubPair.value ?: "")
                        }
                    )
                }
            )

            is FeedViewModel.Command2.ShowContentReview -> NavigationAction.ShowContentRating(sideEffect.reviewContent)
            is FeedViewModel.Command2.ShowTnpsDialog -> NavigationAction.ShowTnpsPoll(sideEffect.url)
            // AppStoreRated opens the store, while RequestAppStoreRating only reaches analytics
            // and maps to null here.
            FeedViewModel.Command2.AppStoreRated -> NavigationAction.ShowAppStoreRating

            is FeedViewModel.Command2.ShowDlc -> NavigationAction.ShowDlc(sideEffect.dlc)
            is FeedViewModel.Command2.ShowVenue -> NavigationAction.ShowVenue(sideEffect.venue)

            // Several of these are picked up by the other bindings. ShowAuth goes to the
            // account-selection collector, and SendCollection, TnpsBannerShowed and
            // ShowChangeLocation go to analytics.
            FeedViewModel.Command2.ShowUnauthorizedAlert,
            FeedViewModel.Command2.ShowAnonymousLikeAlert,
            is FeedViewModel.Command2.ReviewSentSuccessShowed,
            FeedViewModel.Command2.ReviewSentErrorShowed,
            is FeedViewModel.Command2.ShowReviewCloseConfirmation,
            is FeedViewModel.Command2.ShowNewEventContentReview,

            FeedViewModel.Command2.UpdateCashback,
            FeedViewModel.Command2.ShowContentRatingThanks,
            FeedViewModel.Command2.RequestAppStoreRating,
            is FeedViewModel.Command2.ShowVenueRecommendation,
            is FeedViewModel.Command2.SendCollection,
            is FeedViewModel.Command2.SendPersonalRecommendation,
            FeedViewModel.Command2.TnpsBannerShowed,
            is FeedViewModel.Command2.ShowChangeLocation,
            FeedViewModel.Command2.AskToEnableGeolocation,
            is FeedViewModel.Command2.ShowErrorAddingNearVenue,
            FeedViewModel.Command2.ShowAuth,
            FeedViewModel.Command2.ShowCalendar -> null //этими событиями мы сами по себе не навигируем
        }
}
