/*
 * Writes the variables of PersonSchedulesWithPromotionQuery as JSON and supports only that
 * direction, since fromJson always throws. participantId is always written. from, to, skip and
 * take are Optional and appear only when they hold Optional.Present, so an absent variable leaves
 * out its key, while a present null is written as JSON null.
 */
package app.graphql.adapter

import app.graphql.PersonSchedulesWithPromotionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

object ParticipantRangeAdapter : Adapter<PersonSchedulesWithPromotionQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PersonSchedulesWithPromotionQuery {
    // Reading this type from JSON is not supported, and every call ends in IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: PersonSchedulesWithPromotionQuery,
  ) {
    writer.name("participantId")
    IntAdapter.toJson(writer, customScalarAdapters, value.participantId)

    // Optional variables are written only when present
    if (value.from is Optional.Present) {
      writer.name("from")
      // present() unwraps Optional.Present and passes the inner value to NullableAnyAdapter, which
      // accepts null or any untyped value.
      NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.from)
    }

    if (value.to is Optional.Present) {
      writer.name("to")
      NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.to)
    }

    if (value.skip is Optional.Present) {
      writer.name("skip")
      // skip and take are nullable integers, so a present null writes the key with a JSON null
      // instead of dropping it.
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.skip)
    }

    if (value.take is Optional.Present) {
      writer.name("take")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.take)
    }
  }
}
