/*
 * Maps RateContentMutation.Data to and from JSON through its one member, stored under the
 * mixed-case key set_Rating. That member is read into setRating through ReviewAdapter2 and may be
 * null.
 */
package app.graphql.adapter

import app.graphql.RateContentMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object SetRatingAdapter : Adapter<RateContentMutation.Data> {
    private val FIELD_NAMES = listOf(
        "set_Rating"
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): RateContentMutation.Data {
        var setRating: RateContentMutation.Set_Rating? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // nullable() lets a JSON null through as a null setRating. An absent key gives the
                // same result, since the local starts as null.
                0 -> setRating =
                    ReviewAdapter2.obj().nullable()
                        .fromJson(reader, customScalarAdapters)

                else -> break
            }
        }
        return RateContentMutation.Data(
            setRating = setRating
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: RateContentMutation.Data
    ) {
        // The key keeps the same casing as FIELD_NAMES, so written output reads back through
        // fromJson.
        writer.name("set_Rating")
        ReviewAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.setRating)
    }
}
