/*
 * Key selector that reads isActorsGameRatingError; TextViewSubtitleObserver passes it to
 * distinctUntilChangedBy.
 */
package contentrating2

import contentrating2.ContentRating2Render.ContentRatingState

internal object IsActiveMapper : Function1<ContentRatingState, Boolean> {
    override fun invoke(p1: ContentRatingState) = p1.isActorsGameRatingError
}
