/*
 * Converts the regionsByCityName object between JSON and its Kotlin type, passing each element of
 * its items list to IdNameAdapter2.
 */
package app.graphql.adapter

import app.graphql.RegionsByCityNameQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ItemsAdapter6 : Adapter<RegionsByCityNameQuery.RegionsByCityName> {
   private val RESPONSE_NAMES = listOf("items")

   override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RegionsByCityNameQuery.RegionsByCityName {

      // Stays null when the key is absent, which the nullable result type allows.
      var items: List<RegionsByCityNameQuery.Item?>? = null
      while (true) {
         when (reader.selectName(RESPONSE_NAMES)) {
            // Read the wrappers from the inside out: each element is an object parsed by
            // IdNameAdapter2, any element may be null, and the whole list may be null. For
            // example, [{"id":1,"name":"A"}, null] yields two entries, the second of which is
            // null.
            0 -> items = IdNameAdapter2.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
            else -> break
         }
      }
      return RegionsByCityNameQuery.RegionsByCityName(
         items = items,
      )
   }

   override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RegionsByCityNameQuery.RegionsByCityName) {
      writer.name("items")
      IdNameAdapter2.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.items)
   }
}
