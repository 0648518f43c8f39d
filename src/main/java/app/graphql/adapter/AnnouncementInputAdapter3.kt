/*
 * Serializes the variables of NorteDorWithPromotionQuery to JSON, and works in one direction only,
 * so fromJson just throws. announcementId and regionId are always written. deviceId and placement
 * are written only when they are Optional.Present.
 */
package app.graphql.adapter

import app.graphql.NorteDorWithPromotionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import data.graphql.adapters.TitleScalarAdapter

object AnnouncementInputAdapter3 : Adapter<NorteDorWithPromotionQuery> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NorteDorWithPromotionQuery {
      throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NorteDorWithPromotionQuery) {
      writer.name("announcementId")
      IntAdapter.toJson(writer, customScalarAdapters, value.announcementId)

      // Absent and present-null differ on the wire. Optional.Absent writes no deviceId name at
      // all, while Optional.Present(null) writes "deviceId": null.
      if (value.deviceId is Optional.Present) {
        writer.name("deviceId")
        NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.deviceId)
      }

      writer.name("regionId")
      IntAdapter.toJson(writer, customScalarAdapters, value.regionId)

      if (value.placement is Optional.Present) {
        // The property is placement but the wire name is recommendationPlacement. Its value goes
        // through TitleScalarAdapter, wrapped so that null is allowed.
        writer.name("recommendationPlacement")
        TitleScalarAdapter.nullable().present().toJson(writer, customScalarAdapters, value.placement)
      }
    }
}
