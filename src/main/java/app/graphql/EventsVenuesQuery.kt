/*
 * Defines the EventsVenues GraphQL query for Apollo: it supplies the query text, a fixed operation
 * id and the adapter that parses the response into Data. The response has three root fields:
 * customer events, customer venues and a nullable digitalContents block. Data keeps one property
 * per field. Event and venue entries each pair a __typename with a fragment model from
 * app.collection, while digital content items carry only id and venueId. The query has no
 * variables, and every nested class compares by value, field by field.
 */
package app.graphql

import app.collection.CustomerVenue
import app.graphql.adapter.CustomerEventAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class EventsVenuesQuery() : Query<EventsVenuesQuery.Data> {
    override fun rootField() = queryRootField

    /**
     * Equality compares the lists element by element and in order, so the same events in a
     * different order give an unequal Data. A null digitalContents adds 0 to the hash.
     */
    class Data(val customerEvents: List<CustomerEvent>, val customerVenues: List<GetCustomerVenue>, val digitalContents: DigitalContents?) : Query.Data {
        
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false
            if (customerEvents != other.customerEvents) return false
            if (customerVenues != other.customerVenues) return false
            if (digitalContents != other.digitalContents) return false
            return true }
        
        override fun hashCode(): Int {
            var result = customerEvents.hashCode()
            result = 31 * result + customerVenues.hashCode()
            result = 31 * result + (digitalContents?.hashCode() ?: 0)
            return result }
        
        /**
         * The labels use the GraphQL field names CustomerEvent and get_customer_venues rather than
         * the property names, so logged output reads like the query text.
         */
        override fun toString() = "Data(CustomerEvent=$customerEvents, get_customer_venues=$customerVenues, digitalContents=$digitalContents)"

    }
    /**
     * Wraps one customerVenues entry. __typename takes part in equality, so the same venue
     * under a different typename is a different value.
     */
    class GetCustomerVenue(val __typename: String, val customerVenue: CustomerVenue) {
        
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GetCustomerVenue) return false
            if (__typename != other.__typename) return false
            if (customerVenue != other.customerVenue) return false
            return true }
        
        override fun hashCode(): Int {
            var result = __typename.hashCode()
            result = 31 * result + customerVenue.hashCode()
            return result }
        
        override fun toString() = "Get_customer_venue(__typename=$__typename, customerVenue=$customerVenue)"

    }
    /**
     * The fragment model is written with its full package because, inside this class, the simple
     * name CustomerEvent resolves to this nested wrapper.
     */
    class CustomerEvent(val __typename: String, val customerEvent: app.collection.CustomerEvent) {
        
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CustomerEvent) return false
            if (__typename != other.__typename) return false
            if (customerEvent != other.customerEvent) return false
            return true }
        
        override fun hashCode(): Int {
            var result = __typename.hashCode()
            result = 31 * result + customerEvent.hashCode()
            return result }
        
        override fun toString() = "CustomerEvent(__typename=$__typename, customerEvent=$customerEvent)"

    }
    /**
     * A null items hashes to 0 through Kotlin's nullable hashCode, while an empty list hashes to
     * 1, so a missing list and an empty one stay distinct.
     */
    class DigitalContents(val items: List<Item>?) {
        
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DigitalContents) return false
            if (items != other.items) return false
            return true }
        
        override fun hashCode() = items.hashCode()
        
        override fun toString() = "DigitalContents(items=$items)"

    }
    /**
     * Both properties are typed Any, so equality and hashing rest on the equals and hashCode of
     * whatever values the adapter stores.
     */
    class Item(val id: Any, val venueId: Any?) {
        
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Item) return false
            if (id != other.id) return false
            if (venueId != other.venueId) return false
            return true }
        
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + (venueId?.hashCode() ?: 0)
            return result }
        
        override fun toString() = "Item(id=$id, venueId=$venueId)"

    }

    override fun name() = "EventsVenues"

    override fun id() = "f3095561b33187e89eff9b108206a3a4fc58c68f3c7f8446fef507251493ba35"

    // The query takes no variables.
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    /**
     * obj() wraps the Data adapter so that the enclosing JSON object is opened and closed around
     * its parsing.
     */
    override fun adapter(): Adapter<Data> = CustomerEventAdapter.obj()

    override fun document() = queryString

    // Without variables, every instance of the query is equal.
    override fun equals(other: Any?): Boolean = other != null && other::class == EventsVenuesQuery::class

    /**
     * Hashes the class rather than any field, which matches equals above.
     */
    override fun hashCode(): Int = EventsVenuesQuery::class.hashCode()

    
    companion object {
        // The event and digital content filters are written into the text rather than passed as
        // variables, which is why serializeVariables writes nothing. The Venue fragment is reached
        // only through the CustomerVenue fragment.
        val queryString: String
            get() = "query EventsVenues { CustomerEvent(where: { event: { state_id: { _neq: 99 }  }  } ) { __typename ...CustomerEvent } get_customer_venues { __typename ...CustomerVenue } digitalContents(where: { state: { neq: PASSED }  } ) { items { id venueId } } }  fragment CustomerEvent on app_events_event_customer_view { id create_date_time_utc existsPurchases event { startDateTime endDateTime venue { id title address geolocation { latitude longitude } easix_uri places { external_id } whereToEatUri } announcement { title description imageUrl liveId category { id } } service_providers { service_provider { category_id } } } }  fragment Venue on Venue { id title image_url uri address description code easix_uri places { external_id } service_providers { service_provider { category_id } } alias venueKindAlias }  fragment CustomerVenue on CustomerVenue { active_until_utc create_date_time_utc venue_id venue { __typename ...Venue } }"

    }
}
