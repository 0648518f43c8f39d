/*
 * Defines a GraphQL query that lists the user's orders, filtered by the isArchived flag. It reuses
 * the same Order fragment text as OrderQuery, so each element carries the same ticket, event and
 * venue fields. Apollo writes the flag through OrdersQueryVariablesAdapter and reads the response
 * through AggregateOrderListAdapter into Data.
 */
package app.graphql

import app.collection.Order
import app.graphql.adapter.AggregateOrderListAdapter
import app.graphql.adapter.OrdersQueryVariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException

data class OrdersQuery(val isArchived: Boolean) : Query<OrdersQuery.Data> {
    override fun rootField() = queryRootField

    override fun name(): String = "Orders"

    @Throws(IOException::class)
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) =
            OrdersQueryVariablesAdapter.toJson(writer, customScalarAdapters, this)

    override fun document(): String = queryText

    /**
     * This hash must match queryText exactly, including the fragment text that is copied from
     * OrderQuery.
     */
    override fun id(): String =
            "300e08530e9da5de04279db41b7fcac721ee8018226f53cdc0f61661fa997757"

    override fun adapter(): Adapter<Data> = AggregateOrderListAdapter.obj()

    data class Data(
        val aggregateOrderList: List<List<AggregateOrder>>
    ) : Query.Data
    companion object Document {
        /**
         * The Order fragment is written out again here instead of being shared with OrderQuery.
         * Any change to it has to be made in both strings, and in both id hashes, or the two
         * queries will return different fields.
         */
        val queryText: String
            get() = """query Orders(${'$'}isArchived: Boolean!) { AggregateOrderList(isArchived: ${'$'}isArchived) { __typename ...Order } }  fragment Order on AggregateOrder { id number sum cashbackAmount refundState ticketCount downloadAll tickets { id placeSeat placeRow sectionName locationName number price eTicketUrl } event { state { isCanceled isMoved } liveId isArchived startDateTime announcement { liveId alias title imageUrl linkToAnnouncement } venue { liveId title address image_url hintsOnMap { yandexMaps { howToGetThereLink whereToParkingLink whereToEatLink } googleMaps { howToGetThereLink whereToParkingLink whereToEatLink } twoGisMaps { howToGetThereLink whereToParkingLink whereToEatLink } } } } }"""
    }
    data class AggregateOrder(
        val __typename: String,
        val order: Order
    )
}
