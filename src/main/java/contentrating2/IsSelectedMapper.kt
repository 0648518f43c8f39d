/*
 * Function1 that maps a ContentRatingState to its isStoryRatingError flag.
 */
package contentrating2

import contentrating2.ContentRating2Render.ContentRatingState

internal object IsSelectedMapper: Function1<ContentRatingState, Boolean> {
    override fun invoke(p1: ContentRatingState): Boolean {
        return p1.isStoryRatingError
    }
}
