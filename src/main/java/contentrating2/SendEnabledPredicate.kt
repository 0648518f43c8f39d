/*
 * Selector that returns a state's isLoading flag, the same value SendEnabledCollector emits.
 */
package contentrating2

internal object SendEnabledPredicate: Function1<ContentRating2Render.ContentRatingState, Boolean> {
    override fun invoke(it: ContentRating2Render.ContentRatingState): Boolean {
        return it.isLoading
    }
}
