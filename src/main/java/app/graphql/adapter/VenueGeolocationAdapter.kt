/*
 * Converts the Data of NearVenueQuery, whose only field is the nullable venueNearGeolocation,
 * between JSON and the model. Both directions delegate to TypedNodeAdapter2 wrapped as
 * obj(true).nullable(), so the object is buffered before it is parsed and a JSON null yields null.
 */
package app.graphql.adapter

import app.graphql.NearVenueQuery.Data
import app.graphql.NearVenueQuery.VenueNearGeolocation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object VenueGeolocationAdapter :
    Adapter<Data> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): Data {
        var venueNearGeolocation: VenueNearGeolocation? = null

        while (true) {
            when (reader.selectName(responseKeys)) {
                // a uses the same ....obj(true) chain. Changing only one side breaks reading
                // back what was written.
                0 -> venueNearGeolocation = TypedNodeAdapter2.obj(true).nullable().fromJson(
                    reader, customScalarAdapters
                )
                else  -> {
                    // Reached when selectName returns anything but 0; a response that lacks the
                    // key still yields Data with a null venueNearGeolocation.
                    return Data(venueNearGeolocation = venueNearGeolocation)
                }
            }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Data,
    ) {
        writer.name("venueNearGeolocation")
        TypedNodeAdapter2.obj(true).nullable().toJson(
            writer,
            customScalarAdapters, value.venueNearGeolocation
        )
    }

        /**
         * A single entry, so 0 is the only index that fromJson acts on.
         */
        private val responseKeys: List<String> =
            listOf("venueNearGeolocation")
}
