/*
 * Maps one schedule item of EventScheduleWithPresaleQuery between JSON and ScheduleItem. fromJson
 * gathers the five keys into locals as selectName finds them, then builds the item once the loop
 * ends. toJson writes the same keys in list order. eventId, minPrice and venueTitle are required,
 * while startDateTime and promotions may be null or absent.
 */
package app.graphql.adapter

import app.graphql.EventScheduleWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object EventSummaryAdapter : Adapter<EventScheduleWithPresaleQuery.ScheduleItem> {
  /**
   * Indices 0 to 4 here match the when branches in fromJson, so adding or reordering a key means
   * changing both.
   */
  private val responseNames = listOf(
      "eventId",
      "startDateTime",
      "minPrice",
      "venueTitle",
      "promotions"
      )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      EventScheduleWithPresaleQuery.ScheduleItem {
    // eventId and startDateTime are untyped values read through AnyAdapter and NullableAnyAdapter,
    // which is why they are held as Any?.
    var eventId: Any? = null
    var startDateTime: Any? = null
    var minPrice: Double? = null
    var venueTitle: String? = null
    var promotions: EventScheduleWithPresaleQuery.PromotionsFragment? = null
    while (true) {
      when (reader.selectName(responseNames)) {
        0 -> eventId = AnyAdapter.fromJson(reader, customScalarAdapters)
        1 -> startDateTime = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        2 -> minPrice = DoubleAdapter.fromJson(reader, customScalarAdapters)
        3 -> venueTitle = StringAdapter.fromJson(reader, customScalarAdapters)
        // obj(true) asks the object wrapper to buffer promotions before TypedNodeAdapter reads it.
        // nullable() lets a JSON null give a null promotions.
        4 -> promotions =
            TypedNodeAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The !! checks throw NullPointerException for a missing required key, evaluated in order:
    // eventId, then minPrice, then venueTitle. For example, an object holding only eventId and
    // minPrice fails at venueTitle. A missing startDateTime or promotions just stays null.
    return EventScheduleWithPresaleQuery.ScheduleItem(
      eventId = eventId!!,
      startDateTime = startDateTime,
      minPrice = minPrice!!,
      venueTitle = venueTitle!!,
      promotions = promotions
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: EventScheduleWithPresaleQuery.ScheduleItem
  ) {
    writer.name("eventId")
    AnyAdapter.toJson(writer, customScalarAdapters, value.eventId)
    writer.name("startDateTime")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.startDateTime)
    writer.name("minPrice")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.minPrice)
    writer.name("venueTitle")
    StringAdapter.toJson(writer, customScalarAdapters, value.venueTitle)
    writer.name("promotions")
    // Uses the same obj(true).nullable() wrapping as fromJson, so a null promotions is written as
    // JSON null.
    TypedNodeAdapter.obj(true).nullable().toJson(writer, customScalarAdapters,
        value.promotions)
  }
}
