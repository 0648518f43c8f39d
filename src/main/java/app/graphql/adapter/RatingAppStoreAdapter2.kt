/*
 * Maps GetNeedShowRatingAppStoreQuery's Data to and from JSON. Its single optional field sits
 * under the key RatingAppStore and is handled by NeedShowAdapter2.
 */
package app.graphql.adapter

import app.graphql.GetNeedShowRatingAppStoreQuery.Data
import app.graphql.GetNeedShowRatingAppStoreQuery.RatingAppStore
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object RatingAppStoreAdapter2 : Adapter<Data> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
    var __ratingAppStore: RatingAppStore? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // nullable() lets a JSON null through as a null ratingAppStore, so NeedShowAdapter2 only
        // parses the object when one is present.
        0 -> __ratingAppStore =
            NeedShowAdapter2.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // There is no !! here, so an absent or null RatingAppStore key gives Data with ratingAppStore
    // null.
    return Data(
      ratingAppStore = __ratingAppStore,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Data,
  ) {
    // A null value is written as an explicit null under the key rather than being left out.
    writer.name("RatingAppStore")
    NeedShowAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.ratingAppStore)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "RatingAppStore",
  )
}
