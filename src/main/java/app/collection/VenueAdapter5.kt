/*
 * Converts a venue JSON object with twelve fields to Venue and back. Scalars use the stock Apollo
 * adapters. places and service_providers are arrays of objects, handed element by element to
 * ExternalIdAdapter2 and ServiceProviderAdapter2. fromJson gathers the fields in whatever order
 * they arrive before it builds Venue. toJson emits the same twelve names in RESPONSE_NAMES order
 * and does not open or close the object itself.
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object VenueAdapter5 : Adapter<Venue> {
    /**
     * Each name's position is its branch number in fromJson. For instance, "places" sits at index
     * 8, so a selectName result of 8 routes the array to ExternalIdAdapter2.
     */
    private val RESPONSE_NAMES = listOf("id", "title", "image_url", "uri", "address", "description", "code", "easix_uri", "places", "service_providers", "alias", "venueKindAlias")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            Venue {
        var id: Any? = null
        var title: String? = null
        var imageUrl: String? = null
        var uri: String? = null
        var address: String? = null
        var description: String? = null
        var code: String? = null
        var easixUri: String? = null
        var places: List<Venue.Place>? = null
        var serviceProviders: List<Venue.ServiceProvider>? = null
        var alias: String? = null
        var venueKindAlias: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = AnyAdapter.fromJson(reader, customScalarAdapters)
                // title, address, alias and venueKindAlias use the non-null StringAdapter, while
                // the other five strings accept JSON null.
                1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> imageUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> uri = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                4 -> address = StringAdapter.fromJson(reader, customScalarAdapters)
                5 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                6 -> code = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                7 -> easixUri = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // list() is used without nullable(), so neither the array nor its elements may be
                // null.
                8 -> places = ExternalIdAdapter2.obj().list().fromJson(reader,
                    customScalarAdapters)
                9 -> serviceProviders = ServiceProviderAdapter2.obj().list()
                    .fromJson(reader, customScalarAdapters)
                10 -> alias = StringAdapter.fromJson(reader, customScalarAdapters)
                11 -> venueKindAlias = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Seven fields are required. If the id, title, address, places, service_providers, alias
        // or venueKindAlias key is missing, its variable stays null and the !! throws
        // NullPointerException. The five nullable strings may simply be absent.
        return Venue(id!!, title!!, imageUrl, uri, address!!, description, code, easixUri, places!!,
            serviceProviders!!, alias!!, venueKindAlias!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Venue) {
        writer.name("id")
        AnyAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("image_url")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)
        writer.name("uri")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.uri)
        writer.name("address")
        StringAdapter.toJson(writer, customScalarAdapters, value.address)
        writer.name("description")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
        writer.name("code")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.code)
        writer.name("easix_uri")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.easixUri)
        writer.name("places")
        // Writes each Place as its own object through obj(), all inside one JSON array opened by
        // list().
        ExternalIdAdapter2.obj().list().toJson(writer,
            customScalarAdapters, value.places)
        writer.name("service_providers")
        ServiceProviderAdapter2.obj().list().toJson(writer, customScalarAdapters,
            value.serviceProviders)
        writer.name("alias")
        StringAdapter.toJson(writer, customScalarAdapters, value.alias)
        writer.name("venueKindAlias")
        StringAdapter.toJson(writer, customScalarAdapters, value.venueKindAlias)
    }
}
