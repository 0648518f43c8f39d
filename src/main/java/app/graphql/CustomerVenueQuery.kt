/*
 * Describes one GraphQL query that fetches customer venue links, optionally narrowed by venueId,
 * together with a list of Dlc records. An Apollo client takes the operation's name, id and
 * document from it, writes the single variable through CustomerVenueQueryVariablesAdapter and
 * parses the reply with CustomerVenuesAdapter into Data. Two instances built with equal venueId
 * are equal and hash alike.
 */
package app.graphql

import app.collection.CustomerVenue
import app.graphql.adapter.CustomerVenuesAdapter
import app.graphql.adapter.CustomerVenueQueryVariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * The default is Optional.Absent, which is not equal to a present null, so leaving venueId out and
 * passing null build unequal queries.
 */
class CustomerVenueQuery(
    val venueId: Optional<Any?> = Optional.Absent
) : Query<CustomerVenueQuery.Data> {
    override fun rootField() = queryRootField

    /**
     * The id is a fixed string, the same for every instance whatever venueId holds.
     */
    override fun id(): String =
        "bcd097ca8a1a271a6c8b35e404aa36128883f9bb083e0eccf77338b29362c31a"

    // query document
    override fun document(): String = DOCUMENT

    // writes the variables
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        CustomerVenueQueryVariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    // response adapter
    override fun adapter(): Adapter<Data> = CustomerVenuesAdapter.obj()

    // operation name
    override fun name(): String = "CustomerVenue"

    companion object {
        /**
         * The Dlc selection takes no variable and its state filter is fixed in the text, so
         * venueId narrows only customerVenues.
         */
        val DOCUMENT: String = "query CustomerVenue(\$venueId: bigint) { get_customer_venues(venue_id: \$venueId) { __typename ...CustomerVenue } Dlc(where: { state_id: { _neq: 4 }  } ) { id venue_id } }  fragment Venue on Venue { id title image_url uri address description code easix_uri places { external_id } service_providers { service_provider { category_id } } alias venueKindAlias }  fragment CustomerVenue on CustomerVenue { active_until_utc create_date_time_utc venue_id venue { __typename ...Venue } }"
    }

    /**
     * customerVenues holds the get_customer_venues rows and dlc the Dlc rows, and neither list is
     * nullable.
     */
    data class Data(
        val customerVenues: List<Get_customer_venue>,
        val dlc: List<Dlc>
    ) : Query.Data

    data class Get_customer_venue(
        val __typename: String,
        val customerVenue: CustomerVenue
    ) {
        override fun toString(): String {
            return "Get_customer_venue(__typename=$__typename, customerVenue=$customerVenue)"
        }
    }

    /**
     * itemId carries the selected id field, and toString prints the values under the GraphQL names
     * id and venue_id rather than the property names.
     */
    data class Dlc(
        val itemId: Any,
        val venueId: Any?
    ) {
        override fun toString(): String {
            return "Dlc(id=$itemId, venue_id=$venueId)"
        }
    }

    override fun toString(): String {
        return "CustomerVenueQuery(venueId=$venueId)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != this.javaClass) return false

        other as CustomerVenueQuery

        if (venueId != other.venueId) return false

        return true
    }

    override fun hashCode(): Int {
        // Only venueId feeds the hash, which matches equals, since equals also checks nothing
        // else.
        return this.venueId.hashCode()
    }
}
