/*
 * Converts the venue object of the event-detail query result between JSON and
 * EventDetailByIdQuery.Venue. Reading accepts the four fields by name in any order, and writing
 * emits them in a fixed order. Every field is required.
 */
package app.graphql.adapter

import app.graphql.EventDetailByIdQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object AddressImageAdapter : Adapter<EventDetailByIdQuery.Venue> {
   /**
    * Position in this list is the contract with the when branches below: selectName returns the
    * index of the matched key, so "imageUrl" yields 2 and lands in the imageUrl branch.
    */
   private val RESPONSE_NAMES = listOf("address", "id", "imageUrl", "title")

   override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventDetailByIdQuery.Venue {

      var address: String? = null
      var id: Int? = null
      var imageUrl: String? = null
      var title: String? = null
      // The loop ends once selectName reports no further listed key. Any field absent from the
      // JSON keeps its null start value.
      while (true) {
         when (reader.selectName(RESPONSE_NAMES)) {
            0 -> address = StringAdapter.fromJson(reader, customScalarAdapters)
            1 -> id = IntAdapter.fromJson(reader, customScalarAdapters)
            2 -> imageUrl = StringAdapter.fromJson(reader, customScalarAdapters)
            3 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
            else -> break
         }
      }
      // Each !! throws NullPointerException if its field never appeared, so a partial venue is
      // never built.
      return EventDetailByIdQuery.Venue(
         address = address!!,
         id = id!!,
         imageUrl = imageUrl!!,
         title = title!!,
      )
   }

   override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventDetailByIdQuery.Venue) {
      // Only the members are written here; the caller opens and closes the surrounding object.
      writer.name("address")
      StringAdapter.toJson(writer, customScalarAdapters, value.address)
      writer.name("id")
      IntAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("imageUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
   }
}
