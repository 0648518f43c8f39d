/*
 * Selector that returns the state's impression text, which may be null.
 */
package contentrating2

internal object StateTextSelector: Function1<ContentRating2Render.ContentRatingState, String?> {
    override fun invoke(it: ContentRating2Render.ContentRatingState): String? {
        return it.impression
    }
}
