/*
 * Writes the variables of CollectionByIdWithPresaleQuery as JSON members and refuses to read them,
 * because fromJson always throws. id and regionId are required Ints written on every call. skip
 * and take are written only when set to Optional.Present, so leaving either one as Optional.Absent
 * drops its key from the request.
 */
package app.graphql.adapter

import app.graphql.CollectionByIdWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

object RegionInputAdapter : Adapter<CollectionByIdWithPresaleQuery> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): CollectionByIdWithPresaleQuery {
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: CollectionByIdWithPresaleQuery
    ) {
        // The caller must have opened the surrounding object, because only names and values are
        // written here.
        writer.name("id")
        IntAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("regionId")
        IntAdapter.toJson(writer, customScalarAdapters, value.regionId)
        // Optional.Present(null) still writes the key with a JSON null, unlike Optional.Absent,
        // which writes nothing.
        if (value.skip is Optional.Present) {
            writer.name("skip")
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.skip)
        }
        if (value.take is Optional.Present) {
            writer.name("take")
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.take)
        }
    }
}
