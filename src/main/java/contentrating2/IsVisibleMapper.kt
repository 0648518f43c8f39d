/*
 * Key selector that reads isActorsGameRatingError; ViewEnabledObserver uses it to decide when
 * visibility must be recomputed.
 */
package contentrating2

import contentrating2.ContentRating2Render.ContentRatingState

internal object IsVisibleMapper : Function1<ContentRatingState, Boolean> {
    override fun invoke(p1: ContentRatingState) = p1.isActorsGameRatingError
}
