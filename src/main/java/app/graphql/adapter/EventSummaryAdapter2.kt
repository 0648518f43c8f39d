/*
 * Converts one event result of SearchEventsByVenueQuery between JSON and Item. fromJson fills nine
 * nullable locals as selectName reports their positions in RESPONSE_FIELDS, and returns as soon as
 * it reports anything else. toJson writes the nine fields back in list order. Eight fields are
 * required; only maxCashback may be missing or null.
 */
package app.graphql.adapter

import app.graphql.SearchEventsByVenueQuery.Item
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object EventSummaryAdapter2 : Adapter<Item> {
  /**
   * A name's index here is its branch number below: for example, "minPrice" is 4, so its value is
   * read with IntAdapter into minPrice.
   */
  private val RESPONSE_FIELDS = listOf<String>(
    "id",
    "title",
    "category",
    "imageUri",
    "minPrice",
    "venueTitle",
    "eventClosestDateTime",
    "isLiked",
    "maxCashback"
  )

  override fun fromJson(reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters): Item {
    var id: Any? = null
    var title: String? = null
    var category: String? = null
    var imageUri: String? = null
    var minPrice: Int? = null
    var venueTitle: String? = null
    // Held as Any because AnyAdapter returns the JSON value as it finds it, not a parsed date
    // type.
    var eventClosestDateTime: Any? = null
    var isLiked: Boolean? = null
    var maxCashback: Int? = null

    while(true) {
      when (reader.selectName(RESPONSE_FIELDS)) {
        0 -> id = AnyAdapter.fromJson(reader, customScalarAdapters)
        1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> category = StringAdapter.fromJson(reader, customScalarAdapters)
        3 -> imageUri = StringAdapter.fromJson(reader, customScalarAdapters)
        4 -> minPrice = IntAdapter.fromJson(reader, customScalarAdapters)
        5 -> venueTitle = StringAdapter.fromJson(reader, customScalarAdapters)
        6 -> eventClosestDateTime = AnyAdapter.fromJson(reader, customScalarAdapters)
        7 -> isLiked = BooleanAdapter.fromJson(reader, customScalarAdapters)
        // This is the only field read with a Nullable adapter, so a JSON null is accepted here and
        // nowhere else in this object.
        8 -> maxCashback = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        else -> {
          // Each !! throws NullPointerException when its field never appeared. A response lacking
          // only maxCashback still builds an Item with maxCashback = null, but one lacking
          // category fails.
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
      }
    }
  }

  /**
   * Writes names and values only, so the caller must already have opened the surrounding JSON
   * object.
   */
  override fun toJson(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters, value: Item) {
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
}
