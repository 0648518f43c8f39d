/*
 * Converts AnnouncementStatus to and from a raw JSON string, reading through
 * AnnouncementStatus.fromRawValue and writing its value property back.
 */
package data.graphql.adapters

import app.announcement.model.AnnouncementStatus
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object TokenScalarAdapter : Adapter<AnnouncementStatus> {
  // Reads the value from its raw string.
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AnnouncementStatus {
    // If nextString returns null, the !! throws a NullPointerException before fromRawValue runs.
    val rawValue: String = reader.nextString()!!
    return AnnouncementStatus.fromRawValue(rawValue)
  }

  // Writes the raw string value.
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AnnouncementStatus,
  ) {
    writer.value(value.value)
  }
}
