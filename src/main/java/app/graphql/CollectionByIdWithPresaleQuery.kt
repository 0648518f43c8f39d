/*
 * Describes the presale form of the collection-by-id query. It takes the same four variables and
 * selects the same root field, announcementCardCollectionById, but each item asks for a promotions
 * object in place of a cashback field. The runtime sends the text from document() or the fixed
 * string from id(), writes variables through RegionInputAdapter, and parses the reply with
 * AnnouncementCardCollectionAdapter. The result lands in CollectionByIdWithPresaleData, which
 * nests AnnouncementCardCollectionWithPresale and then CollectionByIdWithPresaleAnnouncements.
 * Queries and results compare by value over all their fields.
 */
package app.graphql

import app.collection.CollectionCardItemSegmentWithPresale
import app.graphql.adapter.AnnouncementCardCollectionAdapter
import app.graphql.adapter.RegionInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Collection by id query with presale promotions.
 */
class CollectionByIdWithPresaleQuery(
    val id: Int,
    val regionId: Int,
    val skip: Optional<Int?>,
    val take: Optional<Int?>
) : Query<CollectionByIdWithPresaleQuery.CollectionByIdWithPresaleData> {
    override fun rootField() = queryRootField

    /**
     * This name differs from CollectionByIdQuery's although both select the same root field; it
     * must match the operation name declared in queryText.
     */
    override fun name(): String {
        return "CollectionByIdWithPresale"
    }

    /**
     * Delegates to RegionInputAdapter with this whole query as the value; no variable is written
     * to the writer directly here.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        RegionInputAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * obj() wraps the field adapter so the JSON object is opened and closed around it while
     * CollectionByIdWithPresaleData is built.
     */
    override fun adapter(): Adapter<CollectionByIdWithPresaleData> {
        return AnnouncementCardCollectionAdapter.obj()
    }

    override fun document(): String {
        return CollectionByIdWithPresaleDocument.queryText()
    }

    /**
     * Compares all four constructor values; as Optional values, an absent skip or take and a
     * present null one make the queries unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CollectionByIdWithPresaleQuery) return false
        if (id != other.id) return false
        if (regionId != other.regionId) return false
        if (skip != other.skip) return false
        if (take != other.take) return false
        return true
    }

    /**
     * Same fold as equals order with the 31 multiplier; for id 2 and regionId 7 the first two
     * steps give 31*2+7 = 69 before skip and take are added.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + regionId.hashCode()
        result = 31 * result + skip.hashCode()
        result = 31 * result + take.hashCode()
        return result
    }

    /**
     * Returns a fixed identifier string that is not recomputed from document(), so changing the
     * query text does not change it.
     */
    override fun id(): String {
        return "1ba9807fc5ce6292aebb0bc9a37f026ddc7810400a4ab844a35c8f95adc8b0cb"
    }

    override fun toString(): String {
        return "CollectionByIdWithPresaleQuery(id=$id, regionId=$regionId, skip=$skip, take=$take)"
    }

    /**
     * One collection in the response, shaped like the non-presale result except that announcements
     * carries the presale item segment.
     */
    class AnnouncementCardCollectionWithPresale(
        val id: Int,
        val title: String,
        val announcementsTotalCount: Any,
        val announcements: CollectionByIdWithPresaleAnnouncements?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AnnouncementCardCollectionWithPresale) return false
            if (id != other.id) return false
            if (title != other.title) return false
            if (announcementsTotalCount != other.announcementsTotalCount) return false
            if (announcements != other.announcements) return false
            return true
        }

        /**
         * A null announcements adds 0; id, title and announcementsTotalCount are non-null and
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
     * Response root; the field keeps the server's name announcementCardCollectionById although its
     * type is AnnouncementCardCollectionWithPresale, and it is null when nothing matches.
     */
    class CollectionByIdWithPresaleData(
        val announcementCardCollectionById: AnnouncementCardCollectionWithPresale?
    ) : Query.Data {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CollectionByIdWithPresaleData) return false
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
     * Wraps the announcements object: __typename carries the GraphQL type name, and the fragment
     * fields, promotions included, are read into CollectionCardItemSegmentWithPresale.
     */
    class CollectionByIdWithPresaleAnnouncements(
        val __typename: String,
        val collectionCardItemSegmentWithPresale: CollectionCardItemSegmentWithPresale
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CollectionByIdWithPresaleAnnouncements) return false
            if (__typename != other.__typename) return false
            if (collectionCardItemSegmentWithPresale != other.collectionCardItemSegmentWithPresale) return false
            return true
        }

        override fun hashCode(): Int {
            var result = __typename.hashCode()
            result = 31 * result + collectionCardItemSegmentWithPresale.hashCode()
            return result
        }

        override fun toString(): String {
            return "Announcements(__typename=$__typename, collectionCardItemSegmentWithPresale=$collectionCardItemSegmentWithPresale)"
        }
    }

    /**
     * Appends three fragments after the operation: Promotions, which
     * CollectionCardItemSegmentWithPresale spreads under each item's promotions,
     * CollectionPageInfo for pageInfo, and the segment fragment itself. ${'$'} produces a literal
     * dollar sign instead of a Kotlin template.
     */
    companion object CollectionByIdWithPresaleDocument {
        fun queryText(): String {
            return "query CollectionByIdWithPresale(${'$'}id: Int!, ${'$'}regionId: Int!, ${'$'}skip: Int, ${'$'}take: Int) { announcementCardCollectionById(id: ${'$'}id, regionId: ${'$'}regionId, skip: ${'$'}skip, take: ${'$'}take) { id title announcementsTotalCount announcements { __typename ...CollectionCardItemSegmentWithPresale } } }  fragment Promotions on AnnouncementPromotions { cashbackValue presalePromotion { title } primaryPromotion { title } }  fragment CollectionPageInfo on EventCollections_CollectionSegmentInfo { hasNextPage hasPreviousPage }  fragment CollectionCardItemSegmentWithPresale on AnnouncementCardCollectionItemCollectionSegment { items { id title posterUrl price startDateTime venueTitle isLiked promotions { __typename ...Promotions } } pageInfo { __typename ...CollectionPageInfo } }"
        }
    }
}
