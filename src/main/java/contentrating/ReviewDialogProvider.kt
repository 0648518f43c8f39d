/*
 * Turns a ReviewContent into the rating dialog, using the fixed screen key "d_content_rating" and
 * choosing the fragment builder by content type.
 */
package contentrating

import androidx.fragment.app.DialogFragment as m_2
import androidx.fragment.app.FragmentFactory as x_2
import app.content.ReviewContent
import navigation.DialogScreen

class ReviewDialogProvider(
    private val reviewContent: ReviewContent
) : DialogScreen {

    override val screenKey: String = "d_content_rating"

    /**
     * DLC and event reviews each get their own builder, and any other ReviewContent subtype throws
     * IllegalStateException through error().
     */
    override fun createDialog(factory: x_2): m_2 = when (reviewContent) {
        is ReviewContent.DlcReview -> ReviewDialogFragment.createReviewDialog(reviewContent)
        is ReviewContent.EventReview -> ReviewDialogFragment.createEventReviewDialog(reviewContent)
        else -> error("Cannot show review dialog for $reviewContent")
    }
}
