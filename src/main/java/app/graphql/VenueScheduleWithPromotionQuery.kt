/*
 * Describes the VenueScheduleWithPromotion GraphQL query for Apollo, which fetches one page of a
 * venue's schedule for a region. The constructor properties are the query variables, and
 * serializeVariables writes them out through VenueFilterInputAdapter2. adapter() reads the
 * response through VenueScheduleAdapter3 into Data, VenueSchedule, Item and Promotion. from and to
 * are typed Any and are declared in the document as DateTime.
 */
package app.graphql

import app.graphql.adapter.VenueFilterInputAdapter2
import app.graphql.adapter.VenueScheduleAdapter3
import app.announcement.model.SaleStatus
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class VenueScheduleWithPromotionQuery(
    val venueAlias: String,
    val venueKindAlias: String,
    val regionId: Int,
    val from: Optional<Any?>,
    val to: Optional<Any?>,
    val skip: Optional<Int?>,
    val take: Optional<Int?>,
) : Query<VenueScheduleWithPromotionQuery.Data> {
    override fun rootField() = queryRootField

    override fun name(): String =
        "VenueScheduleWithPromotion"

    override fun document(): String =
        queryDocument

    override fun id(): String =
        "d950e84cfbaf8ece3633e659a22c06b70e08a4098d9560e89b257d6d9f61489a"

    /**
     * Hands over the whole query, so the adapter reads each variable from these properties.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        VenueFilterInputAdapter2.toJson(writer, customScalarAdapters, this)
    }

    /**
     * obj() wraps VenueScheduleAdapter3 so the top-level JSON object is read into Data.
     */
    override fun adapter(): Adapter<Data> =
        VenueScheduleAdapter3.obj()

    data class Data(
        val venueSchedule: VenueSchedule?,
    ) : Query.Data

    data class VenueSchedule(
        val items: List<Item?>?,
        val pageInfo: PageInfo,
    )

    data class PageInfo(
        val hasNextPage: Boolean,
    )

    /**
     * cashback, linkToPay and promotion are nullable, so callers must handle items without them.
     * saleStatus is read into the app's SaleStatus type.
     */
    data class Item(
        val id: Any,
        val title: String,
        val startDateTime: String,
        val price: Double,
        val cashback: Int?,
        val linkToPay: String?,
        val saleStatus: SaleStatus,
        val promotion: Promotion?,
    )

    /**
     * Carries only title, the one field selected under promotion in queryDocument.
     */
    data class Promotion(
        val title: String,
    )

    companion object {
        /**
         * venueAlias, venueKindAlias and regionId are required (!). from, to, skip and take are
         * optional, which matches their Optional wrappers.
         */
        val queryDocument: String
            get() =
                "query VenueScheduleWithPromotion(${'$'}venueAlias: String!, ${'$'}venueKindAlias: String!, ${'$'}regionId: Int!, ${'$'}from: DateTime, ${'$'}to: DateTime, ${'$'}skip: Int, ${'$'}take: Int) { venueSchedule(venueAlias: ${'$'}venueAlias, venueKindAlias: ${'$'}venueKindAlias, regionId: ${'$'}regionId, from: ${'$'}from, to: ${'$'}to, skip: ${'$'}skip, take: ${'$'}take) { items { id title startDateTime price cashback linkToPay saleStatus promotion { title } } pageInfo { hasNextPage } } }"
    }
}
