/*
 * On each Unit emission, reads the render's current state and dispatches RatingsUpdated with the
 * four ratings, the name and the anonymity flag.
 */
package contentrating2

internal class SendClickEmitter(
    private val render: ContentRating2Render
): suspend (Unit) -> Unit {
    override suspend operator fun invoke(p1: Unit) {
        // The state is read once, so every field in the action comes from the same snapshot.
        val state = render.currentState

        render.dispatchAction(
            ContentRating2Render.Action.RatingsUpdated(
                impressionRating = state.impressionRating,
                actorsGameRating = state.actorsGameRating,
                storyRating = state.storyRating,
                venueRating = state.venueRating,
                name = state.name,
                anonymous = state.isAnonymousReview
            )
        )
    }
}
