package contentrating2

class SendClickEmitter(
    private val render: ContentRating2Render
): suspend (Unit) -> Unit {
    override suspend operator fun invoke(p1: Unit) {
        // Every field in the event is read from this one state object, so all values come from the
        // same state.
        val state = render.currentState

        render.dispatchAction(
            ContentRating2Render.ContentRatingEvent.RatingsUpdated(
                impression = state.impressionRating,
                actorsGame = state.actorsGameRating,
                story = state.storyRating,
                venue = state.venueRating,
                displayName = state.name,
                isAnonymous = state.isAnonymousReview
            )
        )
    }
}
