/*
 * Maps a boolean callback to a RefreshRequested event, which is dispatched only when the value is
 * true; false is ignored.
 */
package contentrating2

class RefreshRequestedDispatcher(
    private val render: ContentRating2Render
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        onBooleanChanged(p1)
    }

    fun onBooleanChanged(isSelected: Boolean) {
        if (isSelected) {
            render.dispatchAction(ContentRating2Render.ContentRatingEvent.RefreshRequested)
        }
    }
}
