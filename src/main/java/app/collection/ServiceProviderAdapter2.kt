/*
 * Reads and writes Venue.ServiceProvider, whose only field, service_provider, is a nested object
 * decoded by CategoryIdAdapter2. VenueAdapter5 applies this adapter to each element of
 * service_providers.
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ServiceProviderAdapter2 : Adapter<Venue.ServiceProvider> {
    private val RESPONSE_NAMES = listOf("service_provider")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Venue.ServiceProvider {
        var serviceProvider: Venue.ServiceProviderCategory? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // A JSON null here yields a null category without calling CategoryIdAdapter2.
                0 -> serviceProvider = CategoryIdAdapter2.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // There is no !! here, so a missing service_provider key also gives a provider with a null
        // category.
        return Venue.ServiceProvider(serviceProvider)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Venue.ServiceProvider) {
        writer.name("service_provider")
        CategoryIdAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.serviceProvider)
    }
}
