/*
 * Converts each region item of the regions-by-city query between JSON and
 * RegionsByCityNameQuery.Item. Both fields are required, and ItemsAdapter6 uses this adapter for
 * every element of its items list.
 */
package app.graphql.adapter

import app.graphql.RegionsByCityNameQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object IdNameAdapter2 : Adapter<RegionsByCityNameQuery.Item> {
   private val RESPONSE_NAMES = listOf("id", "name")

   override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RegionsByCityNameQuery.Item {

      var id: Any? = null
      var name: String? = null
      while (true) {
         when (reader.selectName(RESPONSE_NAMES)) {
            // id goes through AnyAdapter, so it keeps whatever JSON value type arrives rather than
            // being forced to a number or a string.
            0 -> id = AnyAdapter.fromJson(reader, customScalarAdapters)
            1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
            else -> break
         }
      }
      // A missing id or name makes the matching !! throw NullPointerException.
      return RegionsByCityNameQuery.Item(
         id = id!!,
         name = name!!,
      )
   }

   override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RegionsByCityNameQuery.Item) {
      writer.name("id")
      AnyAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
   }
}
