/*
 * Describes one GraphQL read that fetches a customer event by its uuid, together with the digital
 * contents whose state is not PASSED, for use with Apollo. CustomerEventAdapter1 writes the
 * optional id out as a variable, the query text comes from the companion document, and
 * CustomerEventAdapter2, wrapped with obj(), parses the JSON reply into Data. Each matched event
 * keeps its __typename beside the app.collection.CustomerEvent model filled from the CustomerEvent
 * fragment.
 */
package app.graphql

import app.graphql.adapter.CustomerEventAdapter1
import app.graphql.adapter.CustomerEventAdapter2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException

/**
 * In Apollo, leaving id as Optional.Absent differs from Optional.Present(null); how each case is
 * written depends on CustomerEventAdapter1.
 */
data class CustomerEventQuery(val id: Optional<Any?> = Optional.Absent,) :
    Query<CustomerEventQuery.Data> {

    override fun rootField() = queryRootField

    override fun document() = document

    override fun id() = "238049d0f38fc31d04a82319ccf6fff3de4ef658809d123dba7ce32007e76d30"

    override fun name() = "CustomerEvent"

    @Throws(IOException::class)
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) =
        CustomerEventAdapter1.toJson(writer, customScalarAdapters, this)

    override fun adapter(): Adapter<Data> = CustomerEventAdapter2.obj()

    data class Data(
        val items: List<CustomerEvent>,
        val digitalContents: DigitalContents?
    ) : Query.Data

    data class DigitalContents(
        val items: List<Item>?,
    )

    data class Item(
        val id: Any,
        val venueId: Any?,
    )

    data class CustomerEvent(
        val __typename: String,
        val customerEvent: app.collection.CustomerEvent,
    )

    companion object {
        /**
         * A getter, so trimIndent runs on every read; ${'$'} is how a raw string holds a literal
         * dollar sign for the variable names.
         */
        val document: String
            get() = """
query CustomerEvent(${'$'}id: uuid) { CustomerEvent(where: { id: { _eq: ${'$'}id }  } ) { __typename ...CustomerEvent } digitalContents(where: { state: { neq: PASSED }  } ) { items { id venueId } } }  fragment CustomerEvent on app_events_event_customer_view { id create_date_time_utc existsPurchases event { startDateTime endDateTime venue { id title address geolocation { latitude longitude } easix_uri places { external_id } whereToEatUri } announcement { title description imageUrl liveId category { id } } service_providers { service_provider { category_id } } } }
""".trimIndent()
    }
}
