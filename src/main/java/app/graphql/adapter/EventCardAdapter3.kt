/*
 * Maps one event item of SearchEventsByVenueWithPresaleQuery between JSON and
 * SearchEventsByVenueWithPresaleQuery.Item. fromJson collects nine fields into local nullable
 * slots in whatever order the JSON gives them, then builds the Item, requiring every field except
 * promotions. toJson writes them back in FIELD_NAMES order. The promotions field is delegated to
 * TypedEventAdapter through a buffered object wrapper, so that adapter can rewind and read the
 * same object twice.
 */
package app.graphql.adapter

import app.graphql.SearchEventsByVenueWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object EventCardAdapter3 : Adapter<SearchEventsByVenueWithPresaleQuery.Item> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SearchEventsByVenueWithPresaleQuery.Item {
    // Each slot starts null so that, after the loop, !! can tell which required fields were never
    // seen.
    var _id: Any? = null
    var _title: String? = null
    var _category: String? = null
    var _imageUri: String? = null
    var _minPrice: Int? = null
    var _venueTitle: String? = null
    var _eventClosestDateTime: Any? = null
    var _isLiked: Boolean? = null
    var _promotions: SearchEventsByVenueWithPresaleQuery.Promotions? = null

    while(true) {
      // selectName matches by name, so field order in the JSON does not matter. For example, a
      // payload listing isLiked before id yields index 7 and then 0. A repeated field simply
      // overwrites its slot.
      when (reader.selectName(FIELD_NAMES)) {
        // id and eventClosestDateTime go through AnyAdapter, so they keep whatever JSON value
        // arrives (string, number, map and so on) rather than a fixed Kotlin type.
        0 -> _id = AnyAdapter.fromJson(reader, customScalarAdapters)
        1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> _category = StringAdapter.fromJson(reader, customScalarAdapters)
        3 -> _imageUri = StringAdapter.fromJson(reader, customScalarAdapters)
        4 -> _minPrice = IntAdapter.fromJson(reader, customScalarAdapters)
        5 -> _venueTitle = StringAdapter.fromJson(reader, customScalarAdapters)
        6 -> _eventClosestDateTime = AnyAdapter.fromJson(reader, customScalarAdapters)
        7 -> _isLiked = BooleanAdapter.fromJson(reader, customScalarAdapters)
        // obj(true) buffers the promotions object, which TypedEventAdapter needs because it calls
        // reader.rewind() to read that object a second time. nullable() lets a JSON null leave
        // promotions as null.
        8 -> _promotions = TypedEventAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Every field but promotions is forced with !!, so a missing or null required field throws a
    // NullPointerException and the whole Item fails to parse.
    return SearchEventsByVenueWithPresaleQuery.Item(id = _id!!, title = _title!!, category =
    _category!!, imageUri = _imageUri!!, minPrice = _minPrice!!, venueTitle = _venueTitle!!,
        eventClosestDateTime = _eventClosestDateTime!!, isLiked = _isLiked!!, promotions =
    _promotions)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: SearchEventsByVenueWithPresaleQuery.Item
  ) {
    // Fields are written in the same order as FIELD_NAMES, without opening an object; whoever
    // wraps this adapter supplies the braces.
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
    writer.name("promotions")
    TypedEventAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.promotions)
  }

  /**
   * Positions in this list are the numbers matched in fromJson's when branches. Reordering it
   * without updating those branches would store values in the wrong slots.
   */
  private val FIELD_NAMES: List<String> = listOf(
    "id",
    "title",
    "category",
    "imageUri",
    "minPrice",
    "venueTitle",
    "eventClosestDateTime",
    "isLiked",
    "promotions"
  )
}
