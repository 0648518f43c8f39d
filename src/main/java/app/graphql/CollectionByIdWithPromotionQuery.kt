/*
 * Describes one GraphQL query that fetches an announcement card collection by id and region, with
 * optional paging. Apollo calls serializeVariables to write the four constructor values and sends
 * OPERATION_DOCUMENT under the name and id returned here. It then parses the reply into Data
 * through the adapter from adapter(). Data nests the collection, its total count and an
 * Announcements wrapper whose fragment fields are held as a
 * CollectionCardItemSegmentWithPromotion.
 */
package app.graphql

import app.collection.CollectionCardItemSegmentWithPromotion
import app.graphql.adapter.AnnouncementCardCollectionAdapter2
import app.graphql.adapter.CollectionByIdWithPromotionVariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException

/**
 * id and regionId match the required $id: Int! and $regionId: Int! in the document, while skip and
 * take are Optional so a caller can leave them absent; the document declares both as nullable Int.
 */
data class CollectionByIdWithPromotionQuery(
    val id: Int,
    val regionId: Int,
    val skip: Optional<Int?>,
    val take: Optional<Int?>
) : Query<CollectionByIdWithPromotionQuery.Data> {
    override fun rootField() = queryRootField

    override fun id() = "ab00fa68142085c6d5b8dfc8afaa885baa6d1f1da5f50f4b3e12788e30723542"

    override fun name() = "CollectionByIdWithPromotion"

    @Throws(IOException::class)
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        CollectionByIdWithPromotionVariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * obj() wraps AnnouncementCardCollectionAdapter2 so Data is read from a JSON object.
     */
    override fun adapter(): Adapter<Data> = AnnouncementCardCollectionAdapter2.obj()

    override fun document(): String = OPERATION_DOCUMENT

    /**
     * announcementCardCollectionById is nullable, so a reply without a collection still parses
     * into Data.
     */
    data class Data(
        val announcementCardCollectionById: AnnouncementCardCollectionById?
    ) : Query.Data

    data class AnnouncementCardCollectionById(
        val id: Int,
        val title: String,
        val announcementsTotalCount: Any,
        val announcements: Announcements?
    )

    /**
     * __typename is selected before the fragment spread, and the fragment's fields, including
     * pageInfo read through CollectionPageInfo, are held in
     * collectionCardItemSegmentWithPromotion.
     */
    data class Announcements(
        val __typename: String,
        val collectionCardItemSegmentWithPromotion: CollectionCardItemSegmentWithPromotion
    )

    companion object {
        /**
         * The minimal GraphQL document being sent to the server
         */
        val OPERATION_DOCUMENT: String
            get() = "query CollectionByIdWithPromotion(\$id: Int!, \$regionId: Int!, \$skip: Int, \$take: Int) { announcementCardCollectionById(id: \$id, regionId: \$regionId, skip: \$skip, take: \$take) { id title announcementsTotalCount announcements { __typename ...CollectionCardItemSegmentWithPromotion } } }  fragment CollectionPageInfo on EventCollections_CollectionSegmentInfo { hasNextPage hasPreviousPage }  fragment CollectionCardItemSegmentWithPromotion on AnnouncementCardCollectionItemCollectionSegment { items { id title cashback posterUrl price startDateTime venueTitle isLiked promotion { title } } pageInfo { __typename ...CollectionPageInfo } }"
    }
}
