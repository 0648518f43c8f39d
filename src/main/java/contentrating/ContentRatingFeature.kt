/*
 * Holds the state of a content rating screen and turns user intentions into review sends, state
 * changes and side effects. The processor maps each intention to a flow of effects and calls the
 * review gateway for the first rating and on submit. The reducer folds rating and comment effects
 * into State. toSideEffect derives a side effect from each effect, so a rating choice yields
 * ReviewSentSideEffect and a submit yields SendRatingSideEffect carrying the state's rating.
 */
package contentrating

import app.content.ReviewContent
import app.domain.event.Rating
import app.mvi.flower.FlowerStore
import contentrating.ContentRatingFeature.ContentRatingEffect
import contentrating.ContentRatingFeature.ContentRatingIntention
import contentrating.ContentRatingFeature.ContentRatingSideEffect
import contentrating.ContentRatingFeature.State
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class ContentRatingFeature(
    reviewContent: ReviewContent,
    sendReviewRating: ReviewGateway,
) : FlowerStore<ContentRatingIntention, ContentRatingEffect, State, ContentRatingSideEffect>(
    initialState = State(reviewContent = reviewContent),
    processor = ContentRatingProcessor(
        sendReviewRating = sendReviewRating,
    ),
    reducer = ::reduceState,
    toSideEffect = ::toSideEffect,
) {

    /**
     * A fresh screen starts with NoStars and an empty comment, so a submit before any choice sends
     * those values.
     */
    data class State(
        val reviewContent: ReviewContent,
        val rating: Rating = Rating.NoStars,
        val comment: String = "",
    )

    sealed interface ContentRatingIntention {
        class RatingIntention(val rating: Rating) : ContentRatingIntention
        class CommentIntention(val comment: String) : ContentRatingIntention
        object SubmitIntention : ContentRatingIntention
    }

    sealed interface ContentRatingEffect {
        class RatingEffect(val rating: Rating) : ContentRatingEffect
        class CommentEffect(val comment: String) : ContentRatingEffect
        object NoOpEffect : ContentRatingEffect
    }

    sealed interface ContentRatingSideEffect {
        class SendRatingSideEffect(val rating: Rating) : ContentRatingSideEffect
        object ReviewSentSideEffect : ContentRatingSideEffect
    }

    class ContentRatingProcessor(private val sendReviewRating: ReviewGateway) :
        (ContentRatingIntention, State) -> Flow<ContentRatingEffect> {
        // Only the first chosen rating is sent right away; later choices just update the state.
        private var sending: Boolean = false

        override fun invoke(intention: ContentRatingIntention, state: State): Flow<ContentRatingEffect> {
            return when (intention) {
                is ContentRatingIntention.CommentIntention ->
                    flowOf(ContentRatingEffect.CommentEffect(intention.comment))

                is ContentRatingIntention.RatingIntention -> flow {
                    // The flag flips when the flow is collected, not when invoke returns. For
                    // example, picking FourStars then TwoStars sends FourStars once, but both emit
                    // RatingEffect, leaving TwoStars in the state.
                    if (!sending) {
                        sending = true
                        sendReviewRating.send(
                            reviewContent = state.reviewContent,
                            rating = intention.rating,
                        )
                    }
                    // The effect comes after the gateway call, so if send throws, the rating never
                    // reaches the state.
                    emit(ContentRatingEffect.RatingEffect(intention.rating))
                }

                ContentRatingIntention.SubmitIntention -> flow {
                    // Sends the rating and comment from the state passed with this intention,
                    // which are the values the reducer has stored so far.
                    sendReviewRating.send(
                        reviewContent = state.reviewContent,
                        rating = state.rating,
                        comment = state.comment,
                    )
                    // NoOpEffect leaves the state unchanged, but toSideEffect turns it into
                    // SendRatingSideEffect.
                    emit(ContentRatingEffect.NoOpEffect)
                }
            }
        }
    }

    companion object {
        private fun reduceState(effect: ContentRatingEffect, state: State): State? {
            return when (effect) {
                is ContentRatingEffect.RatingEffect -> state.copy(rating = effect.rating)
                is ContentRatingEffect.CommentEffect -> state.copy(comment = effect.comment)
                ContentRatingEffect.NoOpEffect -> null
            }
        }

        private fun toSideEffect(
            commentPreviewIntention: ContentRatingIntention,
            effect: ContentRatingEffect?,
            state: State
        ): ContentRatingSideEffect? {
            // effect may be null; both null and CommentEffect fall through to no side effect.
            return if (effect is ContentRatingEffect.RatingEffect) {
                ContentRatingSideEffect.ReviewSentSideEffect
            } else if (effect == ContentRatingEffect.NoOpEffect) {
                ContentRatingSideEffect.SendRatingSideEffect(state.rating)
            } else null
        }
    }
}
