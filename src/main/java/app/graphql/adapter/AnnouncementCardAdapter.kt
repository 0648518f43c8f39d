package app.graphql.adapter

import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import app.graphql.SearchAnnouncementCardQuery.SearchItem
import json.JsonReader
import json.JsonWriter

/**
 * One search result card. Every field except maxCashback is required, and a missing one throws
 * NullPointerException when SearchItem is built.
 */
object AnnouncementCardAdapter : Adapter<SearchItem> {
    override fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchItem {
      var id: Any? = null
      var title: String? = null
      var category: String? = null
      var imageUri: String? = null
      var minPrice: Int? = null
      var venueTitle: String? = null
      var eventClosestDateTime: Any? = null
      var isLiked: Boolean? = null
      var maxCashback: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // id and eventClosestDateTime go through AnyAdapter. Their runtime type is whatever the
          // JSON held, such as a string or a number, with no conversion.
          0 -> id = Adapters.AnyAdapter.read(reader, customScalarAdapters)
          1 -> title = Adapters.StringAdapter.read(reader, customScalarAdapters)
          2 -> category = Adapters.StringAdapter.read(reader, customScalarAdapters)
          3 -> imageUri = Adapters.StringAdapter.read(reader, customScalarAdapters)
          4 -> minPrice = Adapters.IntAdapter.read(reader, customScalarAdapters)
          5 -> venueTitle = Adapters.StringAdapter.read(reader, customScalarAdapters)
          6 -> eventClosestDateTime = Adapters.AnyAdapter.read(reader, customScalarAdapters)
          7 -> isLiked = Adapters.BooleanAdapter.read(reader, customScalarAdapters)
          // maxCashback may be null or absent; both give null. write then emits an explicit null.
          8 -> maxCashback = Adapters.NullableIntAdapter.read(reader, customScalarAdapters)
          else -> break
        }
      }

      return SearchItem(
          id = id!!,
          title = title!!,
          category = category!!,
          imageUri = imageUri!!,
          minPrice = minPrice!!,
          venueTitle = venueTitle!!,
          eventClosestDateTime = eventClosestDateTime!!,
          isLiked = isLiked!!,
          maxCashback = maxCashback
      )
    }

    override fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchItem) {
      writer.name("id")
      Adapters.AnyAdapter.write(writer, customScalarAdapters, value.id)

      writer.name("title")
      Adapters.StringAdapter.write(writer, customScalarAdapters, value.title)

      writer.name("category")
      Adapters.StringAdapter.write(writer, customScalarAdapters, value.category)

      writer.name("imageUri")
      Adapters.StringAdapter.write(writer, customScalarAdapters, value.imageUri)

      writer.name("minPrice")
      Adapters.IntAdapter.write(writer, customScalarAdapters, value.minPrice)

      writer.name("venueTitle")
      Adapters.StringAdapter.write(writer, customScalarAdapters, value.venueTitle)

      writer.name("eventClosestDateTime")
      Adapters.AnyAdapter.write(writer, customScalarAdapters, value.eventClosestDateTime)

      writer.name("isLiked")
      Adapters.BooleanAdapter.write(writer, customScalarAdapters, value.isLiked)

      writer.name("maxCashback")
      Adapters.NullableIntAdapter.write(writer, customScalarAdapters, value.maxCashback)
    }

    /**
     * Nine names map to indices 0 to 8. To add a field, append it here and add a matching branch
     * in read, or values land in the wrong variable.
     */
    private val RESPONSE_NAMES : List<String> = listOf(
        "id", "title", "category", "imageUri", "minPrice", "venueTitle", "eventClosestDateTime", "isLiked", "maxCashback"
    )
}
