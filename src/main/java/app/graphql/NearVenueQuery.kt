package app.graphql

import A3.g_2
import app.announcement.model.GeolocationInput
import app.collection.Venue
import app.graphql.adapter.NearVenueQueryVariablesAdapter
import app.graphql.adapter.VenueGeolocationAdapter
import java.io.IOException
import w3.A_2
import w3.b_2
import w3.d_2
import w3.k_2
import w3.w_2

/**
 * geolocation is sent as the required GeolocationInput! variable and serialized by
 * NearVenueQueryVariablesAdapter.
 */
data class NearVenueQuery(val geolocation: GeolocationInput) : A_2<NearVenueQuery.Data> {
    override fun a(): String = "NearVenue"

    @Throws(IOException::class)
    override fun b(writer: g_2, customScalarAdapters: k_2) =
            NearVenueQueryVariablesAdapter.serialize(writer, customScalarAdapters, this)

    override fun d(): String = queryText

    override fun id(): String =
            "0e83b8d6545e6372ef5e2140eb1edef96589431bd592bd64d79a30b5e7656fa2"

    override fun c(): b_2<Data> = d_2.d(VenueGeolocationAdapter)

    /**
     * Nullable, so a response without a venue still has to be handled by callers.
     */
    data class Data(
        val venueNearGeolocation: VenueNearGeolocation?
    ) : w_2.a_2
    companion object Document {
        val queryText: String
            get() = """query NearVenue(${'$'}geolocation: GeolocationInput!) { venueNearGeolocation(geolocation: ${'$'}geolocation) { __typename ...Venue } }  fragment Venue on Venue { id title image_url uri address description code easix_uri places { external_id } service_providers { service_provider { category_id } } alias venueKindAlias }"""
    }
    data class VenueNearGeolocation(
        val __typename: String,
        val venue: Venue
    )
}
