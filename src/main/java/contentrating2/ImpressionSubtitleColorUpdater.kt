/*
 * Recolors a TextView for each state: the FlowOf error color when isImpressionsRatingError is set,
 * otherwise the default color, resolved through the view's context.
 */
package contentrating2

import android.widget.TextView

class ImpressionSubtitleColorUpdater(
    private val view: TextView
) : suspend (ContentRating2Render.ContentRatingState) -> Unit {
    override suspend operator fun invoke(p1: ContentRating2Render.ContentRatingState) {
        view.setTextColor(view.context.getColor(if (p1.isImpressionsRatingError) FlowOf.errorTextColor else FlowOf.defaultTextColor))
    }
}
