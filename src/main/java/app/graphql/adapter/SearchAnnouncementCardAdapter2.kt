/*
 * Reads and writes the top-level Data of SearchAnnouncementCardQuery. Its single
 * searchAnnouncementCard field is a nullable object whose body PagedItemsAdapter8 reads and
 * writes.
 */
package app.graphql.adapter

import app.graphql.SearchAnnouncementCardQuery.SearchAnnouncementCard
import app.graphql.SearchAnnouncementCardQuery.Data
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object SearchAnnouncementCardAdapter2 : Adapter<Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
      var searchAnnouncementCard: SearchAnnouncementCard? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() opens and closes the nested object, and nullable() turns a JSON null into null.
          // An absent name gives null as well.
          0 -> searchAnnouncementCard = PagedItemsAdapter8.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return Data(
          searchAnnouncementCard = searchAnnouncementCard
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Data) {
      writer.name("searchAnnouncementCard")
      // The name is written even when the value is null, so the output always has this one key.
      PagedItemsAdapter8.obj().nullable().toJson(writer, customScalarAdapters, value.searchAnnouncementCard)
    }

    private val RESPONSE_NAMES : List<String> = listOf(
        "searchAnnouncementCard"
    )
}
