/*
 * Writes the three optional variables of a RecommendationsWithPromotionQuery: regionId, deviceId
 * and platform. Each is written only when it is Present, so an all-Absent query adds no keys and
 * leaves the caller's object empty. fromJson always throws.
 */
package app.graphql.adapter

import app.graphql.RecommendationsWithPromotionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import data.graphql.adapters.NameScalarAdapter

/** Writes the variables of RecommendationsWithPromotion; absent optional variables are left out. */
object RecommendationsWithPromotionQuery_VariablesAdapter : Adapter<RecommendationsWithPromotionQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecommendationsWithPromotionQuery =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecommendationsWithPromotionQuery) {
    // Absent leaves the key out, while Present(null) writes "regionId":null.
    if (value.regionId is Optional.Present) {
      writer.name("regionId")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.regionId)
    }
    if (value.deviceId is Optional.Present) {
      writer.name("deviceId")
      // deviceId = Present("x") writes "deviceId":"x".
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.deviceId)
    }
    if (value.platform is Optional.Present) {
      writer.name("platform")
      // The custom adapter gets nullable() before present(). present() unwraps the Optional, and
      // nullable() writes JSON null for a null platform without calling NameScalarAdapter.
      NameScalarAdapter.nullable().present().toJson(writer, customScalarAdapters, value.platform)
    }
  }
}
