/*
 * Reads and writes CustomerDlc from VenueEventDlcsQuery. Its single items field is an optional
 * list of CustomerDlcItem objects, each handled by TypenameFragmentAdapter5.
 */
package app.graphql.adapter

import app.graphql.VenueEventDlcsQuery
import app.graphql.VenueEventDlcsQuery.CustomerDlc
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ItemListAdapter2 : Adapter<CustomerDlc> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CustomerDlc {
      var items: List<VenueEventDlcsQuery.CustomerDlcItem>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Wrapper order sets nullability: list().nullable() makes the whole list optional, while
          // each element is a required object. obj(true) buffers each element's object before
          // handing it to TypenameFragmentAdapter5.
          0 -> items = TypenameFragmentAdapter5.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CustomerDlc(
          items = items
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CustomerDlc) {
      writer.name("items")
      TypenameFragmentAdapter5.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.items)
    }

    private val RESPONSE_NAMES : List<String> = listOf(
        "items"
    )
}
