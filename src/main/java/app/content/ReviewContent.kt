package app.content

import app.domain.event.EventCategory
import app.domain.event.ReviewContentId
import java.time.ZonedDateTime

/** Content the user is asked to rate: an event, an audio guide, the app (TNPS). */
sealed interface ReviewContent {
    val id: ReviewContentId

    /** An event the user attended, asked about from the feed. */
    interface Review : ReviewContent {
        val liveId: String?
        val category: EventCategory
        val imageUrl: String?
        val title: String
        val dateTime: ZonedDateTime?

        /** The reviewed announcement's id, under the name the review form sends it by. */
        val position: String? get() = liveId

        /** The same id as the feed's review sheet reports it back when closed. */
        val text: String get() = liveId.orEmpty()
    }

    interface DlcReview : ReviewContent {
        val title: String
        val subtitle: String?

        /** The announcement's image, which the repository hands on as [subtitle]. */
        val imageUrl: String? get() = subtitle
    }

    interface EventReview : ReviewContent {
        val title: String
        val subtitle: String?

        /** The announcement's image, which the repository hands on as [subtitle]. */
        val imageUrl: String? get() = subtitle
    }

    /**
     * A TNPS poll. The feed's review check stores it as shown and shows nothing (its `when` over the
     * kinds names it only as [Unavailable]; the rating repositories test for it first).
     */
    interface Tnps : Unavailable

    /** A TNPS poll under the name its GraphQL model uses. */
    interface Item : Tnps

    /** Content that can no longer be rated. */
    interface Unavailable : ReviewContent

    interface Unknown : ReviewContent
}
