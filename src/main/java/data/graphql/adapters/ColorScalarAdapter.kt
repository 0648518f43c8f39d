package data.graphql.adapters

import app.announcement.model.ScreenEnum
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object ColorScalarAdapter : Adapter<ScreenEnum> {
  // Reads the value from its raw string.
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ScreenEnum {
    // A null raw string throws NullPointerException here.
    val rawValue: String = reader.nextString()!!
    return ScreenEnum.fromRawValue(rawValue)
  }

  // Writes the raw string value.
  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ScreenEnum,
  ) {
    // Writes the raw property back.
    writer.value(value.raw)
  }
}
