package data.graphql.adapters

import app.announcement.model.TicketRefundPoint
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object CountryScalarAdapter : Adapter<TicketRefundPoint> {
  // Reads the value from its raw string.
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TicketRefundPoint {
    // A null raw string throws NullPointerException before fromRawValue is called.
    val rawValue: String = reader.nextString()!!
    return TicketRefundPoint.fromRawValue(rawValue)
  }

  // Writes the raw string value.
  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TicketRefundPoint,
  ) {
    // Writes the raw property.
    writer.value(value.raw)
  }
}
