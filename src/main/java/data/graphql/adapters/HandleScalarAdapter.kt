/*
 * Converts IssueRefundStatus to and from a raw JSON string, building it with
 * IssueRefundStatus.fromRawValue and writing its value property back.
 */
package data.graphql.adapters

import app.announcement.model.IssueRefundStatus
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object HandleScalarAdapter : Adapter<IssueRefundStatus> {
  // Reads the value from its raw string.
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IssueRefundStatus {
    // If nextString returns null, the !! throws a NullPointerException rather than passing null to
    // fromRawValue.
    val rawValue: String = reader.nextString()!!
    return IssueRefundStatus.fromRawValue(rawValue)
  }

  // Writes the raw string value.
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: IssueRefundStatus,
  ) {
    writer.value(value.value)
  }
}
