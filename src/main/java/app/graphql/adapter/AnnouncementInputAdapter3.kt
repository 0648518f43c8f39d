package app.graphql.adapter

import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import apollo.Optional2
import app.graphql.NorteDorWithPromotionQuery
import data.graphql.adapters.TitleScalarAdapter
import json.JsonReader
import json.JsonWriter

object AnnouncementInputAdapter3 : Adapter<NorteDorWithPromotionQuery> {
    override fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NorteDorWithPromotionQuery {
      // These variables are only serialized, so read always throws.
      throw IllegalStateException("Input type used in output position")
    }

    override fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NorteDorWithPromotionQuery) {
      writer.name("announcementId")
      Adapters.IntAdapter.write(writer, customScalarAdapters, value.announcementId)

      // An absent optional leaves the key out entirely. Present(null) still writes an explicit
      // JSON null.
      if (value.deviceId is Optional2.Present) {
        writer.name("deviceId")
        Adapters.present(Adapters.NullableStringAdapter).write(writer, customScalarAdapters, value.deviceId)
      }

      // announcementId and regionId are required Ints and are always written.
      writer.name("regionId")
      Adapters.IntAdapter.write(writer, customScalarAdapters, value.regionId)

      if (value.recommendationPlacement is Optional2.Present) {
        writer.name("recommendationPlacement")
        Adapters.present(Adapters.nullable(TitleScalarAdapter)).write(writer, customScalarAdapters, value.recommendationPlacement)
      }
    }
}
