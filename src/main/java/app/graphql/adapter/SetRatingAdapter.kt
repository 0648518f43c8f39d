package app.graphql.adapter

import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import app.graphql.RateContentMutation
import json.JsonReader
import json.JsonWriter

object SetRatingAdapter : Adapter<RateContentMutation.RateContentData> {
    /**
     * The key "set_Rating" mixes cases and uses an underscore. It must match the response key
     * exactly, or setRating stays null.
     */
    private val FIELD_NAMES = listOf(
        "set_Rating"
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): RateContentMutation.RateContentData {
        var setRating: RateContentMutation.SetRating? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // The result is nullable, so a null or missing set_Rating gives data with
                // setRating null instead of an error.
                0 -> setRating =
                    Adapters.nullable(Adapters.obj(ReviewAdapter2))
                        .fromJson(reader, customScalarAdapters)

                else -> break
            }
        }
        return RateContentMutation.RateContentData(
            setRating = setRating
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: RateContentMutation.RateContentData
    ) {
        writer.name("set_Rating")
        Adapters.nullable(
            Adapters.obj(ReviewAdapter2)
        ).toJson(writer, customScalarAdapters, value.setRating)
    }
}
