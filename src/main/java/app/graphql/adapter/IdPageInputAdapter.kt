/*
 * Writes the variables of CollectionByIdWithPromotionQuery as the body of a JSON object. id and
 * regionId are mandatory integers, and skip and take are optional paging values. fromJson exists
 * only to meet the Adapter interface and always throws.
 */
package app.graphql.adapter

import app.graphql.CollectionByIdWithPromotionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

object IdPageInputAdapter : Adapter<CollectionByIdWithPromotionQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CollectionByIdWithPromotionQuery {
    // Reading these variables back from JSON is not supported, so this call always fails.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CollectionByIdWithPromotionQuery
  ) {
    // id and regionId are always written, both through IntAdapter; skip and take only when present.
    writer.name("id")
    IntAdapter.toJson(writer, customScalarAdapters, value.id)

    writer.name("regionId")
    IntAdapter.toJson(writer, customScalarAdapters, value.regionId)

    // Optional values are written only when present.
    if (value.skip is Optional.Present) {
      writer.name("skip")
      NullableIntAdapter.present().toJson(
          writer, customScalarAdapters, value.skip)
    }

    // take follows the same rule: Optional.Absent leaves the key out entirely, and Present(20)
    // writes take: 20.
    if (value.take is Optional.Present) {
      writer.name("take")
      NullableIntAdapter.present().toJson(
          writer, customScalarAdapters, value.take)
    }
  }
}
