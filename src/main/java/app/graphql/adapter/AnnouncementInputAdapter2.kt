/*
 * Serializes the NorteDorWithPresaleQuery variables into JSON field by field; reading them back is
 * not supported. toJson always writes announcementId and regionId. The two Optional fields are
 * written only when present, so an absent value produces no key at all.
 */
package app.graphql.adapter

import app.graphql.NorteDorWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import data.graphql.adapters.TitleScalarAdapter

object AnnouncementInputAdapter2 : Adapter<NorteDorWithPresaleQuery> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NorteDorWithPresaleQuery {
        // Any attempt to parse this type fails at once instead of returning a partial object.
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NorteDorWithPresaleQuery) {
        writer.name("announcementId")
        IntAdapter.toJson(writer, customScalarAdapters, value.announcementId)

        // deviceId and placement are written only when they hold a Optional.Present.
        // Otherwise the key is left out entirely.
        if (value.deviceId is Optional.Present) {
            writer.name("deviceId")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.deviceId)
        }
        writer.name("regionId")
        IntAdapter.toJson(writer, customScalarAdapters, value.regionId)

        if (value.placement is Optional.Present) {
            writer.name("recommendationPlacement")
            // The placement property is written under the key recommendationPlacement.
            // Optional.Present(null) writes an explicit null, while Absent leaves the key out.
            TitleScalarAdapter.nullable().present().toJson(writer, customScalarAdapters, value.placement)
        }
    }
}
