/*
 * Key selector that reads isAdditionalCriteriaVisible; ViewVisibilityObserver uses it to detect
 * when visibility must change.
 */
package contentrating2

import contentrating2.ContentRating2Render.ContentRatingState

internal object IsEnabledMapper: Function1<ContentRatingState, Boolean>{
    override fun invoke(p1: ContentRatingState): Boolean {
        return p1.isAdditionalCriteriaVisible
    }
}
