package app.graphql

import A3.g_2
import app.graphql.adapter.RatingAdapter
import w3.A_2
import w3.b_2
import w3.d_2
import w3.k_2
import w3.w_2

class ReviewContentQuery : A_2<ReviewContentQuery.Data> {
    override fun a(): String = "ReviewContent"

    override fun id(): String = "91eb1ee1a0d615f128ae5e606fee0bd12598a23b6b4f4a80b0eb7e3b5129c761"

    override fun d(): String = Companion.document()

    /**
     * The document declares no variables, so nothing is written here.
     */
    override fun b(writer: g_2, customScalarAdapters: k_2) {
    }

    override fun c(): b_2<Data> = d_2.d(RatingAdapter, false, 1, null)

    /**
     * Instances carry no state, so any two compare equal, and the class-based hashCode stays
     * consistent with that.
     */
    override fun equals(other: Any?): Boolean = other != null && other.javaClass == ReviewContentQuery::class.java

    override fun hashCode(): Int = ReviewContentQuery::class.hashCode()

    companion object {
        // Tnps.event selects only title, while RatingContent.event and dlc also select imageUrl,
        // hence the separate Event, Event1 and Announcement classes.
        fun document(): String = "query ReviewContent { RatingContent { id tnps { tnps_id event_id event { announcement { title } } } event { announcement { title imageUrl } } dlc { announcement { title imageUrl } } } RatingAppStore { need_show } }"
    }

    data class Data(
        val RatingContent: RatingContent?,
        val RatingAppStore: RatingAppStore?
    ) : w_2.a_2

    data class RatingContent(
        val id: Any,
        val tnps: Tnps?,
        val event: Event1?,
        val dlc: Dlc?
    )

    data class Tnps(
        val tnps_id: String,
        val event_id: Any,
        val event: Event?
    )

    data class Event(
        val announcement: Announcement?
    )

    data class Announcement(
        val title: String
    )

    data class Event1(
        val announcement: Announcement1?
    )

    data class Announcement1(
        val title: String,
        val imageUrl: String?
    )

    data class Dlc(
        val announcement: Announcement2?
    )

    data class Announcement2(
        val title: String,
        val imageUrl: String?
    )

    data class RatingAppStore(
        val need_show: Boolean
    )
}
