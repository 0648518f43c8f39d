/*
 * Serializes the variables of EventScheduleQuery as the body of a JSON object. externalId and
 * regionId are always written, while skip and take are written only when the caller set them.
 * These variables are never parsed back from JSON, so fromJson throws IllegalStateException.
 */
package app.graphql.adapter

import app.graphql.EventScheduleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

object ExternalIdPageInputAdapter : Adapter<EventScheduleQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      EventScheduleQuery {
    // Any attempt to read these variables from JSON ends here; only toJson is usable.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: EventScheduleQuery
  ) {
    writer.name("externalId")
    // externalId goes through AnyAdapter, so its JSON form follows the runtime type of the value
    // held.
    AnyAdapter.toJson(writer, customScalarAdapters, value.externalId)

    writer.name("regionId")
    IntAdapter.toJson(writer, customScalarAdapters, value.regionId)

    // Optional values are written only when present.
    if (value.skip is Optional.Present) {
      writer.name("skip")
      // present() unwraps Optional.Present, and the inner NullableIntAdapter then writes either
      // the number or an explicit null, so Present(null) still emits skip: null.
      NullableIntAdapter.present().toJson(
          writer, customScalarAdapters, value.skip)
    }

    if (value.take is Optional.Present) {
      writer.name("take")
      NullableIntAdapter.present().toJson(
          writer, customScalarAdapters, value.take)
    }
  }
}
