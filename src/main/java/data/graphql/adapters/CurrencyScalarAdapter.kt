/*
 * Converts SortOperation to and from a plain JSON string; OperationInputAdapter wraps it as
 * nullable and optional to write the sort operation.
 */
package data.graphql.adapters

import app.announcement.model.SortOperation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object CurrencyScalarAdapter : Adapter<SortOperation> {
  // Reads the value from its raw string.
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SortOperation {
    // A null string fails here through !! before fromRawValue is reached.
    val rawValue: String = reader.nextString()!!
    return SortOperation.fromRawValue(rawValue)
  }

  // Writes the raw string value.
  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SortOperation,
  ) {
    writer.value(value.raw)
  }
}
