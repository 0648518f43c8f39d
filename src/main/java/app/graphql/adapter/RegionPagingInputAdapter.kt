/*
 * Writes the variables of a CollectionsWithPresaleQuery as JSON: regionId always, skip and take
 * only when set. fromJson throws IllegalStateException, so the adapter can only serialize.
 */
package app.graphql.adapter

import app.graphql.CollectionsWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

public object RegionPagingInputAdapter : Adapter<CollectionsWithPresaleQuery> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CollectionsWithPresaleQuery {
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CollectionsWithPresaleQuery
  ) {
    writer.name("regionId")
    IntAdapter.toJson(writer, customScalarAdapters, value.regionId)
    // An Optional.Absent skip or take omits the key entirely, while Optional.Present(null) writes
    // the key with a JSON null. For example, skip = Present(20) writes "skip": 20.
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
