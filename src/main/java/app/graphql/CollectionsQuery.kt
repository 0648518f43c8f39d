/*
 * Defines a GraphQL query that fetches one region's announcement card collections, page by page.
 * Callers build it with a region id and optional skip and take values. RegionPageInputAdapter
 * writes those variables, the companion supplies the query text, and CardCollectionsAdapter reads
 * the response into the nested Data classes. Equality and hashing cover all three constructor
 * values, so two queries built with the same arguments compare equal.
 */
package app.graphql

import app.graphql.adapter.CardCollectionsAdapter
import app.graphql.adapter.RegionPageInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class CollectionsQuery(val regionId: Int, val skip: Optional<Int?>, val take: Optional<Int?>) : Query<CollectionsQuery.Data> {
    override fun rootField() = queryRootField

    override fun name(): String = "Collections"

    override fun id(): String = "58f5e5df65e9580c206b3d680deda804a0664fef611ee656a289338420ddb537"

    override fun document(): String = CollectionsQueryCompanion.document()

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // All variable writing is handed to RegionPageInputAdapter, which receives the whole query
        // object rather than the separate values.
        RegionPageInputAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = CardCollectionsAdapter.obj()

    override fun toString(): String {
        return "CollectionsQuery(regionId=$regionId, skip=$skip, take=$take)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CollectionsQuery) return false

        if (regionId != other.regionId) return false
        // Optional.Absent and Optional.Present(null) are different values, so two queries that
        // differ only in that way are not equal.
        if (skip != other.skip) return false
        if (take != other.take) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier scheme. For regionId 5 and hash codes h1 and h2, the result
        // is (31*5 + h1)*31 + h2, and Int overflow wraps without error.
        var result = regionId
        result = 31 * result + skip.hashCode()
        result = 31 * result + take.hashCode()
        return result
    }

    companion object CollectionsQueryCompanion {
        /**
         * The dollar signs are escaped so Kotlin keeps them as GraphQL variable markers instead of
         * reading them as string templates. regionId is required (Int!), while skip and take may
         * be null.
         */
        fun document(): String = "query Collections(\$regionId: Int!, \$skip: Int, \$take: Int) { " +
                "announcementCardCollections(regionId: \$regionId, skip: \$skip, take: \$take) { " +
                "items { id title " +
                "announcements { " +
                "items { id title posterUrl startDateTime venueTitle price cashback isLiked } } " +
                "announcementsTotalCount } " +
                "pageInfo { hasNextPage hasPreviousPage } } }"
    }

    data class Data(val announcementCardCollections: AnnouncementCardCollections?): Query.Data
    /**
     * The list and each entry in it may be null, but pageInfo is non-null and carries both paging
     * flags from the document.
     */
    data class AnnouncementCardCollections(val items: List<Item?>?, val pageInfo: PageInfo)
    data class PageInfo(val hasNextPage: Boolean, val hasPreviousPage: Boolean)
    data class Item(val id: Int,
                    val title: String,
                    val announcements: Announcements?,
                    val announcementsTotalCount: Any)
    data class Announcements(val items: List<ItemDetails?>?)
    /**
     * id and startDateTime are typed Any, so callers must cast them. Besides id, only isLiked is
     * non-nullable.
     */
    data class ItemDetails(val id: Any,
                     val title: String?,
                     val posterUrl: String?,
                     val startDateTime: Any?,
                     val venueTitle: String?,
                     val price: Double?,
                     val cashback: Double?,
                     val isLiked: Boolean)
}
