/*
 * Converts one search-result card, the Item of SearchAnnouncementCardQuery, between a JSON object
 * and the model. fromJson reads the fields of an object its caller has already opened, in any
 * order, into nullable locals and then builds Item. toJson writes all nine fields back in a fixed
 * order. RESPONSE_NAMES links the two: the index of each name is the case number that handles it
 * in fromJson.
 */
package app.graphql.adapter

import app.graphql.SearchAnnouncementCardQuery.Item
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * One search result card. Every field except maxCashback is required, and a missing one throws
 * NullPointerException when Item is built.
 */
object AnnouncementCardAdapter : Adapter<Item> {
    /**
     * The loop ends once selectName gives an index outside RESPONSE_NAMES, which happens when the
     * object's names run out. A name that appears twice keeps its last value. Example:
     * {"title":"A","id":7} sets title in case 1 and then id in case 0, so input order does not
     * matter.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Item {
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
          // id and eventClosestDateTime go through AnyAdapter, so each keeps whatever plain JSON
          // value it held, such as a string or a number, rather than a typed value.
          0 -> id = AnyAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> category = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> imageUri = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> minPrice = IntAdapter.fromJson(reader, customScalarAdapters)
          5 -> venueTitle = StringAdapter.fromJson(reader, customScalarAdapters)
          6 -> eventClosestDateTime = AnyAdapter.fromJson(reader, customScalarAdapters)
          7 -> isLiked = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // Only maxCashback uses a nullable adapter, so only it accepts an explicit JSON null;
          // the other eight adapters expect a value.
          8 -> maxCashback = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return Item(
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

    /**
     * Writes names and values only, because the caller opens and closes the object. maxCashback is
     * always written, as null when unset.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Item) {
      writer.name("id")
      AnyAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("category")
      StringAdapter.toJson(writer, customScalarAdapters, value.category)

      writer.name("imageUri")
      StringAdapter.toJson(writer, customScalarAdapters, value.imageUri)

      writer.name("minPrice")
      IntAdapter.toJson(writer, customScalarAdapters, value.minPrice)

      writer.name("venueTitle")
      StringAdapter.toJson(writer, customScalarAdapters, value.venueTitle)

      writer.name("eventClosestDateTime")
      AnyAdapter.toJson(writer, customScalarAdapters, value.eventClosestDateTime)

      writer.name("isLiked")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isLiked)

      writer.name("maxCashback")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.maxCashback)
    }

    /**
     * Index i here must match case i in fromJson, so inserting a name shifts every later case.
     */
    private val RESPONSE_NAMES : List<String> = listOf(
        "id", "title", "category", "imageUri", "minPrice", "venueTitle", "eventClosestDateTime", "isLiked", "maxCashback"
    )
}
