/*
 * Serializes the required Int id of a PersonByIdQuery into the caller's open JSON object, and
 * fromJson rejects every read.
 */
package app.graphql.adapter

import app.graphql.PersonByIdQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Writes the variables of PersonById; absent optional variables are left out. */
object PersonByIdSerializer : Adapter<PersonByIdQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PersonByIdQuery =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PersonByIdQuery) {
    writer.name("id")
    // IntAdapter writes id as a plain JSON number, so 42 becomes "id":42.
    IntAdapter.toJson(writer, customScalarAdapters, value.id)
  }
}
