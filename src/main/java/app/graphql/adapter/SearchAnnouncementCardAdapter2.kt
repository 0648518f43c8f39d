package app.graphql.adapter

import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import app.graphql.SearchAnnouncementCardQuery.CardSearchResult
import app.graphql.SearchAnnouncementCardQuery.Data
import json.JsonReader
import json.JsonWriter

/**
 * Root of SearchAnnouncementCardQuery. A null or absent searchAnnouncementCard is kept as null
 * rather than failing.
 */
object SearchAnnouncementCardAdapter2 : Adapter<Data> {
    override fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
      var searchAnnouncementCard: CardSearchResult? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> searchAnnouncementCard = Adapters.nullable(Adapters.obj(PagedItemsAdapter8)).read(reader, customScalarAdapters)
          else -> break
        }
      }

      return Data(
          searchAnnouncementCard = searchAnnouncementCard
      )
    }

    override fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Data) {
      writer.name("searchAnnouncementCard")
      // The key is written even for null, so the output always has the field. Nested content goes
      // through PagedItemsAdapter8.
      Adapters.nullable(Adapters.obj(PagedItemsAdapter8)).write(writer, customScalarAdapters, value.searchAnnouncementCard)
    }

    private val RESPONSE_NAMES : List<String> = listOf(
        "searchAnnouncementCard"
    )
}
