/*
 * Converts a role object of the event-detail query, holding only a required title, between JSON
 * and EventDetailByIdQuery.Role. The logic mirrors TitleAdapter3 with a different target type.
 */
package app.graphql.adapter

import app.graphql.EventDetailByIdQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TitleOnlyAdapter3 : Adapter<EventDetailByIdQuery.Role> {
   private val RESPONSE_NAMES = listOf("title")

   override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventDetailByIdQuery.Role {

      var title: String? = null
      while (true) {
         when (reader.selectName(RESPONSE_NAMES)) {
            // title is the only listed key, so a match always yields index 0.
            0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
            else -> break
         }
      }
      // A missing title makes !! throw NullPointerException.
      return EventDetailByIdQuery.Role(
         title = title!!,
      )
   }

   override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventDetailByIdQuery.Role) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
   }
}
