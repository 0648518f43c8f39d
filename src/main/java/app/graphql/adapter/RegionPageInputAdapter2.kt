/*
 * Writes the variables of the collections-with-promotion query as JSON: a required region id plus
 * optional paging values. Parsing is refused.
 */
package app.graphql.adapter

import app.graphql.CollectionsWithPromotionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

object RegionPageInputAdapter2 : Adapter<CollectionsWithPromotionQuery> {
   override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionsWithPromotionQuery {
      // This type is only ever sent, so reading it from a response throws.
      throw IllegalStateException("Input type used in output position")
   }

   override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CollectionsWithPromotionQuery) {
      writer.name("regionId")
      // regionId is written unconditionally.
      IntAdapter.toJson(writer, customScalarAdapters, value.regionId)
      // skip and take appear only when Present. For example, skip = Present(20) with take Absent
      // writes regionId and skip but no take key.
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
