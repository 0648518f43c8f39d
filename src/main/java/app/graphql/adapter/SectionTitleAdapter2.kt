/*
 * Converts a Role of EventDetailByIdWithPresaleQuery, which has one required string title, between
 * JSON and Kotlin.
 */
package app.graphql.adapter

import app.graphql.EventDetailByIdWithPresaleQuery
import app.graphql.EventDetailByIdWithPresaleQuery.Role
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SectionTitleAdapter2 : Adapter<EventDetailByIdWithPresaleQuery.Role> {
  private val RESPONSE_NAMES = listOf("title")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventDetailByIdWithPresaleQuery.Role {
    var title: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // A repeated title keeps the last value read, and any selectName result other than 0 ends
        // the loop.
        0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A missing title makes the !! throw NullPointerException, so a Role is never built without
    // one.
    return Role(
      title = title!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventDetailByIdWithPresaleQuery.Role) {
    writer.name("title")
    // Writes the single field under the same name that fromJson matches.
    StringAdapter.toJson(writer, customScalarAdapters, value.title)
  }
}
