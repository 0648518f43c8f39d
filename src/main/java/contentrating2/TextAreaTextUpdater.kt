/*
 * Writes a state's impression into the textarea. A null impression leaves the current text
 * untouched.
 */
package contentrating2

import ru.telvolin.design.Textarea

internal class TextAreaTextUpdater(
    private val textarea: Textarea
) : suspend (ContentRating2Render.ContentRatingState) -> Unit {
    override suspend operator fun invoke(p1: ContentRating2Render.ContentRatingState) {
        p1.impression?.let { textarea.text = it }
    }
}
