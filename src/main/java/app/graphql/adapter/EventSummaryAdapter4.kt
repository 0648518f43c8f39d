/*
 * Converts one Item of NorteDorWithPresaleQuery between JSON and Kotlin. fromJson gathers eight
 * keys in any order, then builds the Item with every field required except promotions. id and
 * startDateTime stay untyped through AnyAdapter. promotions is a nested object, read through
 * TypenameFragmentAdapter3 behind a buffered obj(true) wrapper, and may be null. toJson writes the
 * keys in FIELD_NAMES order into an object opened by its caller.
 */
package app.graphql.adapter

import app.graphql.NorteDorWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object EventSummaryAdapter4 : Adapter<NorteDorWithPresaleQuery.Item> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NorteDorWithPresaleQuery.Item {
    var venueTitle: String? = null
    var isLiked: Boolean? = null
    var promotions: NorteDorWithPresaleQuery.Promotions? = null
    var posterUrl: String? = null
    var startDateTime: Any? = null
    var id: Any? = null
    var price: Double? = null
    var title: String? = null
    while (true) {
      // Branch numbers follow the FIELD_NAMES order. For example, "price" is index 3 and is read
      // as a Double, while "startDateTime" at index 4 keeps its raw JSON value.
      when (reader.selectName(FIELD_NAMES)) {
        0 -> id = AnyAdapter.fromJson(reader, customScalarAdapters)
        1 -> isLiked = BooleanAdapter.fromJson(reader, customScalarAdapters)
        2 -> posterUrl = StringAdapter.fromJson(reader, customScalarAdapters)
        3 -> price = DoubleAdapter.fromJson(reader, customScalarAdapters)
        4 -> startDateTime = AnyAdapter.fromJson(reader, customScalarAdapters)
        5 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        6 -> venueTitle = StringAdapter.fromJson(reader, customScalarAdapters)
        // obj(true) buffers the whole promotions object before passing it on, which lets the inner
        // adapter read it more than once. nullable() outside it turns a JSON null into null.
        7 -> promotions = TypenameFragmentAdapter3.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // id, isLiked, posterUrl, price, startDateTime, title and venueTitle use !!, so a missing one
    // throws NullPointerException.
    return NorteDorWithPresaleQuery.Item(
      id = id!!,
      isLiked = isLiked!!,
      posterUrl = posterUrl!!,
      price = price!!,
      startDateTime = startDateTime!!,
      title = title!!,
      venueTitle = venueTitle!!,
      promotions = promotions
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NorteDorWithPresaleQuery.Item) {
    writer.name("id")
    AnyAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("isLiked")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.isLiked)
        writer.name("posterUrl")
    StringAdapter.toJson(writer, customScalarAdapters, value.posterUrl)
        writer.name("price")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.price)
        writer.name("startDateTime")
    AnyAdapter.toJson(writer, customScalarAdapters, value.startDateTime)
        writer.name("title")
    StringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("venueTitle")
    StringAdapter.toJson(writer, customScalarAdapters, value.venueTitle)
        writer.name("promotions")
    // The same pair of wrappers as in fromJson writes promotions, giving JSON null when it is
    // null.
    TypenameFragmentAdapter3.obj(true).nullable().toJson(writer, customScalarAdapters, value.promotions)
  }

  private val FIELD_NAMES: List<String> = listOf(
    "id",
    "isLiked",
    "posterUrl",
    "price",
    "startDateTime",
    "title",
    "venueTitle",
    "promotions"
  )
}
