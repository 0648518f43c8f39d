/*
 * Defines a GraphQL query that looks up a venue from a GeolocationInput. The selection spreads a
 * Venue fragment, so the response wraps __typename together with a Venue model built from the
 * fragment's fields. Apollo writes the variable through NearVenueQueryVariablesAdapter and reads
 * the result through VenueGeolocationAdapter.
 */
package app.graphql

import app.announcement.model.GeolocationInput
import app.collection.Venue
import app.graphql.adapter.NearVenueQueryVariablesAdapter
import app.graphql.adapter.VenueGeolocationAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException

data class NearVenueQuery(val geolocation: GeolocationInput) : Query<NearVenueQuery.Data> {
    override fun rootField() = queryRootField

    override fun name(): String = "NearVenue"

    @Throws(IOException::class)
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) =
            NearVenueQueryVariablesAdapter.toJson(writer, customScalarAdapters, this)

    override fun document(): String = queryText

    override fun id(): String =
            "0e83b8d6545e6372ef5e2140eb1edef96589431bd592bd64d79a30b5e7656fa2"

    override fun adapter(): Adapter<Data> = VenueGeolocationAdapter.obj()

    data class Data(
        val venueNearGeolocation: VenueNearGeolocation?
    ) : Query.Data
    companion object Document {
        val queryText: String
            get() = """query NearVenue(${'$'}geolocation: GeolocationInput!) { venueNearGeolocation(geolocation: ${'$'}geolocation) { __typename ...Venue } }  fragment Venue on Venue { id title image_url uri address description code easix_uri places { external_id } service_providers { service_provider { category_id } } alias venueKindAlias }"""
    }
    data class VenueNearGeolocation(
        val __typename: String,
        val venue: Venue
    )
}
