package app.graphql

import A3.g_2
import app.collection.Order
import app.graphql.adapter.AggregateOrderListAdapter
import app.graphql.adapter.OrdersQueryVariablesAdapter
import java.io.IOException
import w3.A_2
import w3.b_2
import w3.d_2
import w3.k_2
import w3.w_2

/**
 * isArchived is passed straight through as the required Boolean argument of AggregateOrderList.
 */
data class OrdersQuery(val isArchived: Boolean) : A_2<OrdersQuery.Data> {
    override fun a(): String = "Orders"

    @Throws(IOException::class)
    override fun b(writer: g_2, customScalarAdapters: k_2) =
            OrdersQueryVariablesAdapter.serialize(writer, customScalarAdapters, this)

    override fun d(): String = queryText

    override fun id(): String =
            "300e08530e9da5de04279db41b7fcac721ee8018226f53cdc0f61661fa997757"

    override fun c(): b_2<Data> = d_2.d(AggregateOrderListAdapter)

    /**
     * Non-null and nested: each element of the outer list is itself a list of AggregateOrderList
     * items. AggregateOrderList names both the response field and the item class.
     */
    data class Data(
        val AggregateOrderList: List<List<AggregateOrderList>>
    ) : w_2.a_2
    companion object Document {
        val queryText: String
            get() = """query Orders(${'$'}isArchived: Boolean!) { AggregateOrderList(isArchived: ${'$'}isArchived) { __typename ...Order } }  fragment Order on AggregateOrder { id number sum cashbackAmount refundState ticketCount downloadAll tickets { id placeSeat placeRow sectionName locationName number price eTicketUrl } event { state { isCanceled isMoved } liveId isArchived startDateTime announcement { liveId alias title imageUrl linkToAnnouncement } venue { liveId title address image_url hintsOnMap { yandexMaps { howToGetThereLink whereToParkingLink whereToEatLink } googleMaps { howToGetThereLink whereToParkingLink whereToEatLink } twoGisMaps { howToGetThereLink whereToParkingLink whereToEatLink } } } } }"""
    }
    data class AggregateOrderList(
        val __typename: String,
        val order: Order
    )
}
