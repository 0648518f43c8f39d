/*
 * Defines a GraphQL query with no variables that loads rating content (a tnps entry, an event and
 * a dlc entry, each with announcement details) along with an app-store rating flag. The companion
 * holds the query text, and RatingAdapter turns the response into the nested Data classes. Because
 * the query takes no arguments, every instance is treated as equal.
 */
package app.graphql

import app.graphql.adapter.RatingAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class ReviewContentQuery : Query<ReviewContentQuery.Data> {
    override fun rootField() = queryRootField

    override fun name(): String = "ReviewContent"

    override fun id(): String = "91eb1ee1a0d615f128ae5e606fee0bd12598a23b6b4f4a80b0eb7e3b5129c761"

    override fun document(): String = Companion.document()

    /**
     * Writes nothing because the document declares no variables.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    override fun adapter(): Adapter<Data> = RatingAdapter.obj()

    /**
     * Only the runtime class is compared, so any two ReviewContentQuery objects are equal.
     * hashCode returns one class-derived value to stay consistent with this.
     */
    override fun equals(other: Any?): Boolean = other != null && other.javaClass == ReviewContentQuery::class.java

    override fun hashCode(): Int = ReviewContentQuery::class.hashCode()

    companion object {
        fun document(): String = "query ReviewContent { RatingContent { id tnps { tnps_id event_id event { announcement { title } } } event { announcement { title imageUrl } } dlc { announcement { title imageUrl } } } RatingAppStore { need_show } }"
    }

    data class Data(
        val ratingContent: RatingContent?,
        val ratingAppStore: RatingAppStore?
    ) : Query.Data

    data class RatingContent(
        val id: Any,
        val tnps: Tnps?,
        val event: Event1?,
        val dlc: Dlc?
    )

    /**
     * The document asks for tnps_id and event_id, while these properties use camelCase names.
     */
    data class Tnps(
        val tnpsId: String,
        val eventId: Any,
        val event: Event?
    )

    data class Event(
        val announcement: Announcement?
    )

    data class Announcement(
        val title: String
    )

    /**
     * Kept separate from Event because this selection also asks for imageUrl. Announcement1 and
     * Announcement2 have the same shape but are distinct types, so they never compare equal.
     */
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
        val needShow: Boolean
    )
}
