package app.graphql.adapter

import app.graphql.NearVenueQuery.Data
import app.graphql.NearVenueQuery.VenueNearGeolocation
import w3.b_2
import w3.d_2
import w3.k_2
import A3.f_2
import A3.g_2

/**
 * Top-level Data with one key, venueNearGeolocation, which is adapted by TypedNodeAdapter2.
 */
class VenueGeolocationAdapter private constructor() :
    b_2<Data> {
    override fun b(
        reader: f_2,
        customScalarAdapters: k_2,
    ): Data {
        var venueNearGeolocation: VenueNearGeolocation? = null

        while (true) {
            when (reader.u1(responseKeys)) {
                // a uses the same d_2.c(..., true) chain. Changing only one side breaks reading
                // back what was written.
                0 -> venueNearGeolocation = d_2.b(
                    d_2.c(TypedNodeAdapter2.instance, true)
                ).b(
                    reader, customScalarAdapters
                )
                else  -> {
                    // venueNearGeolocation stays null when its key is absent.
                    return Data(venueNearGeolocation = venueNearGeolocation)
                }
            }
        }
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: Data,
    ) {
        writer.y0("venueNearGeolocation")
        d_2.b(d_2.c(TypedNodeAdapter2.instance, true)).a(
            writer,
            customScalarAdapters, value.venueNearGeolocation
        )
    }

    companion object {
        private val responseKeys: List<String> =
            listOf("venueNearGeolocation")
        val instance = VenueGeolocationAdapter()
    }
}
