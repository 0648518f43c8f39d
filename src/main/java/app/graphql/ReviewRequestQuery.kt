/*
 * Describes a GraphQL query with no variables that fetches one review request: its id, title,
 * image URL, announcement category and event start time. serializeVariables writes nothing, and
 * document() returns the companion's query text. adapter() reads the reply into Data, which holds
 * a ReviewRequest that in turn holds a ReviewAnnouncement. Since the query has no state, every
 * instance equals every other and all of them share one hash code.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import app.graphql.adapter.ReviewRequestAdapter

class ReviewRequestQuery : Query<ReviewRequestQuery.Data> {
    override fun rootField() = queryRootField

    override fun name(): String {
        return "ReviewRequest"
    }

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // This query has no variables.
    }

    override fun adapter(): Adapter<Data> {
        return ReviewRequestAdapter.obj()
    }

    override fun document(): String {
        return query
    }

    override fun equals(other: Any?): Boolean {
        // Checks the exact runtime class, so any other instance of this class is equal, while a
        // null or an object of a different class is not.
        return other != null && other.javaClass == ReviewRequestQuery::class.java
    }

    override fun hashCode(): Int {
        // Hashes the class object rather than the instance, so every query gives the same value,
        // as equals requires.
        return ReviewRequestQuery::class.hashCode()
    }

    override fun id(): String {
        // Returns a fixed identifier that does not depend on any instance state.
        return "9098654217be54f60d3c6cf32d6641e692eb37863bf4d5440f69ffa7ac94c658"
    }

    companion object {
        /**
         * The response key is categoryId, which differs from the Kotlin property categoryId.
         * Anything reading the response must use the key as written here.
         */
        val query: String
            get() = "query ReviewRequest { ReviewRequest { id title imageUrl announcement { category_id } eventStartDateTime } }"
    }

    class ReviewAnnouncement(
        val categoryId: Int?
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ReviewAnnouncement) return false
            if (categoryId != other.categoryId) return false
            return true
        }

        override fun hashCode(): Int {
            return categoryId?.hashCode() ?: 0
        }

        override fun toString(): String {
            // The label uses category_id, the key as spelled in the query text, rather than the
            // property name.
            return "Announcement(category_id=" + categoryId + ")"
        }
    }

    class Data(
        val data: ReviewRequest?
    ) : Query.Data {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false
            if (data != other.data) return false
            return true
        }

        override fun hashCode(): Int {
            return data?.hashCode() ?: 0
        }

        override fun toString(): String {
            // The label names the field ReviewRequest, after the root field of the query, although
            // the property is called data.
            return "Data(ReviewRequest=" + data + ")"
        }
    }

    /**
     * Every field is nullable, and id and imageUrl are typed Any?, so equality depends on the
     * objects the adapter stores there.
     */
    class ReviewRequest(
        val id: Any?,
        val title: String?,
        val imageUrl: Any?,
        val announcement: ReviewAnnouncement?,
        val eventStartDateTime: String?
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ReviewRequest) return false
            if (id != other.id) return false
            if (title != other.title) return false
            if (imageUrl != other.imageUrl) return false
            if (announcement != other.announcement) return false
            if (eventStartDateTime != other.eventStartDateTime) return false
            return true
        }

        override fun hashCode(): Int {
            // Each null field adds 0, so a ReviewRequest with every field null hashes to 0.
            var result = id?.hashCode() ?: 0
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + (imageUrl?.hashCode() ?: 0)
            result = 31 * result + (announcement?.hashCode() ?: 0)
            result = 31 * result + (eventStartDateTime?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ReviewRequest(id=" + id + ", title=" + title + ", imageUrl=" + imageUrl + ", announcement=" + announcement + ", eventStartDateTime=" + eventStartDateTime + ")"
        }
    }
}
