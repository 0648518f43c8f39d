/*
 * Plain holder implementing ReviewContent.DlcReview from an id, a title and an optional subtitle.
 */
package contentrating2

import app.content.ReviewContent
import app.domain.event.ReviewContentId

class ContentRefDto(
    override val id: ReviewContentId,
    override val title: String,
    override val subtitle: String?
): ReviewContent.DlcReview
