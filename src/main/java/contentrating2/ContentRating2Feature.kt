/*
 * Runs a review-rating form as a store: each Intention goes to ContentRatingProcessor, which
 * returns a Flow of Effects, and the reducer folds every Effect into the immutable State. The
 * newsProducer turns a saved review or an ignored failure into News for the caller. Field edits
 * carry their own cleaned copy of the current form errors, so the error list only changes through
 * effects. Submit validates the State, builds a plain or theater-specific review and sends it, and
 * marks loading only once validation has passed.
 */
package contentrating2

import app.content.ReviewContent
import contentrating2.ContentRatingFeature.Effect
import contentrating2.ContentRatingFeature.Intention
import contentrating2.ContentRatingFeature.News
import contentrating2.ContentRatingFeature.State
import app.domain.event.EventCategory
import app.flower.FlowerStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * The three constructor arguments are used only by the processor; the reducer and newsProducer
 * depend on nothing outside the effect and state.
 */
class ContentRatingFeature(
    reviewContent: ReviewContent.Review,
    sendReviewRequest: SendReviewInteractor,
    getAnonymousName: () -> String
) : FlowerStore<Intention, Effect, State, News>(
    initialState = State(reviewContent),
    processor = ContentRatingProcessor(sendReviewRequest, getAnonymousName),
    reducer = { effect, state ->
        when (effect) {
            // Turning anonymity on also clears the typed name, so switching it off again leaves
            // name null rather than bringing back the earlier text.
            Effect.AnonymousEnabled -> state.copy(isAnonymousReview = true, name = null)
            Effect.AnonymousDisabled -> state.copy(isAnonymousReview = false)
            // isLoading is set only here and cleared by ReviewSaved, Ignored and SubmitFailed, so
            // every submit that passes validation ends with one of those three.
            Effect.LoadingStarted -> state.copy(isLoading = true)
            is Effect.ReviewSaved,
            Effect.Ignored -> state.copy(isLoading = false)

            is Effect.ImpressionChanged -> state.copy(impression = effect.text)
            is Effect.ImpressionRatingChanged -> state.copy(
                impressionRating = effect.rating,
                formErrors = effect.formErrors
            )

            is Effect.ActorsGameRatingChanged -> state.copy(
                actorsGameRating = effect.rating,
                formErrors = effect.formErrors
            )

            is Effect.NameChanged -> state.copy(name = effect.name, formErrors = effect.formErrors)
            is Effect.StoryRatingChanged -> state.copy(
                storyRating = effect.rating,
                formErrors = effect.formErrors
            )

            is Effect.VenueRatingChanged -> state.copy(venueRating = effect.rating, formErrors = effect.formErrors)
            is Effect.SubmitFailed -> state.copy(isLoading = false, formErrors = effect.errors)
        }
    },
    newsProducer = { _, effect, _ ->
        when (effect) {
            is Effect.ReviewSaved -> News.ReviewSubmitted(effect.reviewId)
            // A send failure that is not a form error still yields NoNews rather than null, while
            // every effect other than ReviewSaved and Ignored yields null.
            Effect.Ignored -> News.NoNews
            else -> null
        }
    }
) {

    // Raw user inputs; rating values are passed through without any range check in this code.
    sealed interface Intention {
        class ImpressionRatingSet(val rating: Int) : Intention
        class AnonymousToggled(val isAnonymous: Boolean) : Intention
        class ImpressionSet(val text: String) : Intention
        class ActorsGameRatingSet(val rating: Int) : Intention
        class NameSet(val name: String) : Intention
        class StoryRatingSet(val rating: Int) : Intention
        class VenueRatingSet(val rating: Int) : Intention
        object Submit : Intention
    }

    // The rating and name change effects carry the complete new error list, already filtered by
    // the processor, and the reducer stores it as is.
    sealed interface Effect {
        object AnonymousEnabled : Effect
        object AnonymousDisabled : Effect
        object Ignored : Effect
        class ImpressionChanged(val text: String) : Effect
        class ImpressionRatingChanged(val rating: Int, val formErrors: List<Throwable>) : Effect
        class ActorsGameRatingChanged(val rating: Int, val formErrors: List<Throwable>) : Effect
        class NameChanged(val name: String, val formErrors: List<Throwable>) : Effect
        class StoryRatingChanged(val rating: Int, val formErrors: List<Throwable>) : Effect
        class VenueRatingChanged(val rating: Int, val formErrors: List<Throwable>) : Effect
        class SubmitFailed(val errors: List<Throwable>) : Effect
        class ReviewSaved(val reviewId: Int) : Effect
        object LoadingStarted : Effect
    }

    sealed interface News {
        object NoNews : News
        class ReviewSubmitted(val reviewId: Int) : News
    }

    // A null rating or name counts as missing when submitting; formErrors holds the errors from
    // the last failed submit, minus any fields edited since.
    data class State(
        val reviewContent: ReviewContent.Review,
        val impressionRating: Int? = null,
        val actorsGameRating: Int? = null,
        val storyRating: Int? = null,
        val venueRating: Int? = null,
        val impression: String? = null,
        val name: String? = null,
        val isAnonymousReview: Boolean = false,
        val formErrors: List<Throwable> = listOf(),
        val isLoading: Boolean = false
    ) {
        /**
         * Decides whether the actors' game, story and venue ratings are required and whether the
         * richer review type is built.
         */
        val isTheaterReview: Boolean
            get() = reviewContent.category == theater
    }

    private companion object {
        val theater = EventCategory.Theater
    }

    // Works as a plain function of the intention and the state current when it arrives, so every
    // effect it builds starts from that state's formErrors.
    class ContentRatingProcessor(
        private val sendReviewRequest: SendReviewInteractor,
        private val getAnonymousName: () -> String
    ) : (Intention, State) -> Flow<Effect> {
        override fun invoke(intention: Intention, state: State): Flow<Effect> = when (intention) {
            is Intention.AnonymousToggled -> intention.isAnonymous.eToggleEffect()
            is Intention.ActorsGameRatingSet -> actorsGameRatingEffect(intention.rating, state.formErrors)
            is Intention.ImpressionRatingSet -> impressionRatingEffect(intention.rating, state.formErrors)
            is Intention.ImpressionSet -> flowOf(Effect.ImpressionChanged(intention.text))
            is Intention.NameSet -> nameEffect(intention.name, state.formErrors)
            is Intention.StoryRatingSet -> storyRatingEffect(intention.rating, state.formErrors)
            is Intention.VenueRatingSet -> venueRatingEffect(intention.rating, state.formErrors)
            // Only Submit can emit more than one effect or touch the network; every other branch
            // emits exactly one effect.
            Intention.Submit -> state.sendReview()
        }

        /**
         * Maps the toggle's flag straight to the matching effect, with no check of the current
         * anonymity state, so repeated toggles are harmless.
         */
        private fun Boolean.eToggleEffect() = flowOf(
            when (this) {
                true -> Effect.AnonymousEnabled
                false -> Effect.AnonymousDisabled
            }
        )

        /**
         * Drops only this field's error, so other fields keep their messages; for example
         * [NameException, ImpressionRatingException] becomes [NameException]. The four functions
         * below follow the same pattern for their own exception type.
         */
        private fun impressionRatingEffect(rating: Int, formErrors: List<Throwable>) = flowOf(
            Effect.ImpressionRatingChanged(
                rating = rating,
                formErrors = formErrors.filter { it !is ImpressionRatingException }
            )
        )

        private fun actorsGameRatingEffect(rating: Int, formErrors: List<Throwable>) = flowOf(
            Effect.ActorsGameRatingChanged(
                rating = rating,
                formErrors = formErrors.filter { it !is ActorsGameRatingException }
            )
        )

        private fun nameEffect(name: String, formErrors: List<Throwable>) = flowOf(
            Effect.NameChanged(
                name = name,
                formErrors = formErrors.filter { it !is NameException }
            )
        )

        private fun storyRatingEffect(rating: Int, formErrors: List<Throwable>) = flowOf(
            Effect.StoryRatingChanged(
                rating = rating,
                formErrors = formErrors.filter { it !is StoryRatingException }
            )
        )

        private fun venueRatingEffect(rating: Int, formErrors: List<Throwable>) = flowOf(
            Effect.VenueRatingChanged(
                rating = rating,
                formErrors = formErrors.filter { it !is VenueRatingException }
            )
        )

        /**
         * Returns either the built review or a FormValidationException that lists every invalid
         * field at once, not just the first one found.
         */
        private fun State.buildReview(): Result<ReviewContentBase> {
            val name = validateName()
            val impressionRating = validateImpressionRating()
            // Ratings below are only required for theater reviews, so they are validated on first use
            val actorsGameRating by lazy(LazyThreadSafetyMode.NONE) { validateActorsGameRating() }
            val storyRating by lazy(LazyThreadSafetyMode.NONE) { validateStoryRating() }
            val venueRating by lazy(LazyThreadSafetyMode.NONE) { validateVenueRating() }

            // getOrThrow stops at the first failing field in argument order, so this block only
            // tells whether every field passed; the full list of errors is collected separately
            // below.
            val result = runCatching {
                val review = when (isTheaterReview) {
                    // Field mapping for theater reviews: impression rating to position, actors'
                    // game to count, story to total, venue to limit, with the impression text in
                    // imageUrl.
                    true -> ReviewContentStats(
                        reviewContent = reviewContent,
                        position = impressionRating.getOrThrow(),
                        userName = name.getOrThrow(),
                        imageUrl = impression,
                        count = actorsGameRating.getOrThrow(),
                        total = storyRating.getOrThrow(),
                        limit = venueRating.getOrThrow()
                    )

                    false -> ReviewContentBase(
                        reviewContent = reviewContent,
                        position = impressionRating.getOrThrow(),
                        userName = name.getOrThrow(),
                        imageUrl = impression
                    )
                }
                review
            }

            // In this branch exceptionOrNull runs before takeIf, so the lazy theater ratings get
            // computed here too, and takeIf then drops them for other categories. Example: a
            // non-theater form with text but no name and no rating fails with [NameException,
            // ImpressionRatingException].
            return if (result.isSuccess) result
            else Result.failure(
                exception = FormValidationException(
                    listOfNotNull(
                        name.exceptionOrNull(),
                        impressionRating.exceptionOrNull(),
                        actorsGameRating.exceptionOrNull().takeIf { isTheaterReview },
                        storyRating.exceptionOrNull().takeIf { isTheaterReview },
                        venueRating.exceptionOrNull().takeIf { isTheaterReview },
                    )
                )
            )
        }

        /**
         * A validation failure emits a single SubmitFailed without LoadingStarted; on success
         * LoadingStarted comes first, then one effect for each result the request flow emits.
         */
        private fun State.sendReview() = flowOf(buildReview()).flatMapLatest { result ->
            result.fold(
                onSuccess = { review ->
                    sendReviewRequest(review)
                        .map { result ->
                            result.fold(
                                onSuccess = { Effect.ReviewSaved(it) },
                                onFailure = { it.mapErrorToEffect() }
                            )
                        }
                        .onStart { emit(Effect.LoadingStarted) }
                },
                onFailure = { flowOf(it.mapErrorToEffect()) }
            )
        }

        /**
         * Only form validation errors reach the UI as errors; any other failure becomes Ignored,
         * which clears loading and leaves formErrors untouched.
         */
        private fun Throwable.mapErrorToEffect() = when (this) {
            is FormValidationException -> Effect.SubmitFailed(formErrors)
            else -> Effect.Ignored
        }

        /**
         * When anonymous, the supplied name always wins over the typed one. Otherwise a blank name
         * is accepted as "" only if the impression text is also blank; for example name " " with
         * impression "great" fails with NameException.
         */
        private fun State.validateName(): Result<String> = when {
            isAnonymousReview -> Result.success(getAnonymousName())
            else -> when {
                name.orEmpty().isBlank() && impression.orEmpty().isBlank() -> Result.success("")
                !name.isNullOrBlank() -> Result.success(name)
                else -> Result.failure(NameException())
            }
        }

        /**
         * Required for every category, so it is validated eagerly, unlike the three theater-only
         * ratings.
         */
        private fun State.validateImpressionRating(): Result<Int> = when {
            impressionRating != null -> Result.success(impressionRating)
            else -> Result.failure(ImpressionRatingException())
        }

        /**
         * Called only through the lazy delegates in buildReview, so it runs only when a theater
         * review is built or when validation fails.
         */
        private fun State.validateActorsGameRating(): Result<Int> = when {
            actorsGameRating != null -> Result.success(actorsGameRating)
            else -> Result.failure(ActorsGameRatingException())
        }

        private fun State.validateStoryRating(): Result<Int> = when {
            storyRating != null -> Result.success(storyRating)
            else -> Result.failure(StoryRatingException())
        }

        private fun State.validateVenueRating(): Result<Int> = when {
            venueRating != null -> Result.success(venueRating)
            else -> Result.failure(VenueRatingException())
        }
    }
}
