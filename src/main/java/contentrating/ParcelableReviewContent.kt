/*
 * Holds a DlcReview's id, title and subtitle in Parcelable form so it can be written into Android
 * bundles. The id is stored as its raw string and wrapped back into a ReviewContentId on every
 * read.
 */
package contentrating

import android.os.Parcelable
import app.content.ReviewContent
import app.domain.event.ReviewContentId
import kotlinx.parcelize.Parcelize

@Parcelize
class ParcelableReviewContent(
    private val reviewContentId: String,
    override val title: String,
    override val subtitle: String?
) : ReviewContent.DlcReview, Parcelable {

    /**
     * Copies any DlcReview by unwrapping its id to the plain string value.
     */
    constructor(other: ReviewContent.DlcReview) : this(
        reviewContentId = other.id.value,
        title = other.title,
        subtitle = other.subtitle
    )

    override val id: ReviewContentId
        get() = ReviewContentId(reviewContentId)
}

/** The name the rating sheet keeps its audio guide under. */
typealias DlcContentDto = ParcelableReviewContent
