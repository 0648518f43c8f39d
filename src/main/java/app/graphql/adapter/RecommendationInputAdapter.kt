package app.graphql.adapter

import app.graphql.NorteDorQuery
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

// Writes the query variables; reading them back is not supported
object RecommendationInputAdapter : Adapter<NorteDorQuery> {
    /**
     * Always throws IllegalStateException, because this object only writes NorteDorQuery
     * variables and never reads them back.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NorteDorQuery {
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NorteDorQuery) {
        writer.name("announcementId")
        IntAdapter.toJson(writer, customScalarAdapters, value.announcementId)

        // A deviceId that is not a Optional.Present is left out entirely, so neither its key nor a value is
        // written.
        if (value.deviceId is Optional.Present) {
            writer.name("deviceId")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.deviceId)
        }

        // regionId is always written, like announcementId.
        writer.name("regionId")
        IntAdapter.toJson(writer, customScalarAdapters, value.regionId)

        // Same rule as deviceId: placement is written only when it is a Optional.Present.
        if (value.placement is Optional.Present) {
            writer.name("recommendationPlacement")
            TitleScalarAdapter.nullable().present().toJson(writer, customScalarAdapters, value.placement)
        }
    }
}
