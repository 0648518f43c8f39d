/*
 * Selector that returns a state's isImpressionsRatingError flag, usable as a key for comparing
 * states.
 */
package contentrating2

object ImpressionsRatingErrorSelector: Function1<ContentRating2Render.ContentRatingState, Boolean> {
    override fun invoke(it: ContentRating2Render.ContentRatingState): Boolean {
        return it.isImpressionsRatingError
    }
}
