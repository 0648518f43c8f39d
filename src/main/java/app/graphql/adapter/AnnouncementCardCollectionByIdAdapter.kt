package app.graphql.adapter

import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import app.graphql.CollectionByIdQuery.AnnouncementCardCollectionById
import app.graphql.CollectionByIdQuery.CollectionByIdData
import json.JsonReader
import json.JsonWriter

/**
 * Root of CollectionByIdQuery's response. A null or absent field gives a null
 * announcementCardCollectionById instead of failing.
 */
object AnnouncementCardCollectionByIdAdapter : Adapter<CollectionByIdData> {
    override fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionByIdData {
      var announcementCardCollectionById: AnnouncementCardCollectionById? = null

      while (true) {
        // selectName returns the position of the matched key in RESPONSE_NAMES, so the when
        // indices must follow that list's order. Any other result ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> announcementCardCollectionById = Adapters.nullable(Adapters.obj(AnnouncementsPageAdapter)).read(reader, customScalarAdapters)
          else -> break
        }
      }

      return CollectionByIdData(
          announcementCardCollectionById = announcementCardCollectionById
      )
    }

    override fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CollectionByIdData) {
      writer.name("announcementCardCollectionById")
      Adapters.nullable(Adapters.obj(AnnouncementsPageAdapter)).write(writer, customScalarAdapters, value.announcementCardCollectionById)
    }

    private val RESPONSE_NAMES : List<String> = listOf(
        "announcementCardCollectionById"
    )
}
