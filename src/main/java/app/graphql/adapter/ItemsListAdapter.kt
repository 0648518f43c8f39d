/*
 * Maps the customerDlc object of DlcsWithCustomerDlcsQuery, which holds one optional list. Its
 * items are read and written through TypenameEdgeAdapter.
 */
package app.graphql.adapter

import app.graphql.DlcsWithCustomerDlcsQuery.CustomerDlc
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ItemsListAdapter : Adapter<CustomerDlc> {
  private val RESPONSE_FIELDS = listOf<String>(
    "items"
  )

  override fun fromJson(reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters): CustomerDlc {
    var items: List<app.graphql.DlcsWithCustomerDlcsQuery.CustomerDlcItem>? = null

    while(true) {
      when (reader.selectName(RESPONSE_FIELDS)) {
        // Each element goes through TypenameEdgeAdapter with obj(true), the buffered form of the
        // object wrapper, unlike the plain obj() used in the other adapters here. list() handles
        // the array, and nullable() lets the whole list be null, but the elements themselves may
        // not be null.
        0 -> items = TypenameEdgeAdapter.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // No !! is applied, so an object without items still builds a CustomerDlc, with items set to
    // null.
    return CustomerDlc(
      items = items
    )
  }

  override fun toJson(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters, value: CustomerDlc) {
    writer.name("items")
    TypenameEdgeAdapter.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.items)
  }
}
