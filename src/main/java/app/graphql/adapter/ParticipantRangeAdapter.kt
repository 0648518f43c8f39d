package app.graphql.adapter

import app.graphql.PersonSchedulesWithPromotionQuery
import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import apollo.Optional
import json.JsonReader
import json.JsonWriter

/**
 * Serializes the query's variables; this adapter is only written, never read.
 */
object ParticipantRangeAdapter : Adapter<PersonSchedulesWithPromotionQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PersonSchedulesWithPromotionQuery {
    // Always throws, since these variables never appear in a response.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: PersonSchedulesWithPromotionQuery,
  ) {
    // participantId is always written.
    writer.name("participantId")
    Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.participantId)

    // Optional variables are written only when present
    if (value.from is Optional.Present) {
      writer.name("from")
      Adapters.Present(Adapters.DateAdapter).toJson(writer, customScalarAdapters, value.from)
    }

    if (value.to is Optional.Present) {
      writer.name("to")
      Adapters.Present(Adapters.DateAdapter).toJson(writer, customScalarAdapters, value.to)
    }

    if (value.skip is Optional.Present) {
      writer.name("skip")
      // skip and take wrap a nullable adapter, so Present(null) writes an explicit null while
      // Absent omits the key.
      Adapters.Present(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters, value.skip)
    }

    if (value.take is Optional.Present) {
      writer.name("take")
      Adapters.Present(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters, value.take)
    }
  }
}
