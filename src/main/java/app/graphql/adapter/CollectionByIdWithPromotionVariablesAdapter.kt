/*
 * Turns a CollectionByIdWithPromotionQuery into the JSON fields of its variables. toJson writes id
 * and regionId every time, then skip and take only when they are set. fromJson throws on every
 * call, so the adapter can write variables but never read them. toJson writes only names and
 * values, so the caller must already have begun the enclosing JSON object and must close it
 * afterwards.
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

/** Writes the variables of CollectionByIdWithPromotion; absent optional variables are left out. */
object CollectionByIdWithPromotionVariablesAdapter : Adapter<CollectionByIdWithPromotionQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionByIdWithPromotionQuery =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CollectionByIdWithPromotionQuery) {
    writer.name("id")
    IntAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("regionId")
    IntAdapter.toJson(writer, customScalarAdapters, value.regionId)
    // With skip = Optional.Present(20) the output gets "skip":20, Present(null) gives "skip":null,
    // and Absent writes no key at all.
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
