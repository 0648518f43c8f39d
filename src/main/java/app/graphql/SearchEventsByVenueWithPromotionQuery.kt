/*
 * Describes a paged GraphQL search for announcements at one venue within a region, optionally
 * limited to a date range, for Apollo. EventFilterInputAdapter turns the constructor values into
 * the query's variables, and the companion document supplies the query text.
 * SearchAnnouncementsAdapter, wrapped by obj(), turns the reply into Data. Each result item
 * carries display fields plus an optional cashback amount and promotion title.
 */
package app.graphql

import app.graphql.adapter.EventFilterInputAdapter
import app.graphql.adapter.SearchAnnouncementsAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException

/**
 * The document declares venueId as Long! and regionId as Int!, so both must always be set. The
 * four Optional values can stay Absent, and skip and take select which slice of results comes
 * back.
 */
data class SearchEventsByVenueWithPromotionQuery(
    val venueId: Any,
    val regionId: Int,
    val startDate: Optional<Any?>,
    val endDate: Optional<Any?>,
    val skip: Optional<Int?>,
    val take: Optional<Int?>,
) : Query<SearchEventsByVenueWithPromotionQuery.Data> {

    override fun rootField() = queryRootField

    override fun document() = document

    override fun id() = "77f7740767b628b5192c514a1196d69bdc4a729fca3aee400e7d7af062a518d6"

    override fun name() = "SearchEventsByVenueWithPromotion"

    @Throws(IOException::class)
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) =
        EventFilterInputAdapter.toJson(writer, customScalarAdapters, this)

    override fun adapter(): Adapter<Data> = SearchAnnouncementsAdapter.obj()

    data class Data(
        val searchAnnouncementsByVenue: SearchAnnouncementsByVenue?,
    ) : Query.Data

    /**
     * Both the list and each entry in it may be null, so readers must handle null items; pageInfo
     * is non-null whenever this object is present.
     */
    data class SearchAnnouncementsByVenue(
        val pageInfo: PageInfo,
        val items: List<Item?>?,
    )

    data class PageInfo(
        val hasNextPage: Boolean,
    )

    data class Item(
        val id: Any,
        val title: String,
        val category: String,
        val imageUri: String,
        val minPrice: Int,
        val venueTitle: String,
        val eventClosestDateTime: Any,
        val isLiked: Boolean,
        val maxCashback: Int?,
        val promotion: Promotion?,
    )

    data class Promotion(
        val title: String,
    )

    companion object {
        val document: String
            get() = """
query SearchEventsByVenueWithPromotion(${'$'}venueId: Long!, ${'$'}regionId: Int!, ${'$'}startDate: DateTime, ${'$'}endDate: DateTime, ${'$'}skip: Int, ${'$'}take: Int) { searchAnnouncementsByVenue(venueId: ${'$'}venueId, regionId: ${'$'}regionId, take: ${'$'}take, skip: ${'$'}skip, startDate: ${'$'}startDate, endDate: ${'$'}endDate) { pageInfo { hasNextPage } items { id title category imageUri minPrice venueTitle eventClosestDateTime isLiked maxCashback promotion { title } } } }
""".trimIndent()
    }
}
