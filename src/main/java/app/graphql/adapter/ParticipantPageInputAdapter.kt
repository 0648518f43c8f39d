/*
 * Writes the variables of the person-schedules query as JSON. Reading is rejected, because these
 * values only travel from client to server.
 */
package app.graphql.adapter

import app.graphql.PersonSchedulesQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

object ParticipantPageInputAdapter : Adapter<PersonSchedulesQuery> {
   override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PersonSchedulesQuery {
      // Any attempt to parse this type from a response fails at once.
      throw IllegalStateException("Input type used in output position")
   }

   override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PersonSchedulesQuery) {
      writer.name("participantId")
      // participantId is always written, as a plain non-null Int.
      IntAdapter.toJson(writer, customScalarAdapters, value.participantId)
      // Optional fields are written only when Present. An Absent field produces no key at all,
      // while Present(null) writes an explicit null, so the server can tell the two apart.
      if (value.from is Optional.Present) {
         writer.name("from")
         // from and to go through NullableAnyAdapter, so their values are not bound to a single
         // scalar type.
         NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.from)
      }
      if (value.to is Optional.Present) {
         writer.name("to")
         NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.to)
      }
      if (value.skip is Optional.Present) {
         writer.name("skip")
         NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.skip)
      }
      if (value.take is Optional.Present) {
         writer.name("take")
         NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.take)
      }
   }
}
