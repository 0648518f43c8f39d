/*
 * Compares two rating states on name, anonymity flag and name error only, and returns true when
 * all three match; any other field, such as impression or the ratings, does not affect the result.
 */
package contentrating2

internal object ContentStateDiffComparator : Function2<ContentRating2Render.ContentRatingState, ContentRating2Render.ContentRatingState, Boolean> {
    override fun invoke(
        old: ContentRating2Render.ContentRatingState,
        next: ContentRating2Render.ContentRatingState
    ): Boolean {
        return (old.name == next.name
            && old.isAnonymousReview == next.isAnonymousReview)
            && old.nameError == next.nameError
    }
}
