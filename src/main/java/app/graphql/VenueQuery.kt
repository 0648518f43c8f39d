/*
 * Describes a GraphQL query that fetches one venue by its Int id and returns its details through
 * the Venue fragment. serializeVariables passes the instance to VenueQueryAdapter, document()
 * supplies the query text, and adapter() decodes the reply into Data, whose venueDetails wraps
 * __typename and an app.collection.Venue. Query equality and hashing depend only on venueId, so
 * two instances for the same venue are interchangeable.
 */
package app.graphql

import app.collection.Venue
import app.graphql.adapter.VenueDetailsAdapter
import app.graphql.adapter.VenueQueryAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class VenueQuery(val venueId: Int) : Query<VenueQuery.Data> {
    override fun rootField() = queryRootField

    /**
     * venueDetails is nullable, so a reply with no matching venue still yields a Data, and
     * hashCode gives 0 for it.
     */
    class Data(val venueDetails: VenueDetails?) : Query.Data {
        override fun equals(other: kotlin.Any?): kotlin.Boolean {
            if (this === other) return true
            if (other !is Data) return false
            if (venueDetails != other.venueDetails) return false

            return true
        }

        override fun hashCode(): kotlin.Int = venueDetails?.hashCode() ?: 0

        override fun toString(): kotlin.String = "Data(venueDetails=$venueDetails)"
    }

    /**
     * Equality and hashing combine both fields as 31 * hash(__typename) + hash(venue), so the same
     * venue under another __typename counts as a different value.
     */
    class VenueDetails(val __typename: String, val venue: Venue) {
        override fun equals(other: kotlin.Any?): kotlin.Boolean {
            if (this === other) return true
            if (other !is VenueDetails) return false
            if (__typename != other.__typename) return false
            if (venue != other.venue) return false

            return true
        }

        override fun hashCode(): kotlin.Int {
            var result = __typename.hashCode()
            result = 31 * result + venue.hashCode()
            return result
        }

        override fun toString(): kotlin.String =
            "VenueDetails(__typename=$__typename, venue=$venue)"
    }

    override fun name(): String = "Venue"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        VenueQueryAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = VenueDetailsAdapter.obj()

    override fun document(): String = Companion.document()

    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        if (other !is VenueQuery) return false
        if (venueId != other.venueId) return false

        return true
    }

    override fun hashCode(): kotlin.Int = venueId.hashCode()

    override fun id(): kotlin.String = ID

    override fun toString(): kotlin.String = "VenueQuery(venueId=$venueId)"

    companion object {
        const val ID = "447aa442067c2bb1d8c7da139eb986c3e24485e72aea46babc7e2cacae2d1653"

        /**
         * The "$" pieces stay separate so Kotlin does not expand $venueId as a template. Joined,
         * the text declares venueId as Int! and spreads the Venue fragment, which lists every
         * venue field requested from the server, so a field left out of this fragment is never
         * asked for.
         */
        fun document(): String = "query Venue($" +
                "venueId: Int!)" +
                " { venueDetails(" +
                "venueId: $" +
                "venueId) { __typename ...Venue } }" +
                "  fragment Venue on Venue { id title image_url uri address description " +
                "code easix_uri places { external_id } service_providers { service_provider " +
                "{ category_id } } alias venueKindAlias }"
    }
}
