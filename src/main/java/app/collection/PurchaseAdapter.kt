/*
 * Produces CustomerEvent itself from an id, a creation time, an existsPurchases flag and a nested
 * event. The event is handed to EventAdapter, which in turn reaches the venue, announcement and
 * service-provider adapters. Like the other adapters here, it reads and writes only the fields, so
 * the object's braces come from whatever wraps it.
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import java.io.IOException

public object PurchaseAdapter : Adapter<CustomerEvent> {
  private val FIELD_NAMES = listOf("id", "create_date_time_utc", "existsPurchases", "event")

  @Throws(IOException::class)
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CustomerEvent {
    // id and createDateTimeUtc hold untyped AnyAdapter values; of the two, only id is required.
    var id: Any? = null
    var createDateTimeUtc: Any? = null
    var existsPurchases: Boolean? = null
    var event: CustomerEvent.Event? = null
    while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> id = AnyAdapter.fromJson(reader, customScalarAdapters)
        1 -> createDateTimeUtc = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        // existsPurchases stays null both when the field is absent and when it is JSON null, so
        // null here does not mean false.
        2 -> existsPurchases = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        3 -> event = EventAdapter.obj().nullable().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    // A missing id makes id!! throw NullPointerException, while a missing event simply leaves
    // event null.
    return CustomerEvent(
      id = id!!,
      createDateTimeUtc = createDateTimeUtc,
      existsPurchases = existsPurchases,
      event = event
    )
  }

  @Throws(IOException::class)
  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CustomerEvent,
  ) {
    writer.name("id")
    AnyAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("create_date_time_utc")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.createDateTimeUtc)
    writer.name("existsPurchases")
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.existsPurchases)
    writer.name("event")
    EventAdapter.obj().nullable().toJson(writer, customScalarAdapters,
        value.event)
  }
}
