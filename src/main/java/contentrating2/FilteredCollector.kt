package contentrating2

import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.design.Textarea

internal class FilteredCollector(
    private val downstream: FlowCollector<ContentRating2Render.ContentRatingState>,
    private val textarea: Textarea
) : FlowCollector<ContentRating2Render.ContentRatingState> {
    // Passes on only states whose impression differs from the text already shown
    override suspend fun emit(value: ContentRating2Render.ContentRatingState) {
        // A state built from the user's own typing already matches the textarea, so it is not
        // written back.
        if (value.impression != textarea.text) {
            downstream.emit(value)
        }
    }
}
