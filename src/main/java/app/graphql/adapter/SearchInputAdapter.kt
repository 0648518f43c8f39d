/*
 * Serializes the variables of CollectionByIdQuery: id and regionId always, and the paging values
 * skip and take only when set. fromJson throws, since these variables are never read back from a
 * response.
 */
package app.graphql.adapter

import app.graphql.CollectionByIdQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

object SearchInputAdapter : Adapter<CollectionByIdQuery> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionByIdQuery {
      throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CollectionByIdQuery) {
      writer.name("id")
      IntAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("regionId")
      IntAdapter.toJson(writer, customScalarAdapters, value.regionId)

      // Example: skip = Optional.Present(20) with take left Absent writes id, regionId and "skip":
      // 20 but no take name. Optional.Present(null) would write "skip": null.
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
