/*
 * Wires the content rating feature to its screen, navigation, item store and analytics while the
 * lifecycle owner lives. init binds five LiveData-to-observer pairs. Feature state and side
 * effects flow to the UI, and UI reactions flow back both as intentions to the feature and as
 * events to the analytics reporter. A send-rating side effect is also written to the item store
 * and reported to the coordinator. Each transformer may return null for inputs that have no
 * counterpart on the receiving side.
 */
package contentrating

import analytics.ProfileReporter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import app.content.ReviewContent
import app.domain.event.Rating
import app.eventbus2.ItemStore
import app.events2.ContentRatingEvent
import app.events2.SendReviewEvent
import binder.asScopedObserver
import contentrating.ContentRatingFeature.ContentRatingEffect
import contentrating.ContentRatingFeature.ContentRatingIntention
import contentrating.ContentRatingFeature.ContentRatingSideEffect
import contentrating.ContentRatingFeature.State
import contentrating.ContentRatingUi.ContentRatingAction
import feed2.FeedAction2 as FeedAction
import flower.LifecycleBinder
import flower.MviViewModel
import kotlinx.coroutines.launch
import navigation.SuspendingConsumer

/**
 * outEventsEventId is the key under which the chosen rating is saved to the item store, and
 * reviewContentId tags every analytics event this screen sends.
 */
class ContentRatingBindings(
    private val reviewContentId: String,
    lifecycleOwner: LifecycleOwner,
    private val feature: MviViewModel<ContentRatingIntention, ContentRatingEffect, State, ContentRatingSideEffect>,
    private val ui: ContentRatingUi,
    private val coordinator: SuspendingConsumer,
    private val flowableEventBus: ItemStore,
    private val outEventsEventId: String,
    private val analyticsTracker: ProfileReporter,
) : LifecycleBinder(lifecycleOwner) {

    override fun init() {
        bindConnection(connect(feature.state to ui) { contentRatingState ->
            contentRatingState.toUiState()
        })
        // Side effects reach the UI through an observer scoped to the lifecycle's coroutine scope;
        // only ReviewSentSideEffect maps to a sheet state, and the send-rating one yields null.
        bindConnection(connect(feature.sideEffects to ui.asScopedObserver(lifecycleOwner.lifecycleScope)) { sideEffect ->
            sideEffect.toUiSideEffect()
        })
        // A second observer on the same side-effect stream passes each side effect through
        // unchanged and acts only on SendRatingSideEffect.
        bindConnection(connect(feature.sideEffects to Observer<ContentRatingSideEffect> { sideEffect ->
            if (sideEffect is ContentRatingSideEffect.SendRatingSideEffect) {
                // The save is launched in the lifecycle's coroutine scope and not awaited, so the
                // coordinator below receives ReviewSent without waiting for the store write.
                lifecycleOwner.lifecycle.coroutineScope.launch {
                    flowableEventBus.saveItem(outEventsEventId, FeedAction.RatingAction(sideEffect.rating))
                }

                // ContentRatingRouting handles ReviewSent by making the root router go back.
                coordinator.process(ContentRating2Render.ReviewSent)
            }
        }) {
            it
        })
        // Each star action maps to the matching Rating and the send click to SubmitIntention;
        // actions the feature does not handle, such as ScreenResumed, give null.
        bindConnection(connect(ui.reactions.toLiveData() to feature) { contentRatingAction ->
            when (contentRatingAction) {
                is ContentRatingAction.CommentChanged -> ContentRatingIntention.CommentIntention(contentRatingAction.comment)
                ContentRatingAction.FiveStarsClicked -> ContentRatingIntention.RatingIntention(Rating.FiveStars)
                ContentRatingAction.FourStarsClicked -> ContentRatingIntention.RatingIntention(Rating.FourStars)
                ContentRatingAction.OneStarClicked -> ContentRatingIntention.RatingIntention(Rating.OneStar)
                is ContentRatingAction.SendReviewClicked -> ContentRatingIntention.SubmitIntention
                ContentRatingAction.ThreeStarsClicked -> ContentRatingIntention.RatingIntention(Rating.ThreeStars)
                ContentRatingAction.TwoStarsClicked -> ContentRatingIntention.RatingIntention(Rating.TwoStars)
                else -> null
            }
        })
        bindConnection(connect(ui.reactions.toLiveData() to analyticsTracker) { contentRatingAction ->
            when (contentRatingAction) {
                is ContentRatingAction.ScreenResumed ->
                    ContentRatingEvent(
                        id = reviewContentId,
                        name = contentRatingAction.contentName
                    )
                is ContentRatingAction.SendReviewClicked ->
                    SendReviewEvent(
                        id = reviewContentId,
                        name = contentRatingAction.contentName,
                        rating = feature.state.value!!.rating,
                    )
                else -> null
            }
        })
    }

    /** A connection as the base makes it, with its pair and transformer given side by side. */
    @JvmName("connectPair")
    private fun <In, Out> connect(pair: Pair<LiveData<In>, Observer<Out>>, transformer: (In) -> Out?) = pair.connect(transformer)

    companion object {
        // Only DLC and event reviews have a UI form, built from the state's rating and comment
        // plus the content's image and title; Review, Unknown and any other content give null.
        private fun State.toUiState(): ContentRatingUi.UiState? {
            return when (val content = reviewContent) {
                is ReviewContent.DlcReview -> ContentRatingUi.UiState(rating, content.imageUrl, content.title, comment)
                is ReviewContent.EventReview -> ContentRatingUi.UiState(rating, content.imageUrl, content.title, comment)
                is ReviewContent.Review,
                is ReviewContent.Unknown -> null
                else -> null
            }
        }

        private fun ContentRatingSideEffect.toUiSideEffect(): ContentRatingUi.SheetState? {
            return when (this) {
                ContentRatingSideEffect.ReviewSentSideEffect -> ContentRatingUi.SheetState.Expanded
                is ContentRatingSideEffect.SendRatingSideEffect -> null
            }
        }
    }
}
