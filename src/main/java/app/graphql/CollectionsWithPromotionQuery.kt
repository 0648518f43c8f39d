/*
 * Defines a GraphQL query for a region's announcement card collections, each with its
 * announcements, their promotion titles and paging flags. A caller builds it from a region id and
 * optional skip and take. The client writes those as variables through serializeVariables and
 * reads the response through adapter() into the nested Data classes.
 */
package app.graphql

import app.graphql.adapter.AnnouncementCardCollectionsDataAdapter
import app.graphql.adapter.RegionPageInputAdapter2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException

data class CollectionsWithPromotionQuery(
    val regionId: Int,
    val skip: Optional<Int?>,
    val take: Optional<Int?>,
) : Query<CollectionsWithPromotionQuery.Data> {

    override fun rootField() = queryRootField

    override fun document(): String = Document.document()

    override fun id(): String = ID

    /**
     * Must equal the operation name inside the document string.
     */
    override fun name(): String = "CollectionsWithPromotion"

    @Throws(IOException::class)
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Writing the variables is handed to RegionPageInputAdapter2, which receives the whole
        // query instance.
        RegionPageInputAdapter2.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> =
        AnnouncementCardCollectionsDataAdapter.obj()

    data class Data(
        val announcementCardCollections: AnnouncementCardCollections?,
    ) : Query.Data

    /**
     * pageInfo is non-null, so readers can use it directly, while items and each entry in it must
     * be checked for null.
     */
    data class AnnouncementCardCollections(
        val items: List<Item?>?,
        val pageInfo: PageInfo,
    )

    data class PageInfo(
        val hasNextPage: Boolean,
        val hasPreviousPage: Boolean,
    )

    /**
     * announcementsTotalCount is typed Any, so callers must cast it; id here is Int, while
     * AnnouncementCard.id is Any.
     */
    data class Item(
        val id: Int,
        val title: String,
        val announcements: Announcements?,
        val announcementsTotalCount: Any,
    )

    data class Announcements(
        val items: List<AnnouncementCard?>?,
    )

    /**
     * Named AnnouncementCard so it does not clash with the collection-level Item. Every field except id and
     * isLiked may be null.
     */
    data class AnnouncementCard(
        val id: Any,
        val title: String?,
        val posterUrl: String?,
        val startDateTime: Any?,
        val venueTitle: String?,
        val price: Double?,
        val cashback: Double?,
        val isLiked: Boolean,
        val promotion: Promotion?,
    )

    data class Promotion(
        val title: String,
    )

    companion object Document {
        /**
         * Selects two nested item lists: collection Item and, under announcements, AnnouncementCard. Field
         * names must match those classes.
         */
        fun document(): String = "query CollectionsWithPromotion(\$regionId: Int!, \$skip: Int, \$take: Int) { announcementCardCollections(regionId: \$regionId, skip: \$skip, take: \$take) { items { id title announcements { items { id title posterUrl startDateTime venueTitle price cashback isLiked promotion { title } } } announcementsTotalCount } pageInfo { hasNextPage hasPreviousPage } } }"

        const val ID: String = "15bfc25135e831596f31c963acf3794aa0fa909dae271ca87c6065a637e51406"
    }
}
