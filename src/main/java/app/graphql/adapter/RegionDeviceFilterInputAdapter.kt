/*
 * Writes the variables of RecommendationsQuery as JSON and cannot read them, since fromJson always
 * throws IllegalStateException. toJson emits regionId, deviceId and platform in that order through
 * NullableIntAdapter, NullableStringAdapter and NameScalarAdapter. present() unwraps each
 * Optional.Present before the value is written.
 */
package app.graphql.adapter

import app.graphql.RecommendationsQuery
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

object RegionDeviceFilterInputAdapter : Adapter<RecommendationsQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      RecommendationsQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: RecommendationsQuery
  ) {
    // Each of the three variables is sent only when it is Optional.Present; other values leave out the key
    // entirely, so all three may be omitted.
    if (value.regionId is Optional.Present) {
      writer.name("regionId")
      // With only deviceId present, the output holds just the deviceId key. A present regionId of
      // null is written as "regionId": null.
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.regionId)
    }
    if (value.deviceId is Optional.Present) {
      writer.name("deviceId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.deviceId)
    }
    if (value.platform is Optional.Present) {
      writer.name("platform")
      // NameScalarAdapter is wrapped in nullable() so Present(null) writes a JSON null. present()
      // is outermost to unwrap the Optional.
      NameScalarAdapter.nullable().present().toJson(writer, customScalarAdapters,
          value.platform)
    }
  }
}
