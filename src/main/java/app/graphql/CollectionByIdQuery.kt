/*
 * Describes one GraphQL query that fetches an announcement card collection by id and region, with
 * optional skip and take for paging. The runtime reads name(), document() and id() to send the
 * operation. It calls serializeVariables to write the four constructor values, and parses the
 * reply with the adapter from adapter() into Data, which nests AnnouncementCardCollectionById and
 * then CollectionByIdAnnouncements. The query and result classes compare by value, so two queries
 * with the same id, regionId, skip and take are equal and hash alike.
 */
package app.graphql

import app.collection.CollectionCardItemSegment
import app.graphql.adapter.AnnouncementCardCollectionByIdAdapter
import app.graphql.adapter.SearchInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Collection by id query.
 */
class CollectionByIdQuery(
    val id: Int,
    val regionId: Int,
    val skip: Optional<Int?>,
    val take: Optional<Int?>
) : Query<CollectionByIdQuery.Data> {
    override fun rootField() = queryRootField

    override fun name(): String {
        return "CollectionById"
    }

    /**
     * Delegates variable writing to SearchInputAdapter, passing this whole query as the value so
     * it can read id, regionId, skip and take; nothing is written to the writer directly here.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        SearchInputAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * obj() wraps the field adapter so the runtime opens and closes the JSON object around it
     * while building a Data instance.
     */
    override fun adapter(): Adapter<Data> {
        return AnnouncementCardCollectionByIdAdapter.obj()
    }

    /**
     * Must stay in step with the fields AnnouncementCardCollectionByIdAdapter reads; a field
     * dropped from the text leaves the adapter expecting data the server never sends.
     */
    override fun document(): String {
        return CollectionByIdDocument.queryText()
    }

    /**
     * Compares all four constructor values; skip and take compare as Optional values, so
     * Optional.Absent and Optional.Present(null) make two queries unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CollectionByIdQuery) return false
        if (id != other.id) return false
        if (regionId != other.regionId) return false
        if (skip != other.skip) return false
        if (take != other.take) return false
        return true
    }

    /**
     * Folds the fields with the 31 multiplier in the same order equals checks them; Int.hashCode
     * is the value itself, so id 5 and regionId 3 give 31*5+3 = 158 before skip and take are mixed
     * in.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + regionId.hashCode()
        result = 31 * result + skip.hashCode()
        result = 31 * result + take.hashCode()
        return result
    }

    /**
     * Returns a fixed identifier string; it is not computed from document() at run time, so
     * editing the query text leaves this value unchanged.
     */
    override fun id(): String {
        return "89022a308000047226eb6753f152d2d8397e4e4183dab0dc5cf1f3804bc476cc"
    }

    override fun toString(): String {
        return "CollectionByIdQuery(id=$id, regionId=$regionId, skip=$skip, take=$take)"
    }

    /**
     * One collection in the response: its id, its title, a total count held as Any, and an
     * announcements segment that is null when the server returns none.
     */
    class AnnouncementCardCollectionById(
        val id: Int,
        val title: String,
        val announcementsTotalCount: Any,
        val announcements: CollectionByIdAnnouncements?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AnnouncementCardCollectionById) return false
            if (id != other.id) return false
            if (title != other.title) return false
            if (announcementsTotalCount != other.announcementsTotalCount) return false
            if (announcements != other.announcements) return false
            return true
        }

        /**
         * announcements may be null and then adds 0; the other three fields are non-null and are
         * hashed directly.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + announcementsTotalCount.hashCode()
            result = 31 * result + (announcements?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "AnnouncementCardCollectionById(id=$id, title=$title, announcementsTotalCount=$announcementsTotalCount, announcements=$announcements)"
        }
    }

    /**
     * Root of the parsed response; its single field is null when the server returns no collection
     * for the given id and region.
     */
    class Data(
        val announcementCardCollectionById: AnnouncementCardCollectionById?
    ) : Query.Data {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false
            if (announcementCardCollectionById != other.announcementCardCollectionById) return false
            return true
        }

        override fun hashCode(): Int {
            return announcementCardCollectionById?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Data(announcementCardCollectionById=$announcementCardCollectionById)"
        }
    }

    /**
     * Wraps the announcements object: __typename carries the concrete GraphQL type name, and the
     * fragment fields are read into a CollectionCardItemSegment.
     */
    class CollectionByIdAnnouncements(
        val __typename: String,
        val collectionCardItemSegment: CollectionCardItemSegment
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CollectionByIdAnnouncements) return false
            if (__typename != other.__typename) return false
            if (collectionCardItemSegment != other.collectionCardItemSegment) return false
            return true
        }

        override fun hashCode(): Int {
            var result = __typename.hashCode()
            result = 31 * result + collectionCardItemSegment.hashCode()
            return result
        }

        override fun toString(): String {
            return "Announcements(__typename=$__typename, collectionCardItemSegment=$collectionCardItemSegment)"
        }
    }

    /**
     * ${'$'} yields a literal dollar sign, because a bare $ would start a Kotlin string template.
     * The text holds the operation followed by the CollectionPageInfo and
     * CollectionCardItemSegment fragments it spreads, so the server receives every fragment
     * definition in one string.
     */
    companion object CollectionByIdDocument {
        fun queryText(): String {
            return "query CollectionById(${'$'}id: Int!, ${'$'}regionId: Int!, ${'$'}skip: Int, ${'$'}take: Int) { announcementCardCollectionById(id: ${'$'}id, regionId: ${'$'}regionId, skip: ${'$'}skip, take: ${'$'}take) { id title announcementsTotalCount announcements { __typename ...CollectionCardItemSegment } } }  fragment CollectionPageInfo on EventCollections_CollectionSegmentInfo { hasNextPage hasPreviousPage }  fragment CollectionCardItemSegment on AnnouncementCardCollectionItemCollectionSegment { items { id title cashback posterUrl price startDateTime venueTitle isLiked } pageInfo { __typename ...CollectionPageInfo } }"
        }
    }
}
