package app.graphql

import adapter.VenueFilterInputAdapter
import adapter.VenueScheduleAdapter
import app.announcement.model.SaleStatus
import w3.d

data class VenueScheduleWithPromotionQuery(
    val venueAlias: String,
    val venueKindAlias: String,
    val regionId: Int,
    val from: w3.y_2<Any>,
    val to: w3.y_2<Any>,
    val skip: w3.y_2<Int>,
    val take: w3.y_2<Int>,
) : w3.A_2<VenueScheduleWithPromotionQuery.Data> {
    /**
     * Must equal the operation name written in queryDocument.
     */
    override fun a(): String =
        "VenueScheduleWithPromotion"

    override fun d(): String =
        queryDocument

    /**
     * A 64-hex-digit id tied to queryDocument, so change the two together.
     */
    override fun id(): String =
        "d950e84cfbaf8ece3633e659a22c06b70e08a4098d9560e89b257d6d9f61489a"

    override fun b(writer: A3.g_2, customScalarAdapters: w3.k_2) {
        VenueFilterInputAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun c(): w3.b_2<Data> =
        VenueScheduleAdapter.d()

    /**
     * venueSchedule and its items may be null, but pageInfo is always present when venueSchedule
     * is.
     */
    data class Data(
        val venueSchedule: VenueSchedule?,
    ) : w3.w_2.a_2

    data class VenueSchedule(
        val items: List<Item>?,
        val pageInfo: PageInfo,
    )

    data class PageInfo(
        val hasNextPage: Boolean,
    )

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

    data class Promotion(
        val title: String,
    )

    companion object {
        /**
         * venueAlias, venueKindAlias and regionId are required (!). from, to, skip and take are
         * optional, which matches their w3.y_2 wrappers.
         */
        val queryDocument: String
            get() =
                "query VenueScheduleWithPromotion(${'$'}venueAlias: String!, ${'$'}venueKindAlias: String!, ${'$'}regionId: Int!, ${'$'}from: DateTime, ${'$'}to: DateTime, ${'$'}skip: Int, ${'$'}take: Int) { venueSchedule(venueAlias: ${'$'}venueAlias, venueKindAlias: ${'$'}venueKindAlias, regionId: ${'$'}regionId, from: ${'$'}from, to: ${'$'}to, skip: ${'$'}skip, take: ${'$'}take) { items { id title startDateTime price cashback linkToPay saleStatus promotion { title } } pageInfo { hasNextPage } } }"
    }
}
