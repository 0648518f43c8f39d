/*
 * Defines a GraphQL query that fetches one order by id. Through the Order fragment it asks for
 * amounts, refund state, tickets, event state, the announcement, and the venue, including route,
 * parking and food links for three map services. The response is parsed through
 * AggregateOrderAdapter into a nullable wrapper that holds __typename and an Order model.
 */
package app.graphql

import app.collection.Order
import app.graphql.adapter.AggregateOrderAdapter
import app.graphql.adapter.OrderQueryVariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException

data class OrderQuery(val orderId: Any) : Query<OrderQuery.Data> {
    override fun rootField() = queryRootField

    override fun name(): String = "Order"

    @Throws(IOException::class)
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) =
            OrderQueryVariablesAdapter.toJson(writer, customScalarAdapters, this)

    override fun document(): String = queryText

    override fun id(): String =
            "cb31757ad5f55c4bd61abbb15a6f1673051b88e67e0d28b354e9c53c0aa5ecff"

    /**
     * The result in Data is nullable, so a caller has to handle the case where no order comes back
     * for the given id.
     */
    override fun adapter(): Adapter<Data> = AggregateOrderAdapter.obj()

    data class Data(
        val aggregateOrder: AggregateOrder?
    ) : Query.Data
    companion object Document {
        /**
         * The variable type is spelled Uuid! here, unlike uuid! in the mutations. GraphQL type
         * names are case-sensitive, so this spelling must match the scalar that the server's
         * schema uses for this field.
         */
        val queryText: String
            get() = """query Order(${'$'}orderId: Uuid!) { AggregateOrder(orderId: ${'$'}orderId) { __typename ...Order } }  fragment Order on AggregateOrder { id number sum cashbackAmount refundState ticketCount downloadAll tickets { id placeSeat placeRow sectionName locationName number price eTicketUrl } event { state { isCanceled isMoved } liveId isArchived startDateTime announcement { liveId alias title imageUrl linkToAnnouncement } venue { liveId title address image_url hintsOnMap { yandexMaps { howToGetThereLink whereToParkingLink whereToEatLink } googleMaps { howToGetThereLink whereToParkingLink whereToEatLink } twoGisMaps { howToGetThereLink whereToParkingLink whereToEatLink } } } } }"""
    }
    /**
     * The wrapper keeps __typename, which is selected next to the fragment spread, alongside the
     * Order model built from the fragment's fields.
     */
    data class AggregateOrder(
        val __typename: String,
        val order: Order
    )
}
