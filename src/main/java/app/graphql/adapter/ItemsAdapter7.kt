/*
 * Converts CustomerDlc, an object holding one optional items list, between JSON and Kotlin. Each
 * list element is an object read and written by TypenameWrapperAdapter through obj(true).
 */
package app.graphql.adapter

import app.graphql.CustomerDlcQuery
import app.graphql.CustomerDlcQuery.CustomerDlc
import app.graphql.CustomerDlcQuery.Item
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ItemsAdapter7 : Adapter<CustomerDlcQuery.CustomerDlc> {
  private val RESPONSE_NAMES = listOf("items")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CustomerDlcQuery.CustomerDlc {
    var items: List<Item>? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // A JSON null or a missing key leaves items null, an array becomes a list, and each
        // element is read through obj with its buffered flag set.
        0 -> items = TypenameWrapperAdapter.obj(true).list().nullable()
            .fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return CustomerDlc(
        items = items
    )
  }

  override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: CustomerDlc,
  ) {
    writer.name("items")
    // Mirrors the fromJson chain, so a null items is written as JSON null.
    TypenameWrapperAdapter.obj(true).list().nullable().toJson(writer,
        customScalarAdapters, value.items)
  }
}
