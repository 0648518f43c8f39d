/*
 * Reads and writes the top-level Data of CollectionByIdQuery, whose only field is
 * announcementCardCollectionById. AnnouncementsPageAdapter reads and writes the body of that
 * field's object.
 */
package app.graphql.adapter

import app.graphql.CollectionByIdQuery.AnnouncementCardCollectionById
import app.graphql.CollectionByIdQuery.Data
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object AnnouncementCardCollectionByIdAdapter : Adapter<Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
      var announcementCardCollectionById: AnnouncementCardCollectionById? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() opens and closes the nested object around AnnouncementsPageAdapter, and
          // nullable() lets a JSON null through. If the name never appears, the field also stays
          // null, so Data can hold null either way.
          0 -> announcementCardCollectionById = AnnouncementsPageAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return Data(
          announcementCardCollectionById = announcementCardCollectionById
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Data) {
      writer.name("announcementCardCollectionById")
      // Always writes the name, writing null when the collection is null.
      AnnouncementsPageAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.announcementCardCollectionById)
    }

    private val RESPONSE_NAMES : List<String> = listOf(
        "announcementCardCollectionById"
    )
}
