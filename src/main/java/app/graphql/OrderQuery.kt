package app.graphql

import A3.g_2
import app.collection.Order
import app.graphql.adapter.AggregateOrderAdapter
import app.graphql.adapter.OrderQueryVariablesAdapter
import java.io.IOException
import w3.A_2
import w3.b_2
import w3.d_2
import w3.k_2
import w3.w_2

/**
 * orderId is declared Uuid! with a capital U, unlike the uuid! used by the mutations.
 */
data class OrderQuery(val orderId: Any) : A_2<OrderQuery.Data> {
    override fun a(): String = "Order"

    @Throws(IOException::class)
    override fun b(writer: g_2, customScalarAdapters: k_2) =
            OrderQueryVariablesAdapter.serialize(writer, customScalarAdapters, this)

    override fun d(): String = queryText

    override fun id(): String =
            "cb31757ad5f55c4bd61abbb15a6f1673051b88e67e0d28b354e9c53c0aa5ecff"

    override fun c(): b_2<Data> = d_2.d(AggregateOrderAdapter)

    /**
     * Nullable, so callers must handle an order that comes back empty.
     */
    data class Data(
        val AggregateOrder: AggregateOrder?
    ) : w_2.a_2
    companion object Document {
        val queryText: String
            get() = """query Order(${'$'}orderId: Uuid!) { AggregateOrder(orderId: ${'$'}orderId) { __typename ...Order } }  fragment Order on AggregateOrder { id number sum cashbackAmount refundState ticketCount downloadAll tickets { id placeSeat placeRow sectionName locationName number price eTicketUrl } event { state { isCanceled isMoved } liveId isArchived startDateTime announcement { liveId alias title imageUrl linkToAnnouncement } venue { liveId title address image_url hintsOnMap { yandexMaps { howToGetThereLink whereToParkingLink whereToEatLink } googleMaps { howToGetThereLink whereToParkingLink whereToEatLink } twoGisMaps { howToGetThereLink whereToParkingLink whereToEatLink } } } } }"""
    }
    data class AggregateOrder(
        val __typename: String,
        val order: Order
    )
}
