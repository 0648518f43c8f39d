package contentrating

import android.os.Parcelable
import app.content.ReviewContent
import app.domain.event.ReviewContentId
import kotlinx.parcelize.Parcelize

/** An event to rate, as the rating sheet keeps it in its arguments. */
@Parcelize
class EventContentDto(
    private val reviewContentId: String,
    override val title: String,
    override val subtitle: String?
) : ReviewContent.EventReview, Parcelable {

    constructor(other: ReviewContent.EventReview) : this(other.id.value, other.title, other.subtitle)

    override val id: ReviewContentId
        get() = ReviewContentId(reviewContentId)
}
